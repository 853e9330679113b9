/*
 * Starts a Mend for a player on an uncancelled sneak toggle, unless one is already active.
 */
package me.wellerio.mend.korra;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class MendListener implements Listener  {


    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        if (event.isCancelled()) {
            return;
        }
        // An active instance handles the release toggle itself in progress.
        if (CoreAbility.hasAbility(event.getPlayer(), Mend.class)) {
            return;
        }

        new Mend(event.getPlayer());
    }
}
