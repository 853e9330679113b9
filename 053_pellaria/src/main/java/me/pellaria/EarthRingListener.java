/*
 * Starts an EarthRing when a player begins to sneak, and switches that player's active ring from
 * orbiting to shooting when they swing their arm.
 */
package me.pellaria;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class EarthRingListener implements Listener {

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		if (event.isCancelled()) {
			return;
		}
		
		// The event fires before the state changes, so true here means sneaking is being released.
		if (event.getPlayer().isSneaking()) {
			return;
		}
		
		new EarthRing(event.getPlayer());
	}

	@EventHandler
	public void onSwing(PlayerAnimationEvent event) {
		if (event.isCancelled()) {
			return;
		}
		
		if (CoreAbility.hasAbility(event.getPlayer(), EarthRing.class)) {
			CoreAbility.getAbility(event.getPlayer(), EarthRing.class).setSpinning(false);
		}
	}
}
