/*
 * Static helpers for Condensation: the rain-exposure check that gates starting and continuing a
 * session, the particle and sound effects it plays, and an inventory-space test.
 */
package com.WelvoVex.Condensation;

import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class CMethods {

	public static boolean canUseCondensation(Player player) {
		Location pLoc = player.getLocation();
		Block block = pLoc.getWorld().getHighestBlockAt(pLoc.getBlockX(), pLoc.getBlockZ());
		// Lifting the location two blocks above the feet means any cover block close overhead
		// makes the height comparison fail.
		pLoc.setY(pLoc.getY() + 2);

		Biome[] invalidBiomes = { Biome.DESERT, Biome.DESERT_HILLS, Biome.DESERT_MOUNTAINS, Biome.SAVANNA,
				Biome.SAVANNA_MOUNTAINS, Biome.SAVANNA_PLATEAU, Biome.SAVANNA_PLATEAU_MOUNTAINS, Biome.MESA,
				Biome.MESA_BRYCE, Biome.MESA_PLATEAU, Biome.MESA_PLATEAU_FOREST, Biome.MESA_PLATEAU_FOREST_MOUNTAINS,
				Biome.MESA_PLATEAU_MOUNTAINS };

		// All three must hold: nothing above the player's column, a storm in the world, and a
		// biome at that column outside the dry list.
		if (pLoc.getBlockY() > block.getY() && pLoc.getWorld().hasStorm()
				&& !Arrays.asList(invalidBiomes).contains(player.getLocation().getWorld().getBiome(pLoc.getBlockX(), pLoc.getBlockZ()))) {
			return true;
		}
		return false;
	}

	public static void playCondensationParticles(Location loc) {
		// Each call picks a fresh random X and Z spread, so the particles land in a different
		// place every tick.
		ParticleEffect.DRIP_WATER.display(loc, (float) Math.random(), 1, (float) Math.random(), 0, 3);
		ParticleEffect.SPLASH.display(loc, (float) Math.random(), 1, (float) Math.random(), 0, 20);

	}

	public static void playCondensationSound(Location loc) {
		WaterMethods.playWaterbendingSound(loc);
	}

	public static boolean isInventoryFull(Player player) {
		// firstEmpty returns -1 when no slot in the inventory is empty.
		if (player.getInventory().firstEmpty() == -1) {
			return true;
		}
		return false;

	}

}
