/*
 * Handles two player events: a join greeting read from the WarpPlugin config, and right-clicks on
 * signs that either turn the sign into a shop or use an existing one. Shop creation takes two
 * steps: the shop command stores a name, amount, price and a buy or sell flag in the static
 * fields, and the next sign right-click by a player with the create permission writes them to the
 * shop file and the sign, then clears the flag. Otherwise a click on a blue-titled sign looks up
 * the shop by its title, checks that the stored position matches the sign, and trades items for
 * money in the player file.
 */
package com.synotra.warpPlugin;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unused")
public class MainListener implements Listener {
	
	int diamonds;
	/**
	 * Pending-shop state set by ShopCommands.create; being static, there is one pending shop for
	 * the whole server, and whichever player with the create permission right-clicks a sign next
	 * completes it. With both flags false, clicks use existing shops.
	 */
	public static boolean shopBuyState = false;
	public static boolean shopSellState = false;
	/**
	 * Name, item count and price of the pending shop, read only while one of the flags is true.
	 */
	public static String shopName;
	public static int amount;
	public static int price;
	
	public MainListener(Main plugin)
	{
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
	    // The plugin is looked up by its registered name on each join, and the greeting is sent in
	    // green only when welcomeMessageState is true.
	    if(Bukkit.getPluginManager().getPlugin("WarpPlugin").getConfig().getBoolean("welcomeMessageState")) {
	    	event.getPlayer().sendMessage(ChatColor.GREEN + Bukkit.getPluginManager().getPlugin("WarpPlugin").getConfig().getString("welcomeMessage"));
	    }
	}
	
	
	
	@EventHandler
	
