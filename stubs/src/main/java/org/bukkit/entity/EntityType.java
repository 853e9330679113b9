// Stand-in for the Minecraft server API (Bukkit): entity kinds; the living ones can be spawned as mobs.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW, SHEEP, CHICKEN, VILLAGER, FALLING_BLOCK, DROPPED_ITEM,
	ARMOR_STAND, ARROW, WITHER_SKULL
}
