/*
 * Starts a FireBlade on each arm swing of a player whose BendingPlayer passes canBend for the
 * registered FireBlade ability, which covers its binding and cooldown. Cancelled swings start
 * nothing, and each swing that passes the check builds a new instance.
 */
package me.mitavik.korra.fireblade;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class FireBladeListener implements Listener {

    @EventHandler
    public void onClick(PlayerAnimationEvent event) {
        if (event.isCancelled()) {
            return;
        }

        Player player = event.getPlayer();
        BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
        // The FireBlade constructor does no bending check, so the click is checked here.
        if (bp.canBend(CoreAbility.getAbility("FireBlade"))) {
            new FireBlade(player);
        }
    }
}
