// Stand-in for the bending plug-in (beta generation): earthbending checks and source picking (the world
// helpers are inherited from the host's shared ones); its sounds are heard by nobody. Sub-bending is
// held by permission (bending.earth.sandbending, ...).
package com.projectkorra.projectkorra.earthbending;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import standin.Helpers;

public class EarthMethods extends Helpers {
	public static boolean isEarthbendable(Material type) {
		return isEarth(type);
	}

	public static boolean isEarth(Block block) {
		return isEarth(block.getType());
	}

	/** Passable blocks. */
	public static boolean isTransparentToEarthbending(Player player, Block block) {
		return !block.getType().isSolid();
	}

	public static boolean canSandbend(Player player) {
		return player.hasPermission("bending.earth.sandbending");
	}

	public static boolean canLavabend(Player player) {
		return player.hasPermission("bending.earth.lavabending");
	}

	/** The first earthbendable block along the gaze within the range, or null. */
	public static Block getEarthSourceBlock(Player player, int range, boolean auto, boolean dynamic, boolean bendable) {
		return sourceBlock(player, range, b -> isEarthbendable(player, b));
	}

	public static void playEarthbendingSound(Location location) {
	}

	public static void playMetalbendingSound(Location location) {
	}
}
