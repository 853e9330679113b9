// Stand-in for the Minecraft server API (Bukkit): a dropped item stack lying or flying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack stack;
	private int pickupDelay;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack.clone();
	}

	public ItemStack getItemStack() { return stack.clone(); }
	public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
	public int getPickupDelay() { return pickupDelay; }
	public void setPickupDelay(int delay) { pickupDelay = delay; }

	@Override
	public String getName() {
		return "Item(" + stack + ")#" + getEntityId();
	}
}
