/*
 * Drives the Flight ability through Console scripts and checks the velocity that Flight.progress
 * sets on each tick: the gaze direction times 0.8, for as long as the player sneaks in the air.
 * Host.load runs once before the tests.
 */
package me.GardaTra.Flight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class FlightTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakingInTheAirCarriesThePlayerAlongTheGazeUntilReleased() {
		// No bending.ability.Flight node is registered, so only ops may bend it.
		console.exec("player Aang\nop\nelement Air\nbind Flight\ntp 100.5 70 0.5 90 0\nsneak\ntick 1");
		Player p = console.getPlayer();
		// Yaw 90 with pitch 0 gives the gaze (-1, 0, 0), so the first tick sets x to -0.8.
		assertEquals(-0.8, p.getVelocity().getX(), 1e-9);
		console.exec("look 0 0\ntick 1");
		assertEquals(0.8, p.getVelocity().getZ(), 1e-9);
		// Once sneak is released, progress removes the flight before it steers, so the velocity
		// set while facing positive z stays.
		console.exec("unsneak\nlook 90 0\ntick 1");
		assertEquals(0.8, p.getVelocity().getZ(), 1e-9, "no longer steered");
	}

	@Test
	void sneakingOnTheGroundDoesNotFly() {
		// Standing on the stone block, the player fails FListener's ground check, so no flight
		// starts.
		console.exec("player Tenzin\nop\nelement Air\nbind Flight\nblock 200 63 0 STONE\ntp 200.5 64 0.5 90 0\nsneak\ntick 1");
		assertEquals(new Vector(0, 0, 0), console.getPlayer().getVelocity());
	}
}
