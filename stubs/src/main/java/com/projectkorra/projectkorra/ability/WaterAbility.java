// Stand-in for the bending plug-in (new generation): an ability of the water element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

public abstract class WaterAbility extends ElementalAbility {
	public WaterAbility() {
	}

	public WaterAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.WATER;
	}

	/** Water, ice and snow, and plants. */
	public boolean isWaterbendable(Material type) {
		return switch (type) {
			case WATER, STATIONARY_WATER, ICE, PACKED_ICE, SNOW, SNOW_BLOCK, LONG_GRASS, DOUBLE_PLANT, RED_ROSE,
					YELLOW_FLOWER, SAPLING, LEAVES, VINE -> true;
			default -> false;
		};
	}

	/** The first water block (or plant, where plants may be used) along the gaze within the range, or
	 * null. */
	public static Block getWaterSourceBlock(Player player, double range, boolean plantbending) {
		return WaterMethods.sourceBlock(player, range, b -> WaterMethods.isWater(b) || plantbending && WaterMethods.isPlant(b));
	}

	/** Water is half as strong again at night (from 13000 to 23000 of the day). */
	public static double getNightFactor(World world) {
		return world.getTime() >= 13000 && world.getTime() < 23000 ? 1.5 : 1;
	}

	public static void playWaterbendingSound(Location location) {
	}
}
