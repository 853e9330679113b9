// Stand-in for the Minecraft server API (Bukkit): an armour stand, here a living entity with a helmet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends LivingEntity {
	private ItemStack helmet;
	private boolean small;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public ItemStack getHelmet() { return helmet; }
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
	/** Nothing is drawn on the stand-in. */
	public void setVisible(boolean visible) { }
	/** Nothing falls on the stand-in. */
	public void setGravity(boolean gravity) { }
	@Override
	public double getHeight() { return small ? super.getHeight() / 2 : super.getHeight(); }
	public void setSmall(boolean small) { this.small = small; }
}
