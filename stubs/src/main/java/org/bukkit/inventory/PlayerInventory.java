// Stand-in for the Bukkit API type org.bukkit.inventory.PlayerInventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	ItemStack getItemInMainHand();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
