// Stand-in for the bending plug-in (new generation): a healing ability; the player needs the sub-bending
// permission bending.water.healing besides the element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

public abstract class HealingAbility extends WaterAbility implements SubAbility {
	public HealingAbility() {
	}

	public HealingAbility(Player player) {
		super(player);
	}

	public String getSubPermission() {
		return "bending.water.healing";
	}
}
