// Stand-in for the bending plug-in (old generation): paralysis by chi-blocking; no ability of the
// stand-in paralyzes, so nobody is paralyzed.
package com.projectkorra.ProjectKorra.chiblocking;

import org.bukkit.entity.Entity;

public class Paralyze {
	public static boolean isParalyzed(Entity entity) {
		return false;
	}
}
