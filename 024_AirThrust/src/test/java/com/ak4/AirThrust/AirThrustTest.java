/*
 * Tests that AirThrust on sneak replaces any velocity with a straight upward push of 2.5 and
 * starts a one-second cooldown.
 */
package com.ak4.AirThrust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class AirThrustTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSneakThrustsStraightUp() {
		console.exec("player Aang\nop\nelement Air\nbind AirThrust");
		Player p = console.getPlayer();
		// A sideways velocity the thrust must replace, not add to.
		p.setVelocity(new Vector(1, 0, 1));
		console.exec("sneak");
		assertEquals(new Vector(0, 2.5, 0), p.getVelocity());
		// The cooldown map holds the end time in ms; the 100 ms window allows for time the test
		// itself spends.
		long left = BendingPlayer.of("Aang").getCooldowns().get("AirThrust") - System.currentTimeMillis();
		assertTrue(left > 900 && left <= 1000, left + " ms");
	}
}
