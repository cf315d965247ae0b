// Stand-in for the Bukkit API type org.bukkit.event.block.Action.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
