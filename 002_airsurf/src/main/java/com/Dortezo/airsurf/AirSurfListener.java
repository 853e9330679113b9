package com.Dortezo.airsurf;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class AirSurfListener implements Listener {
	
	public static boolean isOnCloud(Player player) {
		
		return AirSurf.instances.containsKey(player);
	}

	@EventHandler
	public void onInteract(PlayerAnimationEvent e) {
		
		Player player = e.getPlayer();
		BendingPlayer bplayer = GeneralMethods.getBendingPlayer(player.getName());
		if (GeneralMethods.getBoundAbility(player) == null) {
			
			return;
		}
		if (!GeneralMethods.getBoundAbility(player).equalsIgnoreCase("AirSurf")) {
			
			return;					// these return statements are used to make sure the player has the ability equipped
		}
		if (!GeneralMethods.canBend(player.getName(), "AirSurf")) {
			
			return;
		}
		if (bplayer.isOnCooldown("AirSurf")) {
			
			return;
		}					// none of these will be returned so I can proceed with the ability code
		// The clicker's own ride decides whether a swing mounts or dismounts.
		if (!isOnCloud(player)) {
			
			new AirSurf(player);
		}
		else {
			
			// This skips remove(), so no cooldown is added; the ride's timer entry goes with it.
			AirSurf.instances.remove(player);
			AirSurf.timer.remove(player);
			AirSurf.removeFlight(player);
			return;
		}
	}
}
