/*
 * Holds warps.yml from the WarpPlugin data folder as one static configuration shared by all
 * callers. setup fixes the file and loads it, so it must come before get, save or reload.
 */
package com.synotra.warpPlugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class warpSaveFile {
	
	private static File file;
	private static FileConfiguration customFile;
	
	// Finds or makes warps.yml in the plugin folder and loads it
	public static void setup() {
		file = new File(Bukkit.getPluginManager().getPlugin("WarpPlugin").getDataFolder(), "warps.yml");
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				System.out.println("Could not create warps.yml");
			}
		}
		customFile = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration get() {
		return customFile;
	}
	
	/**
	 * Writes the whole in-memory copy over the file; an IOException is printed and not passed on.
	 */
	public static void save() {
		try {
			customFile.save(file);
		} catch (IOException e) {
			System.out.println("Could not save warps.yml");
		}
	}
	
	public static void reload() {
		customFile = YamlConfiguration.loadConfiguration(file);
	}
}
