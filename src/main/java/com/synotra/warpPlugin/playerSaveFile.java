/*
 * Holds players.yml from the WarpPlugin data folder as one static configuration that every caller
 * shares. setup must run first: it creates the file if it is absent and loads it. After that the
 * queries read the in-memory copy, and save writes that copy back.
 */
package com.synotra.warpPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class playerSaveFile {
	
	private static File file;
	private static FileConfiguration customFile;
	
	// Finds or makes players.yml in the plugin folder and loads it
	public static void setup() {
		file = new File(Bukkit.getPluginManager().getPlugin("WarpPlugin").getDataFolder(), "players.yml");
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				System.out.println("Could not create players.yml");
			}
		}
		customFile = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration get() {
		return customFile;
	}
	
	public static void save() {
		try {
			customFile.save(file);
		} catch (IOException e) {
			System.out.println("Could not save players.yml");
		}
	}
	
	public static void reload() {
		customFile = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * A player is known once "name.money" has a value, and has a home once "name.world" has one.
	 * The names are the top-level keys that getList returns.
	 */
	public static boolean checkIfPlayerExist(String name) {
		return customFile.contains(name + ".money");
	}
	
	public static boolean hasHomeSet(String name) {
		return customFile.contains(name + ".world");
	}
	
	public static Set<String> getList() {
		return customFile.getKeys(false);
	}
}
