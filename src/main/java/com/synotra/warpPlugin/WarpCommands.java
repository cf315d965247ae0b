/*
 * Handles warp subcommands against the warp file: create and update store the caller's current
 * world and position with a cost under the warp's name, delete removes the entry, and list prints
 * each warp's name, cost and creator. tp charges the cost from the player file before teleporting.
 * Warps and balances live in separate files, so a teleport saves the player file and never writes
 * the warp file. The static fields are scratch values used only by tp.
 */
package com.synotra.warpPlugin;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class WarpCommands {

	/**
	 * Scratch values for tp; being static, they are shared by every call.
	 */
	private static int newBalance;
	private static World w;
	private static double x;
	private static double y;
	private static double z;
	
	public static void create(Player player, String[] args)
	{
		// args[1] is the warp name and args[2] the cost, a whole number that may be negative; a
		// name already in use is overwritten, including its creator.
		if(args.length > 2 && args[2].matches("-?\\d+")) {
			
			warpSaveFile.get().set("warps." + args[1] + ".createdBy", player.getName());
			warpSaveFile.get().set("warps." + args[1] + ".world", player.getWorld().getName());
			warpSaveFile.get().set("warps." + args[1] + ".x", player.getLocation().getX());
			warpSaveFile.get().set("warps." + args[1] + ".y", player.getLocation().getY());
			warpSaveFile.get().set("warps." + args[1] + ".z", player.getLocation().getZ());
			// The position is the player's exact location with fractional coordinates, not the
			// block position.
			warpSaveFile.get().set("warps." + args[1] + ".cost", Integer.parseInt(args[2]));
			warpSaveFile.save();
			warpSaveFile.reload();
			
			player.sendMessage(ChatColor.GREEN + "You created a new warp called " + ChatColor.YELLOW + args[1]);
			
		}
		else {
			player.sendMessage(ChatColor.GOLD + "Correct format is [name] [price]");
		}
	}
	
	public static void delete(Player player, String[] args) {
		if(args.length > 1) {
			// Null removes the whole warp entry; for a name that doesn't exist, the file is saved
			// unchanged.
			warpSaveFile.get().set("warps." + args[1], null);
			player.sendMessage(ChatColor.RED + "You have deleted warp " + args[1]);
			warpSaveFile.save();
			warpSaveFile.reload();
		}
		else {
			player.sendMessage(ChatColor.RED + "You did not give a name");
		}
	}
	
	public static void update(Player player, String[] args) {
		// Same checks as create, but createdBy is left as it was, so the warp keeps its creator
		// while taking the caller's current position and the new cost.
		if(args.length > 2 && args[2].matches("-?\\d+")) {
			warpSaveFile.get().set("warps." + args[1] + ".world", player.getWorld().getName());
			warpSaveFile.get().set("warps." + args[1] + ".x", player.getLocation().getX());
			warpSaveFile.get().set("warps." + args[1] + ".y", player.getLocation().getY());
			warpSaveFile.get().set("warps." + args[1] + ".z", player.getLocation().getZ());
			warpSaveFile.get().set("warps." + args[1] + ".cost", Integer.parseInt(args[2]));
			warpSaveFile.save();
			warpSaveFile.reload();
			
			player.sendMessage("You have updated warp " + args[1]);
		}
		else {
			player.sendMessage(ChatColor.GOLD + "Correct format is [name] [price]");
		}
	}
	
	public static void list(Player player) {
		ConfigurationSection warpSection = warpSaveFile.get().getConfigurationSection("warps");

		player.sendMessage("List with warps:");
		
		// no warps have been saved yet
		if(warpSection == null)
		{
			// The header is already sent, so an empty file shows only the header.
			return;
		}
		
		// getKeys(false) gives only the warp names, not their nested fields.
		Set<String> warps = warpSection.getKeys(false);
		
		for(String warpName : warps)
		{

			player.sendMessage(ChatColor.BLUE + warpName 
					+ ChatColor.RESET + " - " 
					+ ChatColor.GREEN + "$" 
					+ warpSaveFile.get().getInt("warps." + warpName + ".cost") 
					+ ChatColor.RESET + " - " 
					+ ChatColor.GOLD +  warpSaveFile.get().getString("warps." + warpName + ".createdBy"));
		}
	}
	
	public static void tp(Player player, String[] args) {
		
		// Here args[0] is the warp name itself, and getString on the warp's path is null when no
		// warp of that name is stored.
		if(warpSaveFile.get().getString("warps." + args[0]) != null) {
			// A balance equal to the cost passes, e.g. 20 against cost 20 leaves 0, and a player
			// with no entry reads as 0.
			if(playerSaveFile.get().getInt(player.getName() + ".money") >= warpSaveFile.get().getInt("warps." + args[0] + ".cost")) {
				newBalance = (playerSaveFile.get().getInt(player.getName() + ".money") - warpSaveFile.get().getInt("warps." + args[0] + ".cost"));
				playerSaveFile.get().set(player.getName() + ".money", newBalance);
				player.sendMessage(ChatColor.RED + "$" + warpSaveFile.get().getInt("warps." + args[0] + ".cost") + ChatColor.YELLOW + " has been removed from your account");
				player.sendMessage(ChatColor.YELLOW + "Youre new balance is: " + ChatColor.GREEN + "$" + playerSaveFile.get().getInt(player.getName() + ".money"));
				// The charge is saved before the teleport is attempted.
				playerSaveFile.save();
				playerSaveFile.reload();
				
				// The world is found by the name saved at creation or the last update.
				w = Bukkit.getServer().getWorld(warpSaveFile.get().getString("warps." + args[0] + ".world"));
				x = warpSaveFile.get().getDouble("warps." + args[0] + ".x");
				y = warpSaveFile.get().getDouble("warps." + args[0] + ".y");
				z = warpSaveFile.get().getDouble("warps." + args[0] + ".z");
			
				player.teleport(new Location(w,x,y,z));
				player.sendMessage(ChatColor.GREEN + "You have been teleported to warp " + args[0]);
			}
			else {
				player.sendMessage(ChatColor.RED + "You don't have enough money. You need $" + warpSaveFile.get().getInt("warps." + args[0] + ".cost"));
			}
		}
		else {
			player.sendMessage("There is no warp with that name");
		}
	}
	
	
	
	
}
