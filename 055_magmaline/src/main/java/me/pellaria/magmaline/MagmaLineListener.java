/*
 * Routes player input to MagmaLine. Pressing sneak replaces the player's existing lines with a new
 * one sourced from the block in their sight line, and an arm swing gives the current line its
 * heading and sets it moving. Both handlers ignore cancelled events and players who can't bend
 * MagmaLine.
 */
package me.pellaria.magmaline;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import java.util.HashSet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class MagmaLineListener implements Listener {
	
	@EventHandler
	public void onClick(PlayerAnimationEvent event) {
		if (event.isCancelled()) {
			return;
		}
		
		Player player = event.getPlayer();
		BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
		
		if (bp.canBend(CoreAbility.getAbility("MagmaLine"))) {
			// A swing affects only an existing line. Swinging again resets the heading to the
			// current look direction.
			if (CoreAbility.hasAbility(player, MagmaLine.class)) {
				MagmaLine ml = CoreAbility.getAbility(player, MagmaLine.class);
				
				ml.setDirection(player.getLocation().getDirection());
				ml.setClicked(true);
			}
		}
	}
	
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		if (event.isCancelled()) {
			return;
		}
		
		Player player = event.getPlayer();
		BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
		
		if (bp.canBend(CoreAbility.getAbility("MagmaLine"))) {
			// isSneaking() still holds the state before the toggle, so this goes on when sneak is pressed.
			if (!player.isSneaking()) {
				// Each old line is reverted and removed before the new one starts, so its cooldown
				// is applied.
				if (!CoreAbility.getAbilities(player, MagmaLine.class).isEmpty()) {
					for (MagmaLine abil : CoreAbility.getAbilities(player, MagmaLine.class)) {
						abil.revertSource();
						abil.remove();
					}
				}
				
				// A null transparent set makes only air see-through, and SourceRadius limits how
				// far the target block may be.
				new MagmaLine(player, player.getTargetBlock((HashSet<Byte>) null, MagmaLine.config().getInt("Abilities.MagmaLine.SourceRadius")));
			}
		}
	}
}
