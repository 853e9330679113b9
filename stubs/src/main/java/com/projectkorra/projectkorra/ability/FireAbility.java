// Stand-in for the bending plug-in (new generation): an ability of the fire element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;

public abstract class FireAbility extends ElementalAbility {
	public FireAbility() {
	}

	public FireAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.FIRE;
	}

	public static void playFirebendingSound(Location location) {
	}

	/** Draws nothing (no renderer). */
	public static void playFirebendingParticles(Location location, int amount, double x, double y, double z) {
	}
}
