package me.dorvato.blizzard;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class BlizzardListener implements Listener {
	
	@EventHandler
	public void onSwing(PlayerAnimationEvent event) {
		if (event.isCancelled()) return;
		// The cooldown starts only when a blizzard ends, so no second one starts while one rages.
		if (CoreAbility.hasAbility(event.getPlayer(), Blizzard.class)) return;
		
		// The constructor checks that the player can bend Blizzard.
		new Blizzard(event.getPlayer());
	}
	
}
