/*
 * Checks AirLaunch speeds through the player's velocity. A click on solid ground launches 2.6
 * along the gaze. A sneak and release launches 2.3 along the gaze at the moment of release, and a
 * click while sneaking launches 3. Standing above water gives no launch.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class AirLaunchTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	private Vector velocity() {
		return console.getPlayer().getVelocity();
	}

	@Test
	void aClickLaunchesAlongTheGaze() {
		console.exec("player Aang\nop\nelement Air\nbind AirLaunch\nblock 100 63 0 STONE\ntp 100.5 64 0.5 0 0\nclick");
		assertEquals(2.6, velocity().getZ(), 1e-9);
	}

	@Test
	void releasingSneakLaunchesAlongTheGazeAtRelease() {
		// The caster looks straight up when pressing sneak but at yaw 90 on release, so the push
		// goes along negative x.
		console.exec("player Tenzin\nop\nelement Air\nbind AirLaunch\nblock 200 63 0 GRASS\ntp 200.5 64 0.5 0 -90\nsneak\n"
				+ "look 90 0\nunsneak");
		assertEquals(-2.3, velocity().getX(), 1e-9);
	}

	@Test
	void aClickWhileSneakingLaunchesHarder() {
		console.exec("player Jinora\nop\nelement Air\nbind AirLaunch\nblock 300 63 0 DIRT\ntp 300.5 64 0.5 0 -90\nsneak\nclick");
		assertEquals(3, velocity().getY(), 1e-9);
	}

	@Test
	void noLaunchWithoutSolidGround() {
		console.exec("player Meelo\nop\nelement Air\nbind AirLaunch\nblock 400 63 0 WATER\ntp 400.5 64 0.5 0 0\nclick");
		assertEquals(new Vector(0, 0, 0), velocity());
	}
}
