// Stand-in for the Bukkit API type org.bukkit.World.
package org.bukkit;

public interface World {

	String getName();
}
