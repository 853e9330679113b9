// Stand-in for the bending plug-in (beta generation): chi-blocking checks.
package com.projectkorra.projectkorra.chiblocking;

import com.projectkorra.projectkorra.BendingPlayer;

public class ChiMethods {
	public static boolean isChiBlocked(String player) {
		return BendingPlayer.getBendingPlayer(player) != null && BendingPlayer.getBendingPlayer(player).isChiBlocked();
	}
}
