// Stand-in for the Minecraft server API (Bukkit): an arrow in flight or stuck.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	public Arrow(Location location) {
		super(EntityType.ARROW, location);
	}
}
