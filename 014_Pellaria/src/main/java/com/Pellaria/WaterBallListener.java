/*
 * Starts a water ball when a player swings their arm with WaterBall bound, bending toggled on and
 * no cooldown running. It then puts the ability on cooldown for the configured time.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class WaterBallListener implements Listener {

	/**
	 * Read once at construction, so later config changes are not seen by this listener.
	 */
	private long COOLDOWN = 0;

	public WaterBallListener() {
		this.COOLDOWN = WaterBallAddon.config.get().getLong("Abilities.WaterBall.Cooldown");
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		if(event.isCancelled()) {
			return;
		} else if (canUse(player)) {
			if (GeneralMethods.getBendingPlayer(player.getName()).isToggled()) {
				new WaterBall(player);
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("WaterBall", this.COOLDOWN);
			}
		}
	}

	/**
	 * Each check returns false early; the null check must come first because the last check calls
	 * equalsIgnoreCase on the bound ability.
	 */
	private boolean canUse(Player player) {
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		} else if (!GeneralMethods.canBend(player.getName(), "WaterBall")) {
			return false;
		} else if (GeneralMethods.isRegionProtectedFromBuild(player, "WaterBall", player.getLocation())) {
			return false;
		} else if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("WaterBall")) {
			return false;
		} else if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("WaterBall")) {
			return true;
		}
		return false;
	}
}
