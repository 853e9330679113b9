// Stand-in for the Minecraft server API (Bukkit): an armour stand, here a living entity with a helmet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends LivingEntity {
	private ItemStack helmet;
	private boolean visible = true, gravity = true, small;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public ItemStack getHelmet() { return helmet; }
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean hasGravity() { return gravity; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }
	public boolean isSmall() { return small; }
	@Override
	public double getHeight() { return small ? super.getHeight() / 2 : super.getHeight(); }
	public void setSmall(boolean small) { this.small = small; }
}
