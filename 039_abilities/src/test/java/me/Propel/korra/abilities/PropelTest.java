/*
 * Checks Propel. A click launches the player along his aim and sets the cooldown, while a solid
 * block right ahead cancels the launch with no cooldown.
 */
package me.Propel.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

class PropelTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickLaunchesThePlayerAlongTheAim() {
		console.exec("player Lee\nelement Chi\nbind Propel\ntp 100.5 64 0.5 90 -30\nclick");
		Player p = console.getPlayer();
		// Yaw 90 with pitch -30 aims toward negative x and upward, and the expected velocity is
		// that unit direction times 3.
		Vector expected = p.getEyeLocation().getDirection().multiply(3);
		assertEquals(0, p.getVelocity().distance(expected), 1e-9);
		assertTrue(BendingPlayer.of("Lee").isOnCooldown("Propel"));
	}

	@Test
	void aSolidBlockAheadStopsTheLaunch() {
		// Facing positive z from 200.5 64 0.5, the stone at 200 65 1 sits in the very next block,
		// at head height.
		console.exec("player Mako\nelement Chi\nbind Propel\ntp 200.5 64 0.5 0 0\nblock 200 65 1 STONE\nclick");
		assertEquals(0, console.getPlayer().getVelocity().length());
		assertFalse(BendingPlayer.of("Mako").isOnCooldown("Propel"));
	}
}
