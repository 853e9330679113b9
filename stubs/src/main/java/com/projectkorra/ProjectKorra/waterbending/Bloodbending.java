// Stand-in for the bending plug-in (old generation): the stock Bloodbending ability; it does not run
// on the stand-in, so nobody is bloodbended.
package com.projectkorra.ProjectKorra.waterbending;

import org.bukkit.entity.Entity;

public class Bloodbending {
	public static boolean isBloodbended(Entity entity) {
		return false;
	}
}
