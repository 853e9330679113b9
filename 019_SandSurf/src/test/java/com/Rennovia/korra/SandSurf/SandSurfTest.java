/*
 * Tests of SandSurf: while the player sneaks on sand, his velocity is set each tick to his look
 * direction times 0.7, and releasing sneak stops that.
 */
package com.Rennovia.korra.SandSurf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class SandSurfTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void holdingSneakOnSandPushesAlongTheGazeEachTick() {
		console.exec("player Toph\nop\nelement Earth\nbind SandSurf\ntp 100.5 64 0.5 0 -20\nblock 100 63 0 SAND\nsneak\ntick 1");
		Player p = console.getPlayer();
		// Pitch -20 tilts the gaze upward, so the expected velocity has a y part, not only a flat
		// push.
		assertEquals(0, p.getVelocity().distance(p.getLocation().getDirection().multiply(0.7)), 1e-9);
		console.exec("look 90 0\ntick 1");
		// Yaw 90 faces negative x in Bukkit, so a level gaze gives (-0.7, 0, 0).
		assertEquals(0, p.getVelocity().distance(new Vector(-0.7, 0, 0)), 1e-9);
	}

	@Test
	void releasingSneakEndsTheRide() {
		console.exec("player Sha\nop\nelement Earth\nbind SandSurf\ntp 200.5 64 0.5 90 0\nblock 200 63 0 SAND\nsneak\ntick 1\n"
				+ "unsneak\nlook 0 0\ntick 1");
		// The velocity set while facing yaw 90 remains after the turn to yaw 0, showing no tick
		// after the release pushed along the new gaze.
		assertEquals(0, console.getPlayer().getVelocity().distance(new Vector(-0.7, 0, 0)), 1e-9);
	}
}
