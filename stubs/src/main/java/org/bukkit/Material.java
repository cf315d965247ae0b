// Stand-in for the Bukkit API type org.bukkit.Material.
package org.bukkit;

public enum Material {
	AIR, DIAMOND, IRON_INGOT, GOLD_INGOT, EMERALD, COAL, BREAD, STONE, DIRT, OAK_LOG;

	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}
