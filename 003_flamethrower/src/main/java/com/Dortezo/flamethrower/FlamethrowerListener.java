/*
 * Starts a Flamethrower when a player swings their arm, but only if every check below passes.
 */
package com.Dortezo.flamethrower;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class FlamethrowerListener implements Listener {
	
	@EventHandler
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bplayer = GeneralMethods.getBendingPlayer(player.getName());
		// This null check must come before the equalsIgnoreCase call below, which would otherwise
		// throw.
		if(GeneralMethods.getBoundAbility(player) == null) return;
		if(!GeneralMethods.canBend(player.getName(), "Flamethrower")) return;
		if(GeneralMethods.isRegionProtectedFromBuild(player, "Flamethrower", player.getLocation())) return;
		// The Flamethrower constructor adds the cooldown, so repeated swings during it are
		// ignored.
		if(bplayer.isOnCooldown("Flamethrower")) return;
		if(!GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Flamethrower")) return;
		new Flamethrower(player);
	}

}
