package com.Pellaria.korra.AvatarForm;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

/**
 * Starts AvatarForm on a left click with the ability bound; a click while the form is active ends
 * it, since AvatarForm toggles itself.
 */
public class Activation implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		
		if (canUse(player)) {
			new AvatarForm(player);
		}
	}
	
	private boolean canUse(Player player) {
		// This check must come first, because the last one calls equalsIgnoreCase on the bound
		// ability.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}
		// Also false while the form is on cooldown.
		if (!GeneralMethods.canBend(player.getName(), "AvatarForm")) {
			return false;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "AvatarForm", player.getLocation())) {
			return false;
		}
		if (!GeneralMethods.getBendingPlayer(player.getName()).isToggled()) {
			return false;
		}
		return GeneralMethods.getBoundAbility(player).equalsIgnoreCase("AvatarForm");
	}
	
}
