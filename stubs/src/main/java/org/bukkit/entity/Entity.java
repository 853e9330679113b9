// Stand-in for the Minecraft server API (Bukkit): an entity with location, velocity, fire ticks and a
// dead/removed flag. Each tick the server moves every entity that is not a player by its velocity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private static int nextId = 1;

	private final int id = nextId++;
	private final EntityType type;
	protected UUID uuid = UUID.randomUUID();
	protected Location location;
	private Vector velocity = new Vector();
	private int fireTicks;
	private float fallDistance;
	private boolean dead;
	private String customName;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() { return id; }
	public UUID getUniqueId() { return uuid; }
	public EntityType getType() { return type; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location.clone(); }
	public Vector getVelocity() { return velocity.clone(); }
	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
	public int getFireTicks() { return fireTicks; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public float getFallDistance() { return fallDistance; }
	public void setFallDistance(float distance) { fallDistance = distance; }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isDead() { return dead; }
	public void remove() { dead = true; }
	protected void revive() { dead = false; }

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean isOnGround() {
		return location.clone().subtract(0, 0.05, 0).getBlock().getType().isSolid();
	}

	/** The height of its box; every box is 0.6 wide. */
	public double getHeight() {
		return type.getHeight();
	}

	/** The others whose boxes meet this one's box grown by the distances. */
	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.location;
			if (e != this && Math.abs(l.getX() - location.getX()) <= dx + 0.6 && Math.abs(l.getZ() - location.getZ()) <= dz + 0.6
					&& l.getY() <= location.getY() + getHeight() + dy && l.getY() + e.getHeight() >= location.getY() - dy) {
				list.add(e);
			}
		}
		return list;
	}

	/** One server tick of the entity's own motion: it moves by its velocity and burns down. */
	public void tick() {
		location.add(velocity);
		if (fireTicks > 0) {
			fireTicks--;
		}
	}

	public String getName() {
		return type.name().charAt(0) + type.name().substring(1).toLowerCase() + "#" + id;
	}

	@Override
	public String toString() {
		return getName();
	}
}
