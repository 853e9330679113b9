// Stand-in for the bending plug-in (new generation): a lavabending ability; the player needs the sub-bending
// permission bending.earth.lavabending besides the element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.earthbending.EarthMethods;

public abstract class LavaAbility extends EarthAbility implements SubAbility {
	public LavaAbility() {
	}

	public LavaAbility(Player player) {
		super(player);
	}

	/** The first lava block along the gaze within the range, or null. */
	public static Block getLavaSourceBlock(Player player, double range) {
		return EarthMethods.sourceBlock(player, range, EarthMethods::isLava);
	}

	public String getSubPermission() {
		return "bending.earth.lavabending";
	}
}
