package com.Rennovia.korra.SandSurf;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class SandSurfListener implements Listener {

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		if (event.isCancelled()) {
			return;
		}
		// Only pressing sneak starts the ride; releasing it ends the ride in progress().
		if (!event.isSneaking()) {
			return;
		}
		// The constructor checks itself whether the player may bend it.
		new SandSurf(event.getPlayer());
	}

}
