/*
 * Checks DayCycle through the world's full time and the cooldown left behind. The second test
 * lowers static tuning fields and restores them in finally, because every test in the run shares
 * them.
 */
package com.renritra.abilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class DayCycleTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void afterTheChargeTimeRunsFasterWhileSneakingThenCooldown() {
		long before = world.getFullTime();
		console.exec("player Aang\nop\nbind DayCycle\nsneak\ntick 120");
		// The world time must pass the plain 120 ticks by more than 30, all gained in the 20
		// sped-up ticks after charging.
		assertTrue(world.getFullTime() - before > 150, "120 ticks, 100 of them charging");
		console.exec("unsneak\ntick 10");
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("DayCycle"));
		// Releasing sneak ends the instance and sets the cooldown.
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), DayCycle.class));
	}

	@Test
	void reachingMaxTimeKeepsTheCooldownOfTheSpeedReached() {
		long charge = DayCycle.chargeDuration, max = DayCycle.maxTime;
		double acceleration = DayCycle.acceleration;
		DayCycle.chargeDuration = 0;
		DayCycle.acceleration = 1;
		// With no charge, an acceleration of 1 and a cap of 200, speed builds fast enough to reach
		// the cap within the 25 ticks.
		DayCycle.maxTime = 200;
		try {
			console.exec("player Wan\nop\nbind DayCycle\nsneak\ntick 25");
		} finally {
			DayCycle.chargeDuration = charge;
			DayCycle.acceleration = acceleration;
			DayCycle.maxTime = max;
		}
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), DayCycle.class));
		// The remaining cooldown is the stored expiry in milliseconds minus now, and more than
		// 400000 ms (400 s) means it was set from the high speed reached.
		long left = BendingPlayer.of("Wan").getCooldowns().get("DayCycle") - System.currentTimeMillis();
		assertTrue(left > 400000, "slowing began near speed 15 of 16: " + left);
	}
}
