// Stand-in for the bending plug-in (old generation): firebending effects; they sound nothing.
package com.projectkorra.ProjectKorra.firebending;

import org.bukkit.Location;

public class FireMethods {
	public static void playFirebendingSound(Location location) {
	}
}
