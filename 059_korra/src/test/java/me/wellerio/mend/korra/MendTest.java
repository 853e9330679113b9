/*
 * Checks that holding sneak with Mend through a full charge and then releasing gives regeneration
 * and hunger, both at level II for fifteen seconds, and puts Mend on cooldown. An early release
 * gives nothing and starts no cooldown.
 */
package me.wellerio.mend.korra;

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

class MendTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aFullChargeGivesRegenerationAndHungerForFifteenSeconds() {
		// 51 ticks of sneak, a little over two and a half seconds, are enough to complete the
		// charge.
		console.exec("player Katara\nop\nelement Water\nbind Mend\nsneak\ntick 51\nunsneak\ntick 1");
		Player p = console.getPlayer();
		for (PotionEffectType type : new PotionEffectType[] { PotionEffectType.REGENERATION, PotionEffectType.HUNGER }) {
			PotionEffect effect = p.getActivePotionEffects().stream().filter(e -> e.getType() == type).findFirst().orElseThrow();
			assertEquals(1, effect.getAmplifier(), type + " II");
			// 300 ticks are 15 seconds; the range allows for the ticks that pass after the effect
			// is applied.
			assertTrue(effect.getDuration() > 290 && effect.getDuration() <= 300, type + " 15 s");
		}
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("Mend"));
	}

	@Test
	void releasingBeforeTheChargeHealsNothingAndCostsNothing() {
		// Ten ticks of sneak fall short of the charge.
		console.exec("player Yugoda\nop\nelement Water\nbind Mend\ntp 100.5 64 0.5\nsneak\ntick 10\nunsneak\ntick 1");
		assertTrue(console.getPlayer().getActivePotionEffects().isEmpty());
		assertFalse(BendingPlayer.of("Yugoda").isOnCooldown("Mend"));
	}
}
