/*
 * Checks the Chi double jump. A player who sprints and moves on stone is allowed to fly. Trying to
 * fly instead sets the velocity to 0.8 straight up and takes flight away again. A second sprint
 * command stops the sprint, and the next move leaves flight off.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class DoubleJumpTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sprintingOnGroundArmsAJumpThatFlightTriggers() {
		// The tp after the sprint command is the move along the stone row that arms the jump.
		console.exec("player Ty\nop\nelement Chi\nfill 100 63 0 100 63 3 STONE\ntp 100.5 64 0.5\nsprint\ntp 100.5 64 1.5");
		Player p = console.getPlayer();
		assertTrue(p.getAllowFlight());
		console.exec("fly");
		assertEquals(new Vector(0, 0.8, 0), p.getVelocity());
		assertFalse(p.getAllowFlight() || p.isFlying());
	}

	@Test
	void stoppingTheSprintDisarmsTheJump() {
		console.exec("player Mai\nop\nelement Chi\nfill 200 63 0 200 63 3 STONE\ntp 200.5 64 0.5\nsprint\ntp 200.5 64 1.5\n"
				+ "sprint\ntp 200.5 64 2.5");
		assertFalse(console.getPlayer().getAllowFlight());
	}
}
