package com.synotra.warpPlugin;

import java.util.Comparator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BalanceCommands {
	
	private static int newBalance;
	
	/**
	 * Add a amount of money to a account.
	 * @param player Player who executed the command
	 * @param args Arguments used in command
	 */
	public static void add(Player player, String[] args) {
		if (args.length > 2) {
			try {
				newBalance = playerSaveFile.get().getInt(args[1]+".money") + Integer.parseInt(args[2]);
				playerSaveFile.get().set(args[1]+".money", newBalance);
				player.sendMessage(ChatColor.GREEN+"$"+args[2]+ChatColor.WHITE+" has been added to "+ChatColor.GOLD+args[1]+ChatColor.WHITE+" account");
				playerSaveFile.save();
				playerSaveFile.reload();
			} catch (NumberFormatException e) {
				player.sendMessage(ChatColor.RED+"Something went wrong");
				player.sendMessage(ChatColor.GOLD+"Make sure you give a number");
			}
		} else {
			player.sendMessage(ChatColor.GOLD+"Correct format is [username] [amount]");
		}
	}
	
	/**
	 * Remove a amount of money from a account.
	 * @param player Player who executed the command
	 * @param args Arguments used in command
	 */
	public static void remove(Player player, String[] args) {
		if (player.hasPermission("simpleserverplugin.balance.remove")) {
			if (args.length > 2) {
				try {
					newBalance = playerSaveFile.get().getInt(args[1]+".money") - Integer.parseInt(args[2]);
					playerSaveFile.get().set(args[1]+".money", newBalance);
					player.sendMessage(ChatColor.RED+"$"+args[2]+ChatColor.WHITE+" has been removed from "+ChatColor.GOLD+args[1]+ChatColor.WHITE+" account");
					playerSaveFile.save();
					playerSaveFile.reload();
				} catch (NumberFormatException e) {
					player.sendMessage(ChatColor.RED+"Something went wrong");
					player.sendMessage(ChatColor.GOLD+"Make sure you give a number");
				}
			} else {
				player.sendMessage(ChatColor.GOLD+"Correct format is [username] [amount]");
			}
		}
	}
	
	/**
	 * Sets a account to a spesific amount of money
	 * @param player Player who executed the command
	 * @param args Arguments used in command
	 */
	public static void set(Player player, String[] args) {
		if (player.hasPermission("simpleserverplugin.balance.edit")) {
			if (args.length > 2) {
				if (playerSaveFile.checkIfPlayerExist(args[1])) {
					try {
						playerSaveFile.get().set(args[1]+".money", Integer.parseInt(args[2]));
						player.sendMessage(ChatColor.GOLD+args[1]+ChatColor.WHITE+" balance has been set to "+ChatColor.GREEN+"$"+Integer.parseInt(args[2]));
						playerSaveFile.save();
						playerSaveFile.reload();	
					} catch (NumberFormatException e) {
						player.sendMessage(ChatColor.RED+"Something went wrong");
						player.sendMessage(ChatColor.GOLD+"Make sure you give a number");
					}
				} else {
					player.sendMessage(ChatColor.RED+"No player with that username found");
				}
			} else {
				player.sendMessage(ChatColor.GOLD+"Correct format is [username] [amount]");
			}
		}
	}
	
	/**
	 * Show a player the balance of a different account
	 * @param player Player who executed the command
	 * @param args Arguments used in command 
	 */
	public static void look(Player player, String[] args) {
		if(player.hasPermission("simpleserverplugin.balance.look")) {
			if (args.length > 1) {
				if (playerSaveFile.checkIfPlayerExist(args[1])) {
					player.sendMessage(ChatColor.GOLD+args[1]+ChatColor.WHITE+" balance: "+ChatColor.GREEN+"$"+playerSaveFile.get().getInt(args[1]+".money"));
				} else {
					player.sendMessage(ChatColor.RED+"No player with that username found");
				}
			} else {
				player.sendMessage(ChatColor.GOLD+"Correct format is [username]");
			}
		}
	}
	
	/**
	 * Show a player the ten richest accounts, highest balance first
	 * @param player Player who executed the command
	 * @param args Arguments used in command
	 */
	public static void top(Player player, String[] args) {
		player.sendMessage(ChatColor.YELLOW+"Top balances:");
		playerSaveFile.getList().stream()
			.filter(playerSaveFile::checkIfPlayerExist)
			.sorted(Comparator.comparingInt((String name) -> playerSaveFile.get().getInt(name+".money")).reversed())
			.limit(10)
			.forEach(name -> player.sendMessage(ChatColor.GOLD+name+ChatColor.WHITE+" balance: "+ChatColor.GREEN+"$"+playerSaveFile.get().getInt(name+".money")));
	}
}
