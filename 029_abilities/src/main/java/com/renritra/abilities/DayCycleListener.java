package com.renritra.abilities;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

/**
 * Starts DayCycle when a player presses sneak with it bound.
 */
public class DayCycleListener implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onSneak(PlayerToggleSneakEvent event) {
		// Only the press starts it; DayCycle itself ends or slows down once sneak is released.
		if (!event.isSneaking()) return;
		
		Player player = event.getPlayer();
		BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(player);
		
		if (bPlayer == null || !"DayCycle".equalsIgnoreCase(bPlayer.getBoundAbilityName())) return;
		
		// One DayCycle per player: a second one would speed the world up twice.
		if (CoreAbility.hasAbility(player, DayCycle.class)) return;
		
		new DayCycle(player);
	}
}
