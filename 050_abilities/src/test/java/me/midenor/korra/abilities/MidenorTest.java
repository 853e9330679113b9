/*
 * Checks that sneaking with Midenor bound gives the player night vision, that releasing sneak
 * inside the cooldown leaves that effect as it was, and that the ability goes on cooldown.
 */
package me.midenor.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class MidenorTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		// Loads the built classes once, before every test of the class runs.
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakingGivesNightVisionForThirtySecondsOncePerCooldown() {
		console.exec("player Toph\nelement Earth\nbind Midenor\nsneak\ntick 1\nunsneak\ntick 1");
		// Takes the first active effect, so night vision has to be the player's only effect here.
		PotionEffect effect = console.getPlayer().getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.NIGHT_VISION, effect.getType());
		// 598 is the 600-tick effect less the two ticks the script runs after the sneak.
		assertEquals(598, effect.getDuration(), "600 ticks, not renewed on the release within the cooldown");
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("Midenor"));
	}
}