	public void onClick(PlayerInteractEvent e)
	{
		
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
		{
			BlockState state = e.getClickedBlock().getState();
			
			
			Player player = e.getPlayer();
			
			
			// Any other block state, such as a chest, is ignored.
			if(state instanceof Sign)
			{
				
				// Creation mode takes precedence, so while a shop is pending a sign click never
				// trades.
				if(shopBuyState || shopSellState)
				{
					if(player.hasPermission("warpplugin.shop.create"))
					{
						// Buy is checked first, so if both flags were true only a buy shop is made
						// and the sell flag stays set.
						if(shopBuyState)
						{
							Sign s = (Sign) state;
							// shop signs are marked by a blue first line
							if(!s.getLine(0).startsWith(ChatColor.BLUE.toString()))
							{
								// The shop is keyed by name under shops, so a shop with the same
								// name elsewhere is overwritten; the sign's block coordinates are
								// stored so later clicks can check that the sign is the saved one.
								shopSaveFile.get().set("shops." + shopName + ".type", "buy");
								shopSaveFile.get().set("shops." + shopName + ".cost", price);
								shopSaveFile.get().set("shops." + shopName + ".x", s.getX());
								shopSaveFile.get().set("shops." + shopName + ".y", s.getY());
								shopSaveFile.get().set("shops." + shopName + ".z", s.getZ());
								
								s.setLine(0, ChatColor.BLUE + shopName);
								// The item type comes from the creator's main hand at click time,
								// not from the command; index 2 holds the item count from the
								// command.
								s.setLine(1, player.getInventory().getItemInMainHand().getType().name());
								s.setLine(2, amount + "");
								s.setLine(3, "Buy for $" + price);
								
								// update writes the changed lines back to the block; without it
								// the sign keeps its old text.
								s.update();
								
								player.sendMessage(ChatColor.GREEN + "You created a new shop called " + ChatColor.BLUE + shopName);
								// Saving comes before reloading, so the reload reads back what was
								// just set; the flag is cleared only on success, so a refused
								// click leaves the shop pending.
								shopSaveFile.save();
								shopSaveFile.reload();
								shopBuyState = false;
							}
							else
							{
								player.sendMessage(ChatColor.RED + "There is all ready a shop there");
							}
							
						}
						else if(shopSellState)
						{
							Sign s = (Sign) state;
							if(!s.getLine(0).startsWith(ChatColor.BLUE.toString()))
							{
								shopSaveFile.get().set("shops." + shopName + ".type", "sell");
								shopSaveFile.get().set("shops." + shopName + ".cost", price);
								shopSaveFile.get().set("shops." + shopName + ".x", s.getX());
								shopSaveFile.get().set("shops." + shopName + ".y", s.getY());
								shopSaveFile.get().set("shops." + shopName + ".z", s.getZ());
							
								s.setLine(0, ChatColor.BLUE + shopName);
								s.setLine(1, player.getInventory().getItemInMainHand().getType().name());
								s.setLine(2, amount + "");
								s.setLine(3, "Sell for $" + price);
								
								s.update();
								
								player.sendMessage(ChatColor.GREEN + "You created a new shop called " + ChatColor.BLUE + shopName);
								shopSaveFile.save();
								shopSaveFile.reload();
								shopSellState = false;
							}
							else
							{
								player.sendMessage(ChatColor.RED + "There is all ready a shop there");
							}
						}
						
					}
					else
					{
						player.sendMessage("You do not have the right permissions");
					}
				}
				else
				{
					
					Sign s = (Sign) state;
					// The title starts with the two-character colour code written by
					// ChatColor.BLUE, so for a title showing Bakery, substring(2) leaves Bakery;
					// shorter lines give an empty name. Missing paths read as null for the type
					// and 0.0 for the numbers.
					String nameShop = s.getLine(0).length() >= 2 ? s.getLine(0).substring(2) : "";
					String typeShop = shopSaveFile.get().getString("shops." + nameShop + ".type");
					double cost = shopSaveFile.get().getDouble("shops." + nameShop + ".cost");
					double x = shopSaveFile.get().getDouble("shops." + nameShop + ".x");
					double y = shopSaveFile.get().getDouble("shops." + nameShop + ".y");
					double z = shopSaveFile.get().getDouble("shops." + nameShop + ".z");
					
					// Signs without a blue title are not shops and do nothing.
					if(s.getLine(0).startsWith(ChatColor.BLUE.toString()))
					{
						if(Main.debuggerMode)
						{
							player.sendMessage("----------------------------------");
							player.sendMessage("shops." + nameShop + ".x");
							player.sendMessage("Type " + typeShop);
							player.sendMessage("Doc: X = " + x + " Y = " + y + " Z = " + z);
							player.sendMessage("Sign: X = " + s.getX() + " Y = " + s.getY() + " Z = " + s.getZ());
						}
						
						// An unknown or missing type matches neither branch, so the click does
						// nothing.
						if("sell".equals(typeShop))
						{
							// Coordinates were saved from the sign's integer block position, so
							// rounding the read doubles returns them; a copied shop title on
							// another sign fails here, e.g. saved x 10 against sign x 12.
							if( (Math.round(x)) == (s.getX()) && (Math.round(y)) == (s.getY()) && (Math.round(z)) == (s.getZ()) ) {
								
								// The item name on index 1 was written with Material.name(), so
								// matchMaterial maps it back; index 2 holds the count.
								Material product = Material.matchMaterial(s.getLine(1));
								
								ItemStack sellable_item = new ItemStack(product, Integer.parseInt(s.getLine(2)));
								
								boolean checking = false;
								

								// The player must hold the sign's item in the main hand.
								if(Material.matchMaterial(s.getLine(1)) == player.getInventory().getItemInMainHand().getType()) {
									
									if(!checking) {
										
										if(sellable_item.getType() == product) {
											
											// Only the main-hand stack is counted, while
											// removeItem below takes the count from anywhere in
											// the inventory.
											if(player.getInventory().getItemInMainHand().getAmount() >= Integer.parseInt(s.getLine(2))) {
												
												// Balance plus cost is cast to int, e.g. 40 + 12.0
												// gives 52, and a player with no entry reads as 0;
												// the balance is saved before the items are removed.
												int newBalance = (int) (playerSaveFile.get().getInt(player.getName() + ".money") + cost);
												playerSaveFile.get().set(player.getName() + ".money", newBalance);
												playerSaveFile.save();
												playerSaveFile.reload();
												
												
												player.getInventory().removeItem(sellable_item);
												player.sendMessage("You sold " + ChatColor.RED + s.getLine(2) + ChatColor.RESET + " " + ChatColor.BLUE + s.getLine(1) + ChatColor.RESET + " for $" + ChatColor.GREEN+ cost);
												
											}
											else {
												player.sendMessage(ChatColor.RED + "You don't have the right amount of " + ChatColor.RESET + ChatColor.BLUE + s.getLine(1));
											}
											
										}
										
									}
									else {
										player.sendMessage("Checking is true?");
									}
									
								}
								else {
									player.sendMessage(ChatColor.GOLD + "That is not the right item");
								}
								
								
							}
							else
							{
								player.sendMessage("This shop is not where it should be");
							}
						}
						else if("buy".equals(typeShop))
						{
							if( (Math.round(x)) == (s.getX()) && (Math.round(y)) == (s.getY()) && (Math.round(z)) == (s.getZ()) ) {
								
								Material product = Material.matchMaterial(s.getLine(1));
	
								ItemStack buyable_item = new ItemStack(product, Integer.parseInt(s.getLine(2)));
								
								boolean checking = false;
								
								
								// A balance equal to the cost passes, e.g. 30 money against cost
								// 25 passes and leaves 5 after the purchase.
								if(playerSaveFile.get().getInt(player.getName() + ".money") >= cost) {
								

									if(!checking) {
										
										if(buyable_item.getType() == product) {
											
											// addItem returns the stacks that did not fit, keyed
											// by argument index; an empty map means every item was
											// placed, and only then is money taken.
											HashMap<Integer, ItemStack> notAdded = player.getInventory().addItem(buyable_item);
											if(notAdded.isEmpty()) {
												int newBalance = (int) (playerSaveFile.get().getInt(player.getName() + ".money") - cost);
												playerSaveFile.get().set(player.getName() + ".money", newBalance);
												playerSaveFile.save();
												playerSaveFile.reload();
												
												
												player.sendMessage("You bought " + ChatColor.GREEN + s.getLine(2) + ChatColor.RESET + " " + ChatColor.BLUE + s.getLine(1) + ChatColor.RESET + " for $" + ChatColor.GREEN+ cost);
											}
											else {
												// what did fit is taken back; the sign gives the amount, as addItem may change buyable_item
												player.getInventory().removeItem(new ItemStack(product, Integer.parseInt(s.getLine(2)) - notAdded.get(0).getAmount()));
												player.sendMessage(ChatColor.GOLD + "You don't have enough room in your inventory");
											}
										}
										
									}
									else {
										player.sendMessage("Checking is true?");
									}
								}
								else {
									player.sendMessage(ChatColor.GOLD + "You don't have anough money");
								}
								
								
							}
							else
							{
								player.sendMessage("This shop is not where it should be");
							}
							
						}
						
					}
				}
			}	
		}
	
	}
	
	
	
}
