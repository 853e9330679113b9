// Stand-in for the Minecraft server API (Bukkit): slots of item stacks.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	protected final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack getItem(int slot) { return items[slot]; }
	/** An AIR stack empties the slot. */
	public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType() == Material.AIR ? null : item; }
	public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }
	public void clear(int slot) { items[slot] = null; }
	public void clear() { Arrays.fill(items, null); }

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Material type) {
		return Arrays.stream(items).anyMatch(i -> i != null && i.getType() == type);
	}

	/** A stack equal to this one, amount included. */
	public boolean contains(ItemStack item) {
		return Arrays.stream(items).anyMatch(i -> i != null && i.equals(item));
	}

	/** Similar stacks that add up to the amount at least. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		return Arrays.stream(items).filter(i -> i != null && i.isSimilar(item)).mapToInt(ItemStack::getAmount).sum() >= amount;
	}

	/** Every stack equal to this one goes. */
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].equals(item)) {
				items[i] = null;
			}
		}
	}

	/** Stacks up with similar items (64 a stack), then fills empty slots; what does not fit is returned. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int k = 0; k < add.length; k++) {
			int amount = add[k].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null && items[i].isSimilar(add[k]) && items[i].getAmount() < 64) {
					int moved = Math.min(amount, 64 - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
				items[i] = add[k].clone();
				items[i].setAmount(Math.min(amount, 64));
				amount -= items[i].getAmount();
			}
			if (amount > 0) {
				ItemStack rest = add[k].clone();
				rest.setAmount(amount);
				left.put(k, rest);
			}
		}
		return left;
	}

	/** Takes away the amount of similar items; what could not be found is returned. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int k = 0; k < remove.length; k++) {
			int amount = remove[k].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null && items[i].isSimilar(remove[k])) {
					int taken = Math.min(amount, items[i].getAmount());
					items[i].setAmount(items[i].getAmount() - taken);
					amount -= taken;
					if (items[i].getAmount() == 0) {
						items[i] = null;
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = remove[k].clone();
				rest.setAmount(amount);
				left.put(k, rest);
			}
		}
		return left;
	}
}
