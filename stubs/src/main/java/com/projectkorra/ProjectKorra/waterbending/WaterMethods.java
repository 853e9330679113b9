// Stand-in for the bending plug-in (old generation): waterbending checks.
package com.projectkorra.ProjectKorra.waterbending;

import org.bukkit.entity.Player;

import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.Methods;

public class WaterMethods {
	/** A waterbender who holds the bloodbending permission. */
	public static boolean canBloodbend(Player player) {
		return Methods.isBender(player.getName(), Element.Water) && player.hasPermission("bending.water.bloodbending");
	}

	/** Anyone but those immune to bloodbending. */
	public static boolean canBeBloodbent(Player player) {
		return !player.hasPermission("bending.immune.bloodbending");
	}
}
