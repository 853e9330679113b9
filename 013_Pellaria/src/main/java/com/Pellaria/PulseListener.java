/*
 * Grants night vision to a player who toggles sneak on an earthbendable block while Pulse is bound
 * and usable, then puts Pulse on cooldown. Duration and cooldown are read once, at construction,
 * so later config edits do not reach this listener.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PulseListener implements Listener {

	private int duration;
	private long cooldown;

	public PulseListener() {
		this.duration = PulseAddon.c.get().getInt("Abilities.Pulse.Duration");
		this.cooldown = PulseAddon.c.get().getLong("Abilities.Pulse.Cooldown");
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSneak(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		if (canUse(player)) {
			// The handler fires on both press and release, so it acts only on one toggle, chosen
			// by the player's current sneaking state.
			if (player.isSneaking()) {
				// Only triggers when standing on an earthbendable block
				if (EarthMethods.isEarthbendable(player, player.getLocation().subtract(0, 1, 0).getBlock())) {
					// Duration is in ticks, so the default 400 gives 20 seconds at 20 ticks per
					// second, and amplifier 0 is level one.
					player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, 0));
					GeneralMethods.getBendingPlayer(player.getName()).addCooldown("Pulse", cooldown);
				}
			}
		}
	}

	private boolean canUse(Player player) {
		// This check runs first so the later equalsIgnoreCase call never runs on a null bound
		// ability.
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		}
		if (!GeneralMethods.canBend(player.getName(), "Pulse")) {
			return false;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "Pulse", player.getLocation())) {
			return false;
		}
		if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("Pulse")) {
			return false;
		}
		if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Pulse")) {
			return true;
		}
		return false;
	}
}
