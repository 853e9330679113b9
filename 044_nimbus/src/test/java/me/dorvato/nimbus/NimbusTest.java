/*
 * Checks Nimbus, which sneaking starts through NimbusListener. The ride carries the player along
 * the gaze at 0.7 with no vertical speed, ends on its own, and then the cooldown starts.
 */
package me.dorvato.nimbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class NimbusTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// A Duration of 500 holds for every test, and it is set once through a fresh Console
		// before any test runs.
		new Console().exec("config AddonAbilities.ExampleAuthor.Nimbus.Duration 500");
	}

	/**
	 * True while an active ability named Nimbus belongs to the named player.
	 */
	private boolean riding(String player) {
		return CoreAbility.getActive().stream().anyMatch(a -> a.getName().equals("Nimbus") && a.getPlayer().getName().equals(player));
	}

	@Test
	void sneakingRidesTheCloudAlongTheGazeThenTheCooldownStarts() {
		console.exec("player Aang\nop\nelement Air\nbind Nimbus\ntp 100.5 64 0.5 90 0\nsneak\ntick 1");
		Vector v = console.getPlayer().getVelocity();
		// Yaw 90 faces negative x, so the velocity is (-0.7, 0, 0).
		assertEquals(-0.7, v.getX(), 1e-6);
		assertEquals(0, v.getY(), 1e-6, "no falling");
		console.exec("look 0 0\ntick 1");
		assertEquals(0.7, console.getPlayer().getVelocity().getZ(), 1e-6);
		console.exec("tick 10");
		// Twelve ticks pass in all before the ride must be over and the cooldown started.
		assertFalse(riding("Aang"));
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("Nimbus"));
	}

	@Test
	void sneakingAgainDoesNotProlongTheRide() {
		// The second sneak comes while the first ride is still active, so NimbusListener starts no
		// new one, and the ride ends after the same twelve ticks as before.
		console.exec("player Tenzin\nop\nelement Air\nbind Nimbus\ntp 200.5 64 0.5\nsneak\ntick 5\nunsneak\nsneak\ntick 7");
		assertFalse(riding("Tenzin"));
	}
}
