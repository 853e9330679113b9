/*
 * Checks WaterBall. A click sends a ball along the gaze that hits a zombie 8 blocks ahead within 4
 * ticks for 2 damage, sets its z velocity to 1, puts out its fire and starts the cooldown. A stone
 * block in the path keeps a zombie behind it at full health.
 */
package com.Pellaria;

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

class WaterBallTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theBallHitsAMobAheadPushesItAndPutsItsFireOut() {
		console.exec("player Katara\nop\nelement Water\nbind WaterBall\nspawn zombie 0.5 65.6 8.5");
		LivingEntity zombie = (LivingEntity) console.getSpawned();
		zombie.setFireTicks(100);
		console.exec("click\ntick 4");
		assertEquals(18, zombie.getHealth());
		assertEquals(1, zombie.getVelocity().getZ(), 1e-9, "pushed along the look");
		assertEquals(0, zombie.getFireTicks());
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("WaterBall"));
	}

	@Test
	void aSolidBlockStopsTheBall() {
		// The stone at 100 65 3 is at eye level between the caster and the zombie at z 6.5.
		console.exec("player Kya\nop\nelement Water\nbind WaterBall\ntp 100.5 64 0.5\nblock 100 65 3 STONE\n"
				+ "spawn zombie 100.5 65.6 6.5\nclick\ntick 5");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
	}
}
