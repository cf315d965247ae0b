/*
 * Handles the shop subcommands: create validates arguments and arms the pending-shop fields in
 * MainListener, which the next sign right-click consumes, while delete removes a shop's whole
 * entry from the shop file.
 */
package com.synotra.warpPlugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ShopCommands {
	
	public static void create(Player player, String[] args)
	{
		if(player.hasPermission("simpleserverplugin.shop.create"))
		{
			// args[1] is the name, args[2] and args[3] are whole numbers (possibly negative) for
			// amount and price, and args[4] is the type; exactly four arguments means only the
			// type is missing.
			if(args.length > 4 && args[2].matches("-?\\d+") && args[3].matches("-?\\d+"))
			{
				
				player.sendMessage(ChatColor.GREEN + "Right click on a sign to create shop");
				
				switch(args[4]) {
				case "buy":
				case "b":
					MainListener.shopBuyState = true;
					break;
				case "sell":
				case "s":
					MainListener.shopSellState = true;
					break;
				// Any unrecognised type makes a buy shop.
				default:
					MainListener.shopBuyState = true;
					break;
				}
				
				if(Main.debuggerMode)
				{
					player.sendMessage("Buystate = " + MainListener.shopBuyState);
					player.sendMessage("Sellstate = " + MainListener.shopSellState);
				}
				
				MainListener.shopName = args[1];
				MainListener.amount = Integer.parseInt(args[2]);
				MainListener.price = Integer.parseInt(args[3]);
				
				
				
			}
			else if(args.length == 4)
			{
				player.sendMessage(ChatColor.GOLD + "Type can be [buy/sell/b/s]");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Correct format is [name] [amount] [price] [type]");
			}
		}
	}
	
	public static void delete(Player player, String[] args) {
		if(player.hasPermission("simpleserverplugin.shop.delete")) {
			if(args.length > 1) {
				// Setting the name to null drops the entry with its type, cost and coordinates,
				// while the sign keeps its text.
				shopSaveFile.get().set("shops." + args[1], null);
				player.sendMessage(ChatColor.RED + "You have deleted shop " + ChatColor.BLUE + args[1]);
				shopSaveFile.save();
				shopSaveFile.reload();
			}
			else {
				player.sendMessage(ChatColor.RED + "You didn't give a name");
			}
		}
	}
	
}
