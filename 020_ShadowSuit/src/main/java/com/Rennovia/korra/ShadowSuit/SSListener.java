package com.Rennovia.korra.ShadowSuit;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class SSListener implements Listener {

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		if (event.isCancelled()) {
			return;
		}
		// Only a tap of sneak (the press) enters the stealth mode, and only once at a time.
		if (!event.isSneaking() || CoreAbility.hasAbility(event.getPlayer(), ShadowSuit.class)) {
			return;
		}
		// The constructor checks itself whether the player may bend it.
		new ShadowSuit(event.getPlayer());
	}

	@EventHandler
	public void onSlotChange(PlayerItemHeldEvent event) {
		disable(event.getPlayer());
	}

	@EventHandler
	public void onHit(EntityDamageByEntityEvent event) {
		// Attacking and being attacked both end the suit.
		disable(event.getDamager());
		disable(event.getEntity());
	}

	private void disable(Entity entity) {
		if (entity instanceof Player && CoreAbility.hasAbility((Player) entity, ShadowSuit.class)) {
			CoreAbility.getAbility((Player) entity, ShadowSuit.class).setDisabled(true);
		}
	}

}
