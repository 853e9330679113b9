// Stand-in for the bending plug-in (beta generation): the stock AirShield ability; it does not run on
// the stand-in, so no point is within a shield.
package com.projectkorra.projectkorra.airbending;

import org.bukkit.Location;

public class AirShield {
	public static boolean isWithinShield(Location location) {
		return false;
	}
}
