// Stand-in for the bending plug-in (old generation): the Avatar State; the console's `avatar` command
// puts a player into it or out of it.
package com.projectkorra.ProjectKorra.Ability;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class AvatarState {
	private static final Set<Player> players = new HashSet<>();

	public static boolean isAvatarState(Player player) {
		return players.contains(player);
	}

	/** Switches the player into the Avatar State or out of it; true when now in it. */
	public static boolean toggle(Player player) {
		return players.add(player) || !players.remove(player);
	}
}
