/*
 * Starts a lava line when a sneaking player swings an arm and passes every ability check. It then
 * puts LavaLine on cooldown even if no lava was targeted.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class LavaLineListener implements Listener {
	
	/**
	 * Read once when the listener is built, so config edits after load don't change it.
	 */
	private long cooldown = LavaLineAddon.c.get().getLong("Abilities.LavaLine.Cooldown");
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		if (player.isSneaking() && canUse(player)) {
			new LavaLine(player);
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("LavaLine", cooldown);
		}
	}
	
	private boolean canUse(Player player) {
		// Checked first so the final equalsIgnoreCase never runs on null.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}
		if (!GeneralMethods.canBend(player.getName(), "LavaLine")) {
			return false;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "LavaLine", player.getLocation())) {
			return false;
		}
		if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("LavaLine")) {
			return false;
		}
		if (!EarthMethods.canLavabend(player)) {
			return false;
		}
		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("LavaLine")) {
			return true;
		} else {
			return false;
		}
	}

}
