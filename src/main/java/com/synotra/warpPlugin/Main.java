/*
 * Registers an event listener and sets up the main config plus three YAML stores on enable, then
 * sends every command through one onCommand switch keyed on the command name and usually on its
 * first argument. Warp, balance and shop work goes to static helper classes with the player and
 * the full argument array. Home, sethome, money, transfer, welcome and debugger are handled inline
 * against the player store, whose keys take the form "<player name>.<field>". Changes to that
 * store are written with save() and then reload(), and the static debuggerMode flag is shared by
 * every call.
 */
package com.synotra.warpPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	String name;
	Location location;
	/**
	 * Scratch value that the home and transfer branches reuse for the balance about to be written;
	 * every use assigns it before reading it, so nothing carries over between commands.
	 */
	int newBalance;
	/**
	 * The home branch fills these from the player store just before it builds the teleport
	 * Location.
	 */
	World w;
	double x,y,z;
	
    /**
     * Nothing in this class adds to the list, so it stays empty and only serves as the default for
     * warp_list, giving the warp store an empty list when that key is absent.
     */
    List<String> list = new ArrayList<String>();
	/**
	 * Flipped by /debugger mode; while it is true, /transfer first lists every name that the
	 * player store's getList() returns.
	 */
	public static boolean debuggerMode = false;		//Mode dat je meer dingen te zien krijg
    /**
     * Reported in the enable and disable log lines and by /debugger version.
     */
    public static double pluginVersion = 3.0;
	
    @Override
    public void onEnable(){
        getLogger().info("Warp Plugin enabled. Version " + pluginVersion);
        getLogger().info("Made by: Jane Smith");

        // The listener is built with this plugin instance and registered, so the server delivers
        // its events for as long as the plugin is enabled.
        PluginManager pm = getServer().getPluginManager();
        MainListener ml = new MainListener(this);
        pm.registerEvents(ml, this);
        
        // Config management
        this.getConfig().options().copyDefaults();
        // Bukkit writes the bundled config.yml only when no file exists yet. homeCost, startMoney,
        // welcomeMessage and welcomeMessageState are read from it later.
        this.saveDefaultConfig();
        
        // YML managment bestand
        warpSaveFile.setup();
        // copyDefaults(true) is set before the default is added and saved, so warp_list reaches
        // disk on the first run.
        warpSaveFile.get().options().copyDefaults(true);
        warpSaveFile.get().addDefault("warp_list", list);
        warpSaveFile.save();

        // The player and shop stores get the same setup-and-save sequence but add no defaults of
        // their own.
        playerSaveFile.setup();
        playerSaveFile.get().options().copyDefaults(true);
        playerSaveFile.save();
        
        shopSaveFile.setup();
        shopSaveFile.get().options().copyDefaults(true);
        shopSaveFile.save();
    }

    @Override
    public void onDisable(){
        getLogger().info("Warp Plugin disabled. Version " + pluginVersion);
        getLogger().info("Made by: Jane Smith");
    }

	/**
	 * Always returns true, so Bukkit never prints the usage text from plugin.yml; each branch
	 * sends its own help or error line instead.
	 */
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Null for non-players, but every use of it sits inside the instanceof check on the next
        // line, so it is never dereferenced while null.
        Player player = sender instanceof Player ? (Player) sender : null;

        if(sender instanceof Player) {
            switch (cmd.getName().toLowerCase()) {
                case "warp":
                    if (args.length > 0) {
                        // Any first argument other than the four keywords counts as a warp name,
                        // so warps named create, delete, update or list can't be reached through
                        // this command.
                        switch (args[0]) {
                            case "create":
                                // A player without the matching permission gets no message at all;
                                // the branch just ends.
                                if (player.hasPermission("simpleserverplugin.warp.create"))
                                    WarpCommands.create(player, args);
                                break;
                            case "delete":
                                if (player.hasPermission("simpleserverplugin.warp.delete"))
                                    WarpCommands.delete(player, args);
                                break;
                            case "update":
                                if (player.hasPermission("simpleserverplugin.warp.update"))
                                    WarpCommands.update(player, args);
                                break;
                            case "list":
                                if (player.hasPermission("simpleserverplugin.warp.list"))
                                    WarpCommands.list(player);
                                break;
                            default:
                                if (player.hasPermission("simpleserverplugin.warp.tp"))
                                    WarpCommands.tp(player, args);
                                break;
                        }
                    } else {
                        player.sendMessage(ChatColor.GOLD + "Possible options are [create/delete/update/list]");
                    }
                    break;
                // Short form that offers only listing and teleporting, and it checks the same
                // permissions as /warp.
                case "wp":
                    if (args.length > 0) {
                        switch (args[0]) {
                            case "list":
                                if (player.hasPermission("simpleserverplugin.warp.list"))
                                    WarpCommands.list(player);
                                break;
                            default:
                                if (player.hasPermission("simpleserverplugin.warp.tp"))
                                    WarpCommands.tp(player, args);
                                break;
                        }
                    } else {
                        player.sendMessage(ChatColor.GOLD + "Possible options are is [ list/[warp name] ]");
                    }
                    break;
                case "balance":

                        if(args.length > 0) {
                            switch (args[0]) {
                                case "add":
                                    if (player.hasPermission("simpleserverplugin.balance.add")) {
                                        BalanceCommands.add(player, args);
                                    }
                                    break;
                                case "remove":
                                    BalanceCommands.remove(player,args);
                                    break;
                                case "set":
                                    BalanceCommands.set(player,args);
                                    break;
                                case "look":
                                    BalanceCommands.look(player, args);
                                    break;
                                case "top":
                                    BalanceCommands.top(player,args);
                                    break;
                                default:
                                    player.sendMessage(ChatColor.GOLD+"Possible options are is [add/remove/edit/look/top]");
                            }
                        }else {
                            player.sendMessage(ChatColor.GOLD+"Possible options are is [add/remove/edit/look/top]");
                        }
                    break;
                case "debugger":
                    // With no arguments the selector is empty, matches no case and falls to the
                    // default reply.
                    switch (args.length > 0 ? args[0] : "") {
                        case "mode":
                            if (player.hasPermission("simpleserverplugin.debugger.mode")) {
                                // The flag is static, so the toggle applies to every player until
                                // someone toggles it again.
                                if (debuggerMode) {
                                    debuggerMode = false;
                                    player.sendMessage("Debugger is turned off");
                                } else {
                                    debuggerMode = true;
                                    player.sendMessage("Debugger is turned on");
                                }
                            }
                            break;
                        case "reload":
                            if (player.hasPermission("simpleserverplugin.debugger.reload")) {

                                // Runs the enable-time setup again so the config and all three
                                // stores are set up without restarting the server.
                                this.getConfig().options().copyDefaults();
                                this.saveDefaultConfig();

                                // YML managment bestand
                                warpSaveFile.setup();
                                warpSaveFile.get().options().copyDefaults(true);
                                warpSaveFile.get().addDefault("warp_list", list);
                                warpSaveFile.save();

                                playerSaveFile.setup();
                                playerSaveFile.get().options().copyDefaults(true);
                                playerSaveFile.save();

                                shopSaveFile.setup();
                                shopSaveFile.get().options().copyDefaults(true);
                                shopSaveFile.save();

                                player.sendMessage("Files reloaded");
                            }
                        break;
                        case "version":
                            player.sendMessage("Lite ServerPlugin Version "+pluginVersion);
                            break;
                        default:
                            player.sendMessage("Youre command was not recognized");
                            break;
                    }

                break;
                case "home":

                    // Unless the player store reports a home for this name, the command ends
                    // without sending anything.
                    if(playerSaveFile.hasHomeSet(player.getName())){
                        // A balance equal to homeCost is enough: with money 100 and homeCost 25
                        // the stored balance becomes 75, and with money 25 it becomes 0.
                        if(playerSaveFile.get().getInt(player.getName()+".money") >= getConfig().getInt("homeCost")) {
                            newBalance = playerSaveFile.get().getInt(player.getName() + ".money") - getConfig().getInt("homeCost");
                            playerSaveFile.get().set(player.getName()+".money", newBalance);
                            player.sendMessage(ChatColor.RED+"$"+getConfig().getInt("homeCost")+ ChatColor.YELLOW+" has been removed from your account");
                            player.sendMessage(ChatColor.YELLOW+"Your new balance is: "+ChatColor.GREEN+"$"+ playerSaveFile.get().getInt(player.getName()+".money"));
                            // The debit is saved before the home location is read, so it stays on
                            // disk whatever the teleport below does.
                            playerSaveFile.save();
                            playerSaveFile.reload();

                            // The world is looked up by the name sethome stored. Yaw and pitch
                            // aren't stored, so this four-argument Location faces both at zero.
                            w = Bukkit.getServer().getWorld(playerSaveFile.get().getString(player.getName() + ".world"));
                            x = playerSaveFile.get().getDouble(player.getName() + ".x");
                            y = playerSaveFile.get().getDouble(player.getName() + ".y");
                            z = playerSaveFile.get().getDouble(player.getName() + ".z");

                            player.teleport(new Location(w, x, y, z));
                            player.sendMessage(ChatColor.GREEN+"You have been teleported to your home");
                        }else{
                            player.sendMessage(ChatColor.RED+"You don't have enough money");
                        }
                    }
                    break;
                case "sethome":

                        // Overwrites any earlier home at no cost; only the world name and the
                        // three coordinates are kept.
                        playerSaveFile.get().set(player.getName() + ".world", player.getWorld().getName());
                        playerSaveFile.get().set(player.getName() + ".x", player.getLocation().getX());
                        playerSaveFile.get().set(player.getName() + ".y", player.getLocation().getY());
                        playerSaveFile.get().set(player.getName() + ".z", player.getLocation().getZ());
                        playerSaveFile.save();
                        playerSaveFile.reload();

                        player.sendMessage(ChatColor.YELLOW + "New home set at " + player.getLocation().getX() + " " + player.getLocation().getY() + " " + player.getLocation().getZ() + " " + player.getWorld().getName());

                    break;
                case "money":

                    if(player.hasPermission("simpleserverplugin.money")) {
                        // For an unknown player the first /money call opens the account at
                        // startMoney instead of showing a balance, and that is when the money key
                        // is created.
                        if(playerSaveFile.checkIfPlayerExist(player.getName())) {
                            player.sendMessage(ChatColor.YELLOW + "Balance: " + ChatColor.GREEN + "$" + playerSaveFile.get().getInt(player.getName() + ".money"));
                        }else{
                            playerSaveFile.get().set(player.getName()+".money", getConfig().getInt("startMoney"));
                            player.sendMessage("You have created a account on youre name: "+ChatColor.GOLD+player.getName());
                            player.sendMessage("Youre started balance is: "+ChatColor.GREEN+"$"+getConfig().getInt("startMoney"));
                            playerSaveFile.save();
                            playerSaveFile.reload();
                        }
                    }
                    break;
                case "transfer":
                    // args[0] is the target name and args[1] the amount. The pattern allows an
                    // optional minus sign and digits only, so 20 and -5 pass while 1.5 or abc get
                    // the format message. Zero and negative amounts are turned away further down.
                    if(args.length > 1 && args[1].matches("-?\\d+")) {

                        if(debuggerMode) {
                            // Debug aid: shows the sender every name in the player store before
                            // the target is checked.
                            Set<String> players = playerSaveFile.getList();
                            player.sendMessage("List:");
                            for (String playerName : players) {
                                player.sendMessage(playerName);
                            }

                        }
                        // The target has to be a key in the player store already, which for
                        // example the /money branch creates.
                        if(playerSaveFile.checkIfPlayerExist(args[0])) {
                            if(!(player.getName().equals(args[0]))) {
                                int amount = Integer.parseInt(args[1]);
                                if(amount <= 0) {
                                    player.sendMessage(ChatColor.RED+"Amount must be greater than 0");
                                }else if(playerSaveFile.get().getInt(player.getName() + ".money") < amount) {
                                    player.sendMessage(ChatColor.RED+"You don't have enough money");
                                }else {
                                    // Example: the sender has 50, the receiver 10, and the amount
                                    // is 20, so the sender is set to 30 and the receiver to 30.
                                    // Both writes stay in memory until the save below.
                                    newBalance = playerSaveFile.get().getInt(player.getName() + ".money") - amount;
                                    playerSaveFile.get().set(player.getName() + ".money", newBalance);
                                    player.sendMessage(ChatColor.RED + "$" + args[1] + " has been removed from youre account");

                                    newBalance = playerSaveFile.get().getInt(args[0] + ".money") + amount;
                                    playerSaveFile.get().set(args[0] + ".money", newBalance);
                                    // Only an online receiver is told. The stored credit is
                                    // applied either way, and an offline receiver is reported to
                                    // the sender instead.
                                    if (player.getServer().getPlayer(args[0]) != null) {
                                        Player reciever = Bukkit.getServer().getPlayer(args[0]);
                                        reciever.sendMessage(ChatColor.GREEN+"$"+args[1]+ChatColor.WHITE+" has been added to your account by "+ChatColor.GOLD+player.getName());

                                    }else{
                                        player.sendMessage(ChatColor.GOLD + args[0]+ChatColor.GREEN +" is not online but money has been transfert");
                                    }
                                    // One save covers both the debit and the credit, so they reach
                                    // disk together.
                                    playerSaveFile.save();
                                    playerSaveFile.reload();
                                }
                            }else{
                                player.sendMessage(ChatColor.GOLD+"You can't transfer money to yourself");
                            }
                        }else{
                            player.sendMessage(ChatColor.RED+"Player doesnt exist");
                        }

                    }else{
                        player.sendMessage(ChatColor.GOLD+"Correct format is [username] [amount]");
                    }

                    break;
              case "welcome":
                  // With no argument the default branch just shows the current welcome message.
                  switch (args.length > 0 ? args[0] : "") {
                                case "state":
                                    // Toggles the flag in the in-memory config, then saveConfig
                                    // writes config.yml and reloadConfig reads it back, so the new
                                    // state holds across restarts.
                                    if (this.getConfig().getBoolean("welcomeMessageState")) {
                                        this.getConfig().set("welcomeMessageState", false);
                                        player.sendMessage("Welcome message is turned off");
                                    } else {
                                        this.getConfig().set("welcomeMessageState", true);
                                        player.sendMessage("Welcome message is turned on");
                                    }
                                    player.sendMessage("Welcome message is: " + this.getConfig().getString("welcomeMessage"));
                                    saveConfig();
                                    reloadConfig();
                                    break;
                                case "reload":
                                    // Reads config.yml again, so edits made to the file by hand
                                    // take effect without a restart.
                                    reloadConfig();

                                    break;
                                default:
                                    player.sendMessage("Welcome message is: " + this.getConfig().getString("welcomeMessage"));
                                    break;
                            }
                 break;
                case "command":
                    if (args.length > 0) {
                        switch (args[0]) {
                            case "weather":
                                if (player.hasPermission("simpleserverplugin.command.weather")) {
                                    // The helpers get the live plugin config rather than a copy of
                                    // selected values.
                                    BuyableCommands.changeWeather(player,this.getConfig());
                                }

                                break;
                            case "time":
                                if (player.hasPermission("simpleserverplugin.command.time")) {
                                    BuyableCommands.changeTime(player,this.getConfig());
                                }
                                break;
                            case "price":
                                if (player.hasPermission("simpleserverplugin.command.list")) {
                                    BuyableCommands.priceList(player,this.getConfig());
                                }
                                break;
                            default:
                                player.sendMessage("Youre command was not recognized");
                        }
                    } else {
                        player.sendMessage(ChatColor.GOLD + "Possible options are is [price/weather/time]");
                    }
                    break;
                case "shop":
                    if (args.length > 0) {
                        switch (args[0]) {
                            case "create":
                                // Shop subcommands, like warp ones, receive the whole argument
                                // array, so args[0] is still the subcommand keyword inside the
                                // helper.
                                ShopCommands.create(player, args);
                                break;
                            case "delete":
                                ShopCommands.delete(player, args);
                                break;
                            default:
                                player.sendMessage(ChatColor.GOLD + "Possible options are is [create/delete]");
                        }
                    } else {
                        player.sendMessage(ChatColor.GOLD + "Possible options are is [create/delete]");
                    }

                    break;
                default:
                    // Reached when Bukkit hands over a command name that none of the cases above
                    // handle.
                    player.sendMessage("Youre command was not recognized");
                    break;
            }

		}else{
            // The console and command blocks get this reply for every command, because each branch
            // above needs a Player.
            sender.sendMessage("Youre command was not recognized");
        }

        return true;
    }
	


}
