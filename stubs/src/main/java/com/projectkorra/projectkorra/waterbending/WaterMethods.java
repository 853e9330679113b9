// Stand-in for the bending plug-in (beta generation): waterbending checks and source picking (the world
// helpers are inherited from the host's shared ones); its sounds are heard by nobody. Sub-bending is
// held by permission (bending.water.icebending, ...).
package com.projectkorra.projectkorra.waterbending;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import standin.Helpers;

public class WaterMethods extends Helpers {
	public static boolean isPlant(Block block) {
		return switch (block.getType()) {
			case LONG_GRASS, DOUBLE_PLANT, RED_ROSE, YELLOW_FLOWER, SAPLING, LEAVES, VINE, CACTUS, DEAD_BUSH,
					BROWN_MUSHROOM, RED_MUSHROOM, CROPS, CARROT, POTATO, SUGAR_CANE_BLOCK -> true;
			default -> false;
		};
	}

	public static boolean isIce(Block block) {
		return block.getType() == Material.ICE || block.getType() == Material.PACKED_ICE;
	}

	public static boolean canIcebend(Player player) {
		return player.hasPermission("bending.water.icebending");
	}

	public static boolean canPlantbend(Player player) {
		return player.hasPermission("bending.water.plantbending");
	}

	/** Water; ice and plants for those who may bend them. */
	public static boolean isWaterbendable(Block block, Player player) {
		return isWater(block) || isIce(block) && canIcebend(player) || isPlant(block) && canPlantbend(player);
	}

	/** The first ice block along the gaze within the range, or null. */
	public static Block getIceSourceBlock(Player player, double range) {
		return sourceBlock(player, range, WaterMethods::isIce);
	}

	public static void playWaterbendingSound(Location location) {
	}

	public static void playIcebendingSound(Location location) {
	}
}
