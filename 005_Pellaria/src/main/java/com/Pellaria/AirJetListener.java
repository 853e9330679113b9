/*
 * Starts an AirJet on each arm-swing event from a player who passes canUse, then puts the ability
 * on cooldown for the configured time.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class AirJetListener implements Listener {

	/**
	 * Read once, when the listener is created.
	 */
	private long COOLDOWN = AirJetAddon.c.get().getLong("Abilities.AirJet.Cooldown");
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player p = event.getPlayer();
		
		if (this.canUse(p)) {
			new AirJet(p);
			GeneralMethods.getBendingPlayer(p.getName()).addCooldown("AirJet", COOLDOWN);
		}
	}
	
	private boolean canUse(Player player) {
		// Checked first so that the final equalsIgnoreCase call never runs on a null bound
		// ability.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}
		if (!GeneralMethods.canBend(player.getName(), "AirJet")) {
			return false;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "AirJet", player.getLocation())) {
			return false;
		}
		if (!GeneralMethods.getBendingPlayer(player.getName()).isToggled()) {
			return false;
		}
		if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("AirJet")) {
			return false;
		}
		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("AirJet")) {
			return true;
		} else {
			return false;
		}
	}
	
}
