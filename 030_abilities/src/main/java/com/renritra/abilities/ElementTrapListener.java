package com.renritra.abilities;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

/**
 * Starts ElementTrap on a sneak press and passes left clicks to a trap that holds its target.
 */
public class ElementTrapListener implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onSneak(PlayerToggleSneakEvent event) {
        // Only the press starts a trap, not the release.
        if (!event.isSneaking()) return;

        Player player = event.getPlayer();
        BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(player);

        if (bPlayer == null || !"ElementTrap".equalsIgnoreCase(bPlayer.getBoundAbilityName())) return;

        // A player with a trap running keeps it: in the held stage a new press charges the crush.
        if (CoreAbility.hasAbility(player, ElementTrap.class)) return;

        new ElementTrap(player);
    }

    @EventHandler(ignoreCancelled = true)
    public void onClick(PlayerAnimationEvent event) {
        ElementTrap trap = CoreAbility.getAbility(event.getPlayer(), ElementTrap.class);

        // Only a held target (stage 5) can be pulled or crushed.
        if (trap != null && trap.stage == 5) {
            trap.throwTarget();
        }
    }
}
