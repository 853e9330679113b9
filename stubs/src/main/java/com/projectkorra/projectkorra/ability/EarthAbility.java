// Stand-in for the bending plug-in (new generation): an ability of the earth element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

public abstract class EarthAbility extends ElementalAbility {
	public EarthAbility() {
	}

	public EarthAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.EARTH;
	}

	public boolean isEarthbendable(Block block) {
		return isEarthbendable(player, block);
	}

	public static boolean isEarthbendable(Player player, Block block) {
		return EarthMethods.isEarthbendable(player, block);
	}

	public static boolean isMetal(Block block) {
		return EarthMethods.isMetal(block);
	}

	/**
	 * Plays nothing in this stub, unlike ProjectKorra, which plays the configured earthbending
	 * sound there.
	 */
	public static void playEarthbendingSound(Location location) {
	}
}
