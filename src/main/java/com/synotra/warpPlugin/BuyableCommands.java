/*
 * Charges a player's stored balance for server-wide effects whose prices come from keys in a
 * config section, then runs the effect as a console command. Each purchase reads the balance,
 * checks that it covers the price, writes the reduced balance back through playerSaveFile and
 * saves it, then dispatches the command and broadcasts who paid. priceList shows the same two
 * prices.
 */
package com.synotra.warpPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.MemorySection;
import org.bukkit.entity.Player;

public class BuyableCommands {

	private static int newBalance;
	/**
	 * Weather and time commands are dispatched through this sender, so they run as the console
	 * rather than as the buyer.
	 */
	private static ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	
	public static void priceList(Player player, MemorySection config) {
		player.sendMessage("Stop the rain for "+ChatColor.GREEN+"$"+config.getInt("commandWeather"));
		player.sendMessage("Make it daylight for "+ChatColor.GREEN+"$"+config.getInt("commandTime"));
	}
	
	public static void changeWeather(Player player, MemorySection config) {
		// The check uses >=, so a balance equal to the price is accepted; balance 50 and price 50
		// leave 0.
		if (playerSaveFile.get().getInt(player.getName()+".money") >= config.getInt("commandWeather")) {
			newBalance = playerSaveFile.get().getInt(player.getName()+".money") - config.getInt("commandWeather");
			playerSaveFile.get().set(player.getName()+".money", newBalance);
			playerSaveFile.save();
			player.sendMessage(ChatColor.RED+"$"+config.getInt("commandWeather")+" has been removed from youre account");
			Bukkit.dispatchCommand(console, "weather clear");
			Bukkit.broadcastMessage(ChatColor.GOLD+player.getName()+ChatColor.WHITE+" stopt the rain by being awesome");
		} else {
			player.sendMessage(ChatColor.RED+"You dont have enough money");
		}
	}
	
	public static void changeTime(Player player, MemorySection config) {
		// Same flow as changeWeather, priced by commandTime.
		if (playerSaveFile.get().getInt(player.getName()+".money") >= config.getInt("commandTime")) {
			newBalance = playerSaveFile.get().getInt(player.getName()+".money") - config.getInt("commandTime");
			playerSaveFile.get().set(player.getName()+".money", newBalance);
			playerSaveFile.save();
			player.sendMessage(ChatColor.RED+"$"+config.getInt("commandTime")+" has been removed from youre account");
			Bukkit.dispatchCommand(console, "time set day");
			Bukkit.broadcastMessage(ChatColor.GOLD+player.getName()+ChatColor.WHITE+" made it day by shining like a star");
		} else {
			player.sendMessage(ChatColor.RED+"You dont have enough money");
		}
	}
}
