// Stand-in for the Minecraft server API (Bukkit): item enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
	FIRE_ASPECT
}
