// Stand-in for the Minecraft server API (Bukkit): a dropped item stack lying or flying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack.clone();
	}

	public ItemStack getItemStack() { return stack.clone(); }

	@Override
	public String getName() {
		return "Item(" + stack + ")#" + getEntityId();
	}
}
