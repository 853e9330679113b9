/*
 * Gives a player regeneration when constructed. It must not be created before
 * MedKitAddon.onThisLoad sets the config.
 */
package com.Pellaria;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MedKit {
	
	/**
	 * Potion duration is in ticks, so the default 120 lasts six seconds; amplifier 1 gives level
	 * II.
	 */
	private int duration = MedKitAddon.c.get().getInt("Abilities.MedKit.Healing.Duration");
	private int amplifier = MedKitAddon.c.get().getInt("Abilities.MedKit.Healing.Amplifier");
	
	public MedKit (Player player) {
		player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, amplifier));
	}
}
