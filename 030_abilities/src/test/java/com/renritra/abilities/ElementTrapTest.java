/*
 * Checks ElementTrap's stages on a zombie two blocks ahead: the slowness grows with each stage,
 * the held mob follows the aim, a click after a fresh charged sneak crushes it, and a click
 * without one pulls it instead.
 */
package com.renritra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class ElementTrapTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	private static int slowness(LivingEntity mob) {
		return mob.getActivePotionEffects().stream().filter(e -> e.getType() == PotionEffectType.SLOW)
				.mapToInt(PotionEffect::getAmplifier).findFirst().orElse(0);
	}

	@Test
	void eachStageSlowsTheMobMoreThenItFollowsTheAimAndAChargedClickCrushesIt() {
		// Pitch 20 aims at the zombie at z 2.5, and the cast is held for 90 ticks.
		console.exec("player Kyoshi\nop\nbind ElementTrap\ntp 100.5 64 0.5 0 20\nspawn zombie 100.5 64 2.5\nsneak\ntick 90");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		int early = slowness(mob);
		assertTrue(early >= 1 && early < 5, "first stages: " + early);
		console.exec("tick 110");
		// By 200 ticks the trap holds the mob at Slowness amplifier 5, its held stage.
		assertEquals(5, slowness(mob));
		// Turning to yaw 30 drags the held mob from x 100.5 toward -x.
		console.exec("look 30 20\ntick 10");
		assertTrue(mob.getLocation().getX() < 99.5, "held mob follows the aim to -x");
		// Releasing sneak and pressing it again starts a crush charge, and after 42 ticks the
		// click kills the mob and sets the cooldown.
		console.exec("unsneak\ntick 1\nsneak\ntick 42\nclick\ntick 1");
		assertTrue(mob.isDead());
		assertTrue(BendingPlayer.of("Kyoshi").isOnCooldown("ElementTrap"));
	}

	@Test
	void aClickWithoutANewChargedSneakPullsInsteadOfCrushing() {
		long charge = ElementTrap.chargeDuration;
		// A zero charge time lets the stages pass without a charge; finally restores the shared
		// static.
		ElementTrap.chargeDuration = 0;
		try {
			// Sneak is held from the cast on, so no press has started a crush charge.
			console.exec("player Suki\nop\nbind ElementTrap\ntp 200.5 64 0.5 0 20\nspawn zombie 200.5 64 2.5\nsneak\ntick 120\nclick\ntick 1");
		} finally {
			ElementTrap.chargeDuration = charge;
		}
		LivingEntity mob = (LivingEntity) console.getSpawned();
		assertEquals(20, mob.getHealth());
		// Health stays at 20, and a negative z velocity moves the mob back toward the player at z
		// 0.5.
		assertTrue(mob.getVelocity().getZ() < 0, "pulled toward the player");
		assertFalse(BendingPlayer.of("Suki").isOnCooldown("ElementTrap"));
	}
}
