// Stand-in for the bending plug-in (new generation): a plantbending ability; the player needs the sub-bending
// permission bending.water.plantbending besides the element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

public abstract class PlantAbility extends WaterAbility implements SubAbility {
	public PlantAbility() {
	}

	public PlantAbility(Player player) {
		super(player);
	}

	public String getSubPermission() {
		return "bending.water.plantbending";
	}
}
