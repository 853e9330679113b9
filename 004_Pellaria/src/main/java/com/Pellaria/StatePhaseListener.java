/*
 * Runs StatePhase on each arm-swing animation. It finds the block the player is looking at within
 * the configured range and checks that the player may use the ability. It then turns a sand
 * target's surroundings into dirt, or an earthbendable target's surroundings into sand, and starts
 * the cooldown. Range and cooldown are read once, when the listener is constructed.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class StatePhaseListener implements Listener {

	/**
	 * Read only at construction, so later config changes do not reach this listener.
	 */
	private int range = StatePhaseAddon.c.get().getInt("Abilities.StatePhase.Range");
	private long cooldown = StatePhaseAddon.c.get().getLong("Abilities.StatePhase.Cooldown");
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		Block b = player.getTargetBlock(null, range);
		if (canUse(player)) {
			// Sand is checked first, so a sand target always goes back to dirt even if it is also
			// earthbendable.
			if (b.getType().equals(Material.SAND)) {
				new SandPhase(player, b);
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("StatePhase", cooldown);
			} else if (EarthMethods.isEarthbendable(player, b)) {
				new EarthPhase(player, b);
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("StatePhase", cooldown);
			}
		}
	}
	
	private boolean canUse(Player player) {
		// Checked first so that the equalsIgnoreCase call at the end never runs on null.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}
		if (!EarthMethods.canSandbend(player)) {
			return false;
		}
		if (!GeneralMethods.canBend(player.getName(), "StatePhase")) {
			return false;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "StatePhase", player.getLocation())) {
			return false;
		}
		if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("StatePhase")) {
			return false;
		}
		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("StatePhase")) {
			return true;
		}
		return false;
	}
	
}
