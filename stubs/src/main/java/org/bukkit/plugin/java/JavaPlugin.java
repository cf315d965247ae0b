// Stand-in for the Bukkit API type org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	// what the server's plug-in loader sets up before onEnable
	final void init(String name, File dataFolder, Server server) {
		this.server = server;
		this.dataFolder = dataFolder;
		configFile = new File(dataFolder, "config.yml");
		// Every log level goes to standard output as "[name] message", whereas Bukkit's plug-in
		// logger writes through the server log with a level.
		logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				System.out.println("[" + name + "] " + record.getMessage());
			}
		};
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				logger.severe("Could not save config.yml: " + e);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		// the jar's config.yml stands behind the values that the file lacks
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (in != null) {
				Map<?, ?> defaults = new Yaml().load(in);
				// Each top-level key of the jar's file becomes a separate default; Bukkit instead
				// sets the whole jar file as the default configuration.
				defaults.forEach((key, value) -> config.addDefault(key.toString(), value));
			}
		} catch (IOException e) {
			logger.severe("Could not read the jar's config.yml: " + e);
		}
	}
}
