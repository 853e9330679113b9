/*
 * Checks Shock, which a click fires. It hurts a target just ahead and holds it in place,
 * chi-blocks a player target until the shock wears off, and sets the caster's cooldown.
 */
package me.lorrerix.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class ShockTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aShockedPlayerIsHurtHeldAndChiBlockedUntilReleased() {
		// Zuko is placed at z 3.9 and then Ty casts. After 16 ticks the console switches back to
		// Zuko, who is then teleported away to test the hold.
		console.exec("player Zuko\ntp 0.5 64 3.9\nplayer Ty\nelement Chi\nbind Shock\nclick\ntick 16\nplayer Zuko\ntp 6 64 9\ntick 2");
		Player target = console.getPlayer();
		// From 20 health, a hit of 3 and then 1 more leaves 16.
		assertEquals(16, target.getHealth(), "3, then 1");
		// The teleport to 6 64 9 does not hold, so he stays at z 3.9.
		assertEquals(3.9, target.getLocation().getZ(), 1e-9);
		assertTrue(BendingPlayer.of("Zuko").isChiBlocked());
		assertTrue(BendingPlayer.of("Ty").isOnCooldown("Shock"));
		// After 73 more ticks the chi block has worn off, and flight is no longer allowed.
		console.exec("tick 73");
		assertFalse(BendingPlayer.of("Zuko").isChiBlocked() || target.getAllowFlight());
	}

	@Test
	void aShockedMobStaysWhereItWasHit() {
		console.exec("player Mai\nelement Chi\nbind Shock\ntp 100.5 64 0.5\nspawn zombie 100.5 64 3.9\nclick\ntick 14");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		// The mob is pushed along x after 14 ticks, and three ticks later it must still be at x
		// 100.5.
		mob.setVelocity(new Vector(1, 0, 0));
		console.exec("tick 3");
		assertEquals(100.5, mob.getLocation().getX(), 1e-9);
	}
}
