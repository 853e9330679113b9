// Stand-in for the bending plug-in (new generation): lets an ability hold a player in the air; the
// player may fly from then on.
package com.projectkorra.projectkorra.util;

import org.bukkit.entity.Player;

public class Flight {
	public Flight(Player player) {
		player.setAllowFlight(true);
	}
}
