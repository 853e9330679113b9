/*
 * Checks the Flamethrower blast. With the caster at yaw 90, which faces negative x, a zombie 4
 * blocks ahead loses health in steps of 2. A zombie 4 blocks off along positive z keeps all 20,
 * and the cooldown starts. The second test puts stone in the path, so the zombie behind it keeps
 * full health.
 */
package com.Dortezo.flamethrower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FlamethrowerTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theSpiralFollowsTheGazeAndBurnsAMobAhead() {
		console.exec("player Zuko\nelement Fire\nbind Flamethrower\ntp 0.5 64 100.5 90 0\nspawn zombie -3.5 64 100.5");
		LivingEntity ahead = (LivingEntity) console.getSpawned();
		console.exec("spawn zombie 0.5 64 104.5");
		LivingEntity aside = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 12");
		assertTrue(ahead.getHealth() < 20);
		assertEquals(0, ahead.getHealth() % 2, "2 health per hit");
		assertEquals(20, aside.getHealth());
		assertTrue(BendingPlayer.of("Zuko").isOnCooldown("Flamethrower"));
	}

	@Test
	void theFirstSolidBlockEndsTheBlast() {
		// Yaw 0 faces positive z; the stone at 0 65 201 sits at eye level, one block ahead between
		// the caster and the zombie at z 203.5.
		console.exec("player Azula\nelement Fire\nbind Flamethrower\ntp 0.5 64 200.5 0 0\nblock 0 65 201 STONE\n"
				+ "spawn zombie 0.5 64 203.5\nclick\ntick 12");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
	}
}
