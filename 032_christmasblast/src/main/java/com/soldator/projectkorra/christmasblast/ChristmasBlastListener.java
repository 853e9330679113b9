/*
 * Turns every player arm-swing animation, which a left-click produces, into a new ChristmasBlast
 * for that player; this handler filters nothing itself.
 */
package com.soldator.projectkorra.christmasblast;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class ChristmasBlastListener implements Listener {
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		
		new ChristmasBlast(player);
	}
}
