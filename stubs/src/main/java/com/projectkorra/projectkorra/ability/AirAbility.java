// Stand-in for the bending plug-in (new generation): an ability of the air element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.util.ParticleEffect;

public abstract class AirAbility extends ElementalAbility {
	public AirAbility() {
	}

	public AirAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.AIR;
	}

	public ParticleEffect getAirbendingParticles() {
		return ParticleEffect.CLOUD;
	}

	/** Draws nothing (no renderer). */
	public static void playAirbendingParticles(Location location, int amount, float x, float y, float z) {
	}
}
