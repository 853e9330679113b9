package me.dorvato.blizzard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class BlizzardListener implements Listener {
	
	@EventHandler
	public void onSwing(PlayerAnimationEvent event) {
		if (event.isCancelled()) return;
		
		// The constructor checks that the player can bend Blizzard.
		new Blizzard(event.getPlayer());
	}
	
}
