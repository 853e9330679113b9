// Stand-in for the Minecraft server API (Bukkit): a mob, spawned from the console.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creature extends LivingEntity {
	private LivingEntity target;

	public Creature(EntityType type, Location location) {
		super(type, location);
	}

	public LivingEntity getTarget() { return target; }
	public void setTarget(LivingEntity target) { this.target = target; }
}
