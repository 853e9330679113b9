// Stand-in for the Minecraft server API (Bukkit): the player's 36 slots, armour, off hand and held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private ItemStack offHand;
	private int held;

	/**
	 * Size 36 here; Bukkit's player inventory is 41, armour and off hand included.
	 */
	public PlayerInventory() {
		super(36);
	}

	public int getHeldItemSlot() { return held; }
	/**
	 * No range check here; Bukkit rejects a slot outside 0 to 8 with IllegalArgumentException.
	 */
	public void setHeldItemSlot(int slot) { held = slot; }
	/** What the hand holds; an empty hand holds AIR. */
	public ItemStack getItemInHand() { return items[held] != null ? items[held] : new ItemStack(Material.AIR, 0); }
	public void setItemInHand(ItemStack item) { setItem(held, item); }
	public ItemStack getItemInMainHand() { return getItemInHand(); }
	public void setItemInMainHand(ItemStack item) { setItem(held, item); }
	public ItemStack getItemInOffHand() { return offHand != null ? offHand : new ItemStack(Material.AIR, 0); }
	public void setItemInOffHand(ItemStack item) { offHand = item; }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] items) { System.arraycopy(items, 0, armor, 0, 4); }
	public ItemStack getBoots() { return armor[0]; }
	public void setBoots(ItemStack item) { armor[0] = item; }
	public void setLeggings(ItemStack item) { armor[1] = item; }
	public ItemStack getChestplate() { return armor[2]; }
	public void setChestplate(ItemStack item) { armor[2] = item; }
	public ItemStack getHelmet() { return armor[3]; }
	public void setHelmet(ItemStack item) { armor[3] = item; }

	@Override
	public void clear() {
		super.clear();
		java.util.Arrays.fill(armor, null);
		offHand = null;
	}
}
