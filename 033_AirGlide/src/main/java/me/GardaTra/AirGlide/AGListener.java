/*
 * Passes each player move that no earlier handler cancelled to AirGlide.playerGlide, which decides
 * whether it becomes a glide.
 */
package me.GardaTra.AirGlide;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AGListener implements Listener {

    // Handles gliding by listening to the playerMoveEvent.
    @EventHandler
    public void playerGlideHandler(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Bukkit still delivers cancelled events to this handler, so this check is needed.
        if (event.isCancelled()) {
            return;
        }
        AirGlide.playerGlide(player, event);

    }
}
