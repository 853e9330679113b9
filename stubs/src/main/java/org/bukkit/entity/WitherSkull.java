// Stand-in for the Minecraft server API (Bukkit): a wither skull projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class WitherSkull extends Entity {
	public WitherSkull(Location location) {
		super(EntityType.WITHER_SKULL, location);
	}
}
