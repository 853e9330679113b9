/*
 * Starts a Drag when a player who is allowed to bend it begins sneaking, with at most one active
 * Drag per player.
 */
package me.Marty.Drag;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class DragListener implements Listener {
	
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		if (event.isCancelled()) return;
		
		Player player = event.getPlayer();
		BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
		
		if (!bp.canBend(CoreAbility.getAbility("Drag"))) return;
		// An active Drag already exists, so this press does not stack a second one.
		if (!CoreAbility.getAbilities(player, Drag.class).isEmpty()) return;
		// The event fires before the state changes, so this lets only the start of sneaking
		// through.
		if (player.isSneaking()) return;
		
		new Drag(player);
	}
}
