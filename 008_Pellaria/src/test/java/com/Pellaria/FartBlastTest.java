/*
 * Checks FartBlast, which is cast by sneaking. A mob behind the caster, opposite the gaze, gets
 * Poison at amplifier 1 and Confusion, a mob ahead gets neither, and the cooldown starts. The
 * cloud stays level even when the caster looks steeply down. Letting go of sneak after one tick
 * leaves a mob 5 blocks behind with no effects.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FartBlastTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aMobBehindTheSneakingCasterIsPoisonedAndNauseated() {
		// Yaw 0 faces positive z, so the zombie at z -1.5 is two blocks behind and the pig at z
		// 3.5 three blocks ahead.
		console.exec("player Aang\nop\nelement Air\nbind FartBlast\ntp 100.5 64 0.5 0 0\nspawn zombie 100.5 64 -1.5");
		LivingEntity behind = (LivingEntity) console.getSpawned();
		console.exec("spawn pig 100.5 64 3.5");
		LivingEntity ahead = (LivingEntity) console.getSpawned();
		console.exec("sneak\ntick 3");
		assertTrue(behind.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.POISON && e.getAmplifier() == 1));
		assertTrue(behind.hasPotionEffect(PotionEffectType.CONFUSION));
		assertFalse(ahead.hasPotionEffect(PotionEffectType.POISON));
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("FartBlast"));
	}

	@Test
	void aCasterLookingDownStillBlastsALevelCloud() {
		// Pitch 80 looks almost straight down, yet the zombie three blocks behind at the same
		// height is still poisoned.
		console.exec("player Tenzin\nop\nelement Air\nbind FartBlast\ntp 300.5 64 0.5 0 80\nspawn zombie 300.5 64 -2.5\nsneak\ntick 4");
		assertTrue(((LivingEntity) console.getSpawned()).hasPotionEffect(PotionEffectType.POISON));
	}

	@Test
	void releasingSneakStopsTheCloud() {
		// Sneak lasts only one tick, and 6 more ticks pass without any effect reaching the zombie
		// 5 blocks behind.
		console.exec("player Gyatso\nop\nelement Air\nbind FartBlast\ntp 200.5 64 0.5 0 0\nspawn zombie 200.5 64 -4.5\nsneak\ntick 1\nunsneak\ntick 6");
		assertEquals(0, ((LivingEntity) console.getSpawned()).getActivePotionEffects().size());
	}
}
