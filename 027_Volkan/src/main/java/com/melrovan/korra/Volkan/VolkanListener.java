/*
 * Turns player input into the ability: a sneak toggle selects a source block, and an arm swing
 * fires a blast from that selection, both only when canBend passes.
 */
package com.melrovan.korra.Volkan;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class VolkanListener implements Listener {

	@EventHandler
	public void sneak(PlayerToggleSneakEvent e) {
		Player player = e.getPlayer();
		
		// Only acts when the player is not already sneaking as the toggle fires.
		if (player.isSneaking()) {
			return;
		}
		
		if (canBend(player)) {
			new TopragiSec(player);
		}
	}
	
	@EventHandler
	public void click(PlayerAnimationEvent e) {
		Player player = e.getPlayer();
		
		if (canBend(player)) {
			// Without a stored selection, a click does nothing.
			if (TopragiSec.getHashMap().containsKey(player)) {
				new Volkan(player, TopragiSec.getHashMap().get(player).getSource());
			}
		}
	}
	
	private boolean canBend(Player player) {
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());

		if (!GeneralMethods.canBend(player.getName(), "Volkan")) {
			return false;
		}

		// Rules out null before the equalsIgnoreCase call below.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}

		if (GeneralMethods.isRegionProtectedFromBuild(player, "Volkan",
				player.getLocation())) {
			return false;
		}

		// Set for 6000 ms when a blast starts, so clicks made during it are ignored.
		if (bPlayer.isOnCooldown("Volkan")) {
			return false;
		}

		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Volkan")) {
			return true;
		}
		return false;
	}
	
}
