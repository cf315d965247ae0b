// Stand-in for the Bukkit API type org.bukkit.block.Block.
package org.bukkit.block;

public interface Block {

	BlockState getState();
}
