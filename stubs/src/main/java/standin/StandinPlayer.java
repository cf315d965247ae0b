// Stand-in for a player on a Minecraft server, with the inventory the player carries (see README).
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class StandinPlayer implements Player, PlayerInventory {

	private final String name;
	private final StandinServer server;
	// slot 0 is the main hand; an empty slot is null
	private final ItemStack[] slots = new ItemStack[36];
	Location location;

	StandinPlayer(String name, Location location, StandinServer server) {
		this.name = name;
		this.location = location;
		this.server = server;
	}

	void hold(ItemStack item) {
		slots[0] = item.getType() == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
	}

	String status() {
		String items = Arrays.stream(slots).filter(Objects::nonNull).map(item -> item.getAmount() + " " + item.getType()).collect(Collectors.joining(", "));
		return name + " is in " + getWorld().getName() + " at " + location.getX() + " " + location.getY() + " " + location.getZ()
				+ ", holds " + getItemInMainHand().getAmount() + " " + getItemInMainHand().getType() + ", carries [" + items + "]";
	}

	@Override
	public void sendMessage(String message) {
		// Prints to standard output through StandinServer.plain, where Bukkit sends the chat to
		// the player's client.
		System.out.println("[" + name + "] " + StandinServer.plain(message));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// An op passes every check, and others pass only for names in the server's default set;
		// Bukkit also weighs permission attachments.
		return server.isOp(name) || server.defaultPermissions.contains(permission);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location target) {
		// Always moves, prints the move and returns true; Bukkit can refuse a teleport and return
		// false.
		location = target;
		System.out.println(name + " teleported to " + target.getWorld().getName() + " " + target.getX() + " " + target.getY() + " " + target.getZ());
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			Material type = items[i].getType();
			int amount = items[i].getAmount();
			// stacks of the same item are filled first, then empty slots; a slot holds at most 64
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < slots.length && amount > 0; slot++) {
					if (pass == 0 ? slots[slot] != null && slots[slot].getType() == type : slots[slot] == null) {
						int held = slots[slot] == null ? 0 : slots[slot].getAmount();
						// Every material stops at 64 here, while Bukkit caps each slot at the
						// material's own stack size.
						int added = Math.max(0, Math.min(amount, 64 - held));
						slots[slot] = added > 0 ? new ItemStack(type, held + added) : slots[slot];
						amount -= added;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(type, amount));
			}
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			Material type = items[i].getType();
			int amount = items[i].getAmount();
			for (int slot = find(type); amount > 0 && slot >= 0; slot = find(type)) {
				int taken = Math.min(amount, slots[slot].getAmount());
				amount -= taken;
				slots[slot] = taken == slots[slot].getAmount() ? null : new ItemStack(type, slots[slot].getAmount() - taken);
			}
			if (amount > 0) {
				left.put(i, new ItemStack(type, amount));
			}
		}
		return left;
	}

	// the first slot that holds that material
	private int find(Material type) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null && slots[slot].getType() == type) {
				return slot;
			}
		}
		return -1;
	}
}
