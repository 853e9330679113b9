// Stand-in for the Minecraft server API (Bukkit): the kinds of potion an item can hold.
package org.bukkit.potion;

public enum PotionType {
	WATER
}
