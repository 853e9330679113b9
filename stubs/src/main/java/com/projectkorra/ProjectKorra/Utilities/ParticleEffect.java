// Stand-in for the bending plug-in (old generation): particle kinds; display() draws nothing (no
// renderer).
package com.projectkorra.ProjectKorra.Utilities;

import org.bukkit.Location;

public enum ParticleEffect {
	BUBBLE, FLAME, MAGIC_CRIT, PORTAL;

	public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	}
}
