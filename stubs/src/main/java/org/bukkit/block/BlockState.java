// Stand-in for the Bukkit API type org.bukkit.block.BlockState.
package org.bukkit.block;

public interface BlockState {

	int getX();

	int getY();

	int getZ();

	boolean update();
}
