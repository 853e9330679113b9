// Stand-in for the bending plug-in (old generation): earthbending checks (inherited from the shared
// helpers) and its sound, which nobody hears.
package com.projectkorra.ProjectKorra.earthbending;

import org.bukkit.Location;

import standin.Helpers;

public class EarthMethods extends Helpers {
	public static void playEarthbendingSound(Location location) {
	}
}
