// Stand-in for the bending plug-in (old generation): the stock Suffocate ability; it does not run on the
// stand-in, so nobody channels it.
package com.projectkorra.ProjectKorra.airbending;

import org.bukkit.entity.Player;

public class Suffocate {
	public static boolean isChannelingSphere(Player player) {
		return false;
	}

	public static void remove(Player player) {
	}
}
