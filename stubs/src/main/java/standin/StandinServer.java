// Stand-in for a Minecraft server: loads the plug-in and runs the lines typed at its console (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in named in plugin.yml and enables it, then serves as both server and plugin
 * manager for it. Players, signs, operators and worlds live only in this object's maps, which the
 * typed lines change through run.
 */
public class StandinServer implements Server, PluginManager {

	private final Map<String, Object> description;
	private final String name;
	private final JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
	private final Map<String, StandinSign> signs = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	final Set<String> defaultPermissions = new HashSet<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(plain(message));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** Runs the server in the folder of the first argument, else the working folder, with the lines of standard input. */
	public static void main(String[] args) throws Exception {
		StandinServer server = new StandinServer(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line.trim());
		}
		server.stop();
	}

	@SuppressWarnings("unchecked")
	public StandinServer(File folder) throws Exception {
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		name = (String) description.get("name");
		((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, settings) -> {
			if (Boolean.TRUE.equals(settings.get("default"))) {
				defaultPermissions.add(permission);
			}
		});
		worlds.put("world", () -> "world");
		Bukkit.setServer(this);
		plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		Method init = JavaPlugin.class.getDeclaredMethod("init", String.class, File.class, Server.class);
		init.setAccessible(true);
		init.invoke(plugin, name, new File(folder, "plugins/" + name), this);
		plugin.onEnable();
	}

	/** One typed line; what a command or event handler throws is caught as a real server does. */
	public void run(String line) {
		if (line.isEmpty()) {
			return;
		}
		String[] words = line.split("\\s+");
		StandinPlayer player = words.length > 1 ? players.get(words[0]) : null;
		try {
			if (words[0].equals("join") && words.length > 1) {
				players.put(words[1], new StandinPlayer(words[1], new Location(worlds.get("world"), 0, 64, 0), this));
				fire(new PlayerJoinEvent(players.get(words[1])));
			} else if (words[0].equals("op") && words.length > 1) {
				ops.add(words[1]);
			} else if (words[0].equals("sign") && words.length > 3) {
				StandinSign sign = new StandinSign(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), new String[] {"", "", "", ""}, null);
				signs.put(words[1] + " " + words[2] + " " + words[3], sign);
			} else if (player == null) {
				dispatchCommand(console, line);
			} else if (words[1].startsWith("/")) {
				dispatchCommand(player, line.substring(line.indexOf('/') + 1));
			} else if (words[1].equals("move") && words.length > 4) {
				World world = words.length > 5 ? worlds.computeIfAbsent(words[5], worldName -> () -> worldName) : player.getWorld();
				player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			} else if (words[1].equals("hold") && words.length > 3) {
				player.hold(new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3])));
			} else if (words[1].equals("status")) {
				System.out.println(player.status());
			} else if (words[1].equals("click") && words.length > 4) {
				StandinSign sign = signs.get(words[2] + " " + words[3] + " " + words[4]);
				if (sign == null) {
					System.out.println("There is no block at " + words[2] + " " + words[3] + " " + words[4]);
				} else {
					fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
				}
			} else {
				dispatchCommand(console, line);
			}
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			if (player != null) {
				player.sendMessage("An internal error occurred while attempting to perform this command");
			}
			System.out.println(cause);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	boolean isOp(String playerName) {
		return ops.contains(playerName);
	}

	static String plain(String message) {
		return message.replaceAll("§.", "");
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public World getWorld(String worldName) {
		return worlds.get(worldName);
	}

	@Override
	public Player getPlayer(String playerName) {
		return players.get(playerName);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (words[0].equals("weather") && words.length == 2 || commandLine.trim().matches("time set \\S+")) {
			for (World world : worlds.values()) {
				// Only weather and time are built in, and they only print a line for each world,
				// where a real server also changes its weather or time.
				System.out.println((words[0].equals("weather") ? "Weather" : "Time") + " in " + world.getName() + " set to " + words[words.length - 1]);
			}
		} else if (((Map<?, ?>) description.getOrDefault("commands", Map.of())).containsKey(words[0].toLowerCase())) {
			// The result of onCommand is dropped, so false brings no usage message as Bukkit
			// sends, and no command permission is checked.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
			return false;
		}
		return true;
	}

	@Override
	public int broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		return players.size();
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// The owner is ignored and a listener is kept even when the plug-in is disabled, where
		// Bukkit throws.
		listeners.add(listener);
	}

	@Override
	public Plugin getPlugin(String pluginName) {
		return name.equals(pluginName) ? plugin : null;
	}
}
