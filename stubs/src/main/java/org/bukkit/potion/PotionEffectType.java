// Stand-in for the Minecraft server API (Bukkit): potion effect kinds.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, HEAL, JUMP, CONFUSION, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, INVISIBILITY,
	BLINDNESS, NIGHT_VISION, HUNGER, POISON, ABSORPTION, SATURATION;

	public String getName() {
		return name();
	}

}
