// Stand-in for the bending plug-in (beta and new generations): particle kinds; display() draws nothing
// (no renderer).
package com.projectkorra.projectkorra.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.util.Vector;

public enum ParticleEffect {
	BLOCK_CRACK, BUBBLE, CLOUD, CRIT, DRIP_LAVA, DRIP_WATER, EXPLOSION_LARGE, FLAME, HUGE_EXPLOSION, ITEM_CRACK,
	LARGE_SMOKE, LAVA, MAGIC_CRIT, MOB_SPELL, MOB_SPELL_AMBIENT, PORTAL, RED_DUST, SMOKE, SMOKE_LARGE, SNOW_SHOVEL,
	SPELL, SPLASH, WATER_BUBBLE, WATER_DROP, WATER_WAKE, WITCH_MAGIC;

	/** The block a BLOCK_CRACK shows. */
	public static class BlockData {
		/**
		 * Keeps neither argument here, unlike ProjectKorra, which stores material and data for the
		 * particle packet.
		 */
		public BlockData(Material material, byte data) {
		}
	}

	/** The item an ITEM_CRACK shows. */
	public static class ItemData {
		public ItemData(Material material, byte data) {
		}
	}

	/**
	 * ProjectKorra's version sends the particles to players near the center.
	 */
	public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
	}

	public void display(Vector direction, float speed, Location center, double range) {
	}

	public void display(BlockData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
	}

	public void display(BlockData data, Vector direction, float speed, Location center, double range) {
	}

	public void display(ItemData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
	}
}
