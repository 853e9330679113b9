package com.Pellaria.korra.LavaWalk;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class LavaWalkListener implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void onMove(PlayerMoveEvent event) {
		// Passive: every move tries it, and LavaWalk checks itself whether the player may use it.
		new LavaWalk(event.getPlayer());
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onHit(EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			// A player who is hit while lavawalking cannot lavawalk for StunTime milliseconds.
			if (LavaWalk.instances.containsKey(player)) {
				LavaWalk.stun(player, LavaWalkInfo.c.get().getLong("Abilities.LavaWalk.StunTime"));
			}
		}
	}
}
