// Stand-in for the bending plug-in (beta generation): firebending effects; they sound nothing.
package com.projectkorra.projectkorra.firebending;

import org.bukkit.Location;

public class FireMethods {
	public static void playFirebendingSound(Location location) {
	}
}
