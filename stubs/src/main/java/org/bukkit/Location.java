// Stand-in for the Minecraft server API (Bukkit): a position with yaw and pitch in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Adding, subtracting or measuring against another Location never checks its world here, where
 * Bukkit throws IllegalArgumentException for a null or differing world.
 */
public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }

	public Block getBlock() { return world.getBlockAt(this); }

	public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }
	public Location add(Location l) { return add(l.x, l.y, l.z); }
	public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
	public Location subtract(Vector v) { return add(-v.getX(), -v.getY(), -v.getZ()); }
	public Location subtract(Location l) { return add(-l.x, -l.y, -l.z); }
	public Location multiply(double m) { x *= m; y *= m; z *= m; return this; }

	public double distanceSquared(Location l) {
		return (x - l.x) * (x - l.x) + (y - l.y) * (y - l.y) + (z - l.z) * (z - l.z);
	}

	public double distance(Location l) { return Math.sqrt(distanceSquared(l)); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public Vector toVector() { return new Vector(x, y, z); }

	/** The unit vector of the gaze: yaw 0 looks to +z, yaw 90 to -x, pitch 90 straight down. */
	public Vector getDirection() {
		double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
		double xz = Math.cos(pr);
		return new Vector(-xz * Math.sin(yr), -Math.sin(pr), xz * Math.cos(yr));
	}

	public Location setDirection(Vector v) {
		double xz = Math.sqrt(v.getX() * v.getX() + v.getZ() * v.getZ());
		if (xz == 0) {
			pitch = v.getY() > 0 ? -90 : 90;
		} else {
			yaw = (float) Math.toDegrees((Math.atan2(-v.getX(), v.getZ()) + 2 * Math.PI) % (2 * Math.PI));
			pitch = (float) Math.toDegrees(Math.atan(-v.getY() / xz));
		}
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw
				&& l.pitch == pitch;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z);
	}

	@Override
	public String toString() {
		// Prints only the coordinates to two places, while Bukkit's form also names the world, yaw
		// and pitch.
		return String.format("(%.2f, %.2f, %.2f)", x, y, z);
	}
}
