/*
 * Starts a FireDisc on each arm-swing animation that is not cancelled, but only for players whose
 * bending state permits the ability looked up by name.
 */
package me.pellaria.firedisc;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class FireDiscListener implements Listener {

	@EventHandler
	public void onClick(PlayerAnimationEvent event) {
		// Cancelled swings are ignored, so a cancellation by another listener also stops the
		// ability.
		if (event.isCancelled()) return;
		
		Player player = event.getPlayer();
		BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
		if (bp.canBend(CoreAbility.getAbility("FireDisc"))) {
			new FireDisc(player);
		}
	}
}
