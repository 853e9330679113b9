// Stand-in for the Minecraft server API (Bukkit): the player's 36 slots, armour and held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	public PlayerInventory() {
		super(36);
	}

	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }
	public ItemStack getItemInHand() { return items[held]; }
	public void setItemInHand(ItemStack item) { items[held] = item; }
	public ItemStack[] getArmorContents() { return armor.clone(); }
}
