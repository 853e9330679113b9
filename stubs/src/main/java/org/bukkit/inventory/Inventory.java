// Stand-in for the Minecraft server API (Bukkit): slots of item stacks.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	protected final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }
}
