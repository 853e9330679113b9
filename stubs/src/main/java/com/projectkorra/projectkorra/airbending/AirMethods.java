// Stand-in for the bending plug-in (beta generation): airbending effects; they sound nothing.
package com.projectkorra.projectkorra.airbending;

import org.bukkit.Location;

public class AirMethods {
	public static void playAirbendingSound(Location location) {
	}
}
