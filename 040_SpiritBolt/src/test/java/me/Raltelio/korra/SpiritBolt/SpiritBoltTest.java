/*
 * Checks that SpiritBolt, fired by a click, travels along the gaze, hurts and sets fire to a mob
 * on its line and spares a mob beside it. The cooldown is set both on a hit and when a wall ends
 * the bolt.
 */
package me.Raltelio.korra.SpiritBolt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class SpiritBoltTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theBoltHitsAndBurnsAFarMobOnItsPathOnly() {
		// The first zombie stands straight ahead on the z axis, 37.2 blocks out, and the second
		// stands 4 blocks to the side at z 20.5.
		console.exec("player Wan\nop\nelement Avatar\nbind SpiritBolt\ntp 100.5 64 0.5\nspawn zombie 100.5 64 37.7");
		LivingEntity ahead = (LivingEntity) console.getSpawned();
		console.exec("spawn zombie 104.5 64 20.5");
		LivingEntity aside = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 36");
		// After 36 ticks the far zombie is expected at 17 health, which is 3 below 20, while the
		// one beside the path keeps 20.
		assertEquals(17, ahead.getHealth());
		assertTrue(ahead.getFireTicks() > 0);
		assertEquals(20, aside.getHealth());
		assertTrue(BendingPlayer.of("Wan").isOnCooldown("SpiritBolt"), "a hit sets the cooldown too");
	}

	@Test
	void aWallEndsTheBoltWithTheCooldown() {
		// The two stone blocks at z 5 and 6 sit at head height on the bolt's path, and the
		// cooldown is expected after only 7 ticks.
		console.exec("player Aang\nop\nelement Avatar\nbind SpiritBolt\ntp 200.5 64 0.5\nfill 200 65 5 200 65 6 STONE\nclick\ntick 7");
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("SpiritBolt"));
	}
}
