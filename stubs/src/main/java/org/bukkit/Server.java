// Stand-in for the Bukkit API type org.bukkit.Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	ConsoleCommandSender getConsoleSender();

	World getWorld(String name);

	Player getPlayer(String name);

	PluginManager getPluginManager();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	int broadcastMessage(String message);
}
