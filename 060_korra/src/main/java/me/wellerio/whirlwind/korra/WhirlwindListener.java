/*
 * Starts a Whirlwind for the player on each sneak toggle, unless the event was cancelled or
 * CoreAbility already reports one for them.
 */
package me.wellerio.whirlwind.korra;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class WhirlwindListener implements Listener{
	
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		
		if(event.isCancelled())
			return;
		
		// This check stops repeated toggles from stacking more than one Whirlwind on a player.
		if(CoreAbility.hasAbility(event.getPlayer(), Whirlwind.class))
			return;
		
		// Constructing the ability starts it for the player
		new Whirlwind(event.getPlayer());
	}

}
