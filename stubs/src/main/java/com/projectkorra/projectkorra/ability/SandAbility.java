// Stand-in for the bending plug-in (new generation): a sandbending ability; the player needs the sub-bending
// permission bending.earth.sandbending besides the element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

public abstract class SandAbility extends EarthAbility implements SubAbility {
	public SandAbility() {
	}

	public SandAbility(Player player) {
		super(player);
	}

	public String getSubPermission() {
		return "bending.earth.sandbending";
	}
}
