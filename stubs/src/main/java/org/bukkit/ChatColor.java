// Stand-in for the Bukkit API type org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), WHITE('f'), GOLD('6'), RED('c'), YELLOW('e'), BLUE('9'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
