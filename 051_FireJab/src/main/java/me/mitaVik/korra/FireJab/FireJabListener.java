package me.mitaVik.korra.FireJab;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FireJabListener implements Listener {

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		// Only pressing sneak shoots a blast; the FireJab constructor does the bending check.
		if(event.isCancelled() || !event.isSneaking()) {
			return;
		}
		new FireJab(event.getPlayer());
	}
}
