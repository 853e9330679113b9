/*
 * Turns player input into EarthSmash actions when earthSmashCheck passes. Toggling sneak
 * constructs an EarthSmash, and an arm swing calls EarthSmash.launchSmash. It also cancels
 * suffocation damage for living entities whose eyes are within 3 blocks of any EarthSmash in the
 * shared EarthSmash.instances collection.
 */
package com.fensano.cooladekorra.abilities;

import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.chiblocking.Paralyze;
import com.projectkorra.ProjectKorra.waterbending.Bloodbending;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class EarthSmashListener implements Listener {

	public EarthSmashListener() {
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void earthSmashSneakEvent(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();

		if (event.isCancelled()) return;

		// The event fires on both pressing and releasing sneak, so a new EarthSmash is constructed
		// on each toggle that passes the check.
		if (earthSmashCheck(player)) {
			new EarthSmash(player);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void earthSmashPunchEvent(PlayerAnimationEvent event) {
		Player player = event.getPlayer();

		if (event.isCancelled()) return;

		if (earthSmashCheck(player)) {
			EarthSmash.launchSmash(player);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void earthSmashSuffocationEvent(EntityDamageEvent event) {
		if (event.isCancelled()) return;

		Entity ent = event.getEntity();
		DamageCause cause = event.getCause();

		// Entities suffocating near an EarthSmash take no damage.
		if (ent instanceof LivingEntity && cause == DamageCause.SUFFOCATION) {
			for (EarthSmash smash : EarthSmash.instances) {
				if (smash.getLoc() == null) continue;
				// Comparing squared distances avoids a square root. Eyes 2 blocks away give 4 < 9,
				// so the damage is cancelled, while exactly 3 blocks gives 9 and is not. The first
				// match ends the search.
				if (smash.getLoc().distanceSquared(((LivingEntity) ent).getEyeLocation()) < Math.pow(3, 2)) {
					event.setCancelled(true);
					return;
				}
			}
		}
	}

	/**
	 * True only when EarthSmash is bound (any case), a held weapon is allowed by
	 * Properties.Earth.CanBendWithWeapons, and the player is not paralyzed, bloodbended or
	 * chi-blocked. A null binding returns false first.
	 */
	private boolean earthSmashCheck(Player player) {
		String ability = Methods.getBoundAbility(player);
		if (ability == null) return false;
		if (Methods.isWeapon(player.getItemInHand().getType()) && !ProjectKorra.plugin.getConfig().getBoolean("Properties.Earth.CanBendWithWeapons")) return false;
		if (!(ability.equalsIgnoreCase("EarthSmash"))) return false;
		if (Paralyze.isParalyzed(player) || (Bloodbending.isBloodbended(player)) || (Methods.isChiBlocked(player.getName())))  {
			return false;
		} else {
			return true;
		}
	}
}
