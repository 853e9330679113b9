// Stand-in for the bending plug-in (old generation): airbending effects; they draw and sound nothing
// (no renderer).
package com.projectkorra.ProjectKorra.airbending;

import org.bukkit.Location;

public class AirMethods {
	public static void playAirbendingParticles(Location location, int amount) {
	}

	public static void playAirbendingParticles(Location location, int amount, float x, float y, float z) {
	}

	public static void playAirbendingSound(Location location) {
	}
}
