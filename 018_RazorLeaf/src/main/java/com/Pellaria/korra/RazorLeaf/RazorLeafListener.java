/*
 * Fires a disc when a player swings their arm with the ability bound and PlantArmor active. It
 * then puts both abilities on cooldown and strips the armor and its damage resistance effect.
 */
package com.Pellaria.korra.RazorLeaf;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.waterbending.PlantArmor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.potion.PotionEffectType;

public class RazorLeafListener implements Listener {

	/**
	 * Read once, at class initialization, from the shared config.
	 */
	private static int COOLDOWN = Info.c.get().getInt("Abilities.RazorLeaf.Cooldown");
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		
		if (usable(player)) {
			// Without active PlantArmor the click does nothing and no cooldown is set.
			if (PlantArmor.instances.containsKey(player)) {
				new RazorLeaf(player);
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("RazorLeaf", COOLDOWN);
				// The PlantArmor cooldown comes from the main config, not this ability's file.
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("PlantArmor", ConfigManager.defaultConfig.get().getLong("Abilities.PlantArmor.Cooldown"));
				PlantArmor.removeEffect(player);
				PlantArmor.instances.remove(player);
				player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
			}
		}
	}
	
	public boolean usable(Player player) {
		// The null check must come first, because the final check calls equalsIgnoreCase on the
		// bound ability.
		if (GeneralMethods.getBoundAbility(player) == null) return false;
		else if (!GeneralMethods.canBend(player.getName(), "RazorLeaf")) return false;
		else if (GeneralMethods.isRegionProtectedFromBuild(player, "RazorLeaf", player.getLocation())) return false;
		else if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("RazorLeaf")) return false;
		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("RazorLeaf")) return true;
		return false;
	}
	
}
