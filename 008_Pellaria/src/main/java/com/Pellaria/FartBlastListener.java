/*
 * Starts a FartBlast when a player toggles sneak while the ability is bound and usable, then puts
 * it on cooldown. The cooldown is read once when the listener is built, after the config has
 * loaded.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FartBlastListener implements Listener {

	private long cooldown = FartBlastAddon.c.get().getLong("Abilities.FartBlast.Cooldown");

    @EventHandler(priority = EventPriority.NORMAL)
    public void onSneak(PlayerToggleSneakEvent event) {
    	Player player = event.getPlayer();
		// This runs on both pressing and releasing sneak. A blast started on release ends on its
		// first tick, because progress requires sneaking.
		if (canUse(player)) {
			new FartBlast(player);				
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("FartBlast", cooldown);
		}
    }
    
    private boolean canUse(Player p) {
    	// Checked first so the final equalsIgnoreCase never runs on a null bound ability.
    	if (GeneralMethods.getBoundAbility(p) == null) {
    		return false;
    	} else if (!GeneralMethods.canBend(p.getName(), "FartBlast")) {
    		return false;
    	} else if (GeneralMethods.isRegionProtectedFromBuild(p, "FartBlast", p.getLocation())) {
    		return false;
    	} else if (GeneralMethods.getBendingPlayer(p.getName()).isOnCooldown("FartBlast")) {
    		return false;
    	} else if (GeneralMethods.getBoundAbility(p).equalsIgnoreCase("FartBlast")) {
    		return true;
    	} else {
    		return false;
    	}
    }
}
