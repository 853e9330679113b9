// Stand-in for the bending plug-in (new generation): a flight ability; the player needs the sub-bending
// permission bending.air.flight besides the element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

public abstract class FlightAbility extends AirAbility implements SubAbility {
	public FlightAbility() {
	}

	public FlightAbility(Player player) {
		super(player);
	}

	public String getSubPermission() {
		return "bending.air.flight";
	}
}
