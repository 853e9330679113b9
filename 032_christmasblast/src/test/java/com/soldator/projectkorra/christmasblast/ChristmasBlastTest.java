/*
 * Checks that a left click with ChristmasBlast bound gives Speed, Jump and Haste to mobs near the
 * blast's path and then puts it on cooldown, and that a swing with another ability bound does
 * nothing.
 */
package com.soldator.projectkorra.christmasblast;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import standin.Console;
import standin.Host;

class ChristmasBlastTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		// Read on load: without it the part disables itself outside December.
		ConfigManager.defaultConfig.get().set("ExtraAbilities.Christmas.ChristmasBlast.IgnoreMonth", true);
		// Loads the compiled classes once for the whole class.
		Host.load(new File("target/classes"));
		// The part adds its config defaults 20 ticks after load.
		new Console().exec("tick 20");
	}

	/**
	 * True only if the entity has all three effects.
	 */
	private static boolean festive(LivingEntity e) {
		return e.hasPotionEffect(PotionEffectType.SPEED) && e.hasPotionEffect(PotionEffectType.JUMP)
				&& e.hasPotionEffect(PotionEffectType.FAST_DIGGING);
	}

	@Test
	void aLeftClickGivesTheMobsNearTheBlastTheEffectsThenCoolsDown() {
		// Yaw 0 faces +z, so the zombie stands 6 blocks straight ahead.
		console.exec("player Nick\nbind ChristmasBlast\ntp 0.5 64 100.5 0 0\nspawn zombie 0.5 64 106.5");
		LivingEntity ahead = (LivingEntity) console.getSpawned();
		// The pig stands 9 blocks to the side of the path.
		console.exec("spawn pig 9.5 64 106.5");
		LivingEntity aside = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 5");
		assertTrue(festive(ahead));
		assertTrue(aside.getActivePotionEffects().isEmpty(), "beyond radius 4");
		assertTrue(BendingPlayer.of("Nick").isOnCooldown("ChristmasBlast"));
		// The second click comes while the cooldown is running, so the zombie to the -x side gets
		// no effects.
		console.exec("look 90 0\nspawn zombie -5.5 64 100.5\nclick\ntick 5");
		assertTrue(((LivingEntity) console.getSpawned()).getActivePotionEffects().isEmpty(), "on cooldown");
	}

	@Test
	void aSwingWithAnotherAbilityBoundStartsNoBlast() {
		// With AirBlast bound, the swing starts no blast and sets no ChristmasBlast cooldown.
		console.exec("player Kris\nbind AirBlast\ntp 200.5 64 0.5 0 0\nspawn zombie 200.5 64 5.5\nclick\ntick 3");
		assertTrue(((LivingEntity) console.getSpawned()).getActivePotionEffects().isEmpty());
		assertFalse(BendingPlayer.of("Kris").isOnCooldown("ChristmasBlast"));
	}
}
