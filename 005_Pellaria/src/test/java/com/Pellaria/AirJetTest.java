/*
 * Checks the AirJet push by reading the player's velocity. Each tick it is 1.2 along the current
 * gaze, so yaw 0 gives positive z and yaw 90 gives negative x, and it stops once the player
 * sneaks. Other tests shorten the Duration setting to end the jet early. They also preset the jet
 * id counter to Integer.MAX_VALUE to check that one jet ending does not end the next.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class AirJetTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	private Vector velocity() {
		return console.getPlayer().getVelocity();
	}

	@Test
	void theJetFollowsTheGazeUntilThePlayerSneaks() {
		console.exec("player Aang\nop\nelement Air\nbind AirJet\ntp 100.5 64 0.5 0 0\nclick\ntick 1");
		assertEquals(1.2, velocity().getZ(), 1e-9);
		console.exec("look 90 0\ntick 1");
		assertEquals(-1.2, velocity().getX(), 1e-9);
		console.exec("sneak\ntick 2\nlook 0 -90\ntick 1");
		// A jet still running would turn the push upward after the look up; the velocity keeps its
		// last negative x value.
		assertEquals(-1.2, velocity().getX(), 1e-9, "no push after sneaking");
	}

	@Test
	void theJetEndsAfterItsDuration() {
		// With Duration 3 the jet is over before the look turns at tick 4, so the velocity stays
		// on positive z; finally puts back 130 for the other tests.
		AirJetAddon.c.get().set("Abilities.AirJet.Duration", 3);
		try {
			console.exec("player Tenzin\nop\nelement Air\nbind AirJet\ntp 200.5 64 0.5 0 0\nclick\ntick 3\nlook 90 0\ntick 1");
			assertEquals(1.2, velocity().getZ(), 1e-9);
		} finally {
			AirJetAddon.c.get().set("Abilities.AirJet.Duration", 130);
		}
	}

	@Test
	void aJetEndedAtTheLastKeyDoesNotEndTheNextJet() throws ReflectiveOperationException {
		Field next = AirJet.class.getDeclaredField("nextId");
		next.setAccessible(true);
		// Jinora's jet starts with the counter at Integer.MAX_VALUE and ends by sneaking; Meelo's
		// jet, started next, must still follow the turn.
		next.setInt(null, Integer.MAX_VALUE);
		console.exec("player Jinora\nop\nelement Air\nbind AirJet\ntp 300.5 64 0.5\nclick\nsneak\ntick 2\n"
				+ "player Meelo\nop\nelement Air\nbind AirJet\ntp 400.5 64 0.5 0 0\nclick\ntick 2\nlook 90 0\ntick 1");
		assertEquals(-1.2, velocity().getX(), 1e-9);
	}
}
