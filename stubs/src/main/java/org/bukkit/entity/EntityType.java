// Stand-in for the Minecraft server API (Bukkit): entity kinds, with their height; the living ones can
// be spawned as mobs.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(1.8), ZOMBIE(1.95), SKELETON(1.95), CREEPER(1.7), SPIDER(0.9), PIG(0.9), COW(1.4), SHEEP(1.3),
	CHICKEN(0.7), VILLAGER(1.95), FALLING_BLOCK(0.98), DROPPED_ITEM(0.25), ARMOR_STAND(1.975), ARROW(0.5),
	WITHER_SKULL(0.31);

	private final double height;

	EntityType(double height) {
		this.height = height;
	}

	public double getHeight() {
		return height;
	}
}
