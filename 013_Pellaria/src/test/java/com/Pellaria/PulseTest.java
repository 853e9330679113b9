/*
 * Checks Pulse for Earth benders: pressing sneak while on stone gives nothing yet. Releasing it
 * gives Night Vision for 400 ticks, 20 seconds at 20 ticks a second, and starts the cooldown.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class PulseTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void releasingSneakOnEarthGivesNightVisionFor20Seconds() {
		console.exec("player Toph\nop\nelement Earth\nbind Pulse\nblock 0 63 0 STONE\nsneak");
		Player toph = console.getPlayer();
		assertFalse(toph.hasPotionEffect(PotionEffectType.NIGHT_VISION), "not on the press");
		console.exec("unsneak");
		// Night Vision has to be the first active effect; any other effect first would fail the
		// type check.
		PotionEffect vision = toph.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.NIGHT_VISION, vision.getType());
		assertEquals(400, vision.getDuration());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("Pulse"));
	}
}
