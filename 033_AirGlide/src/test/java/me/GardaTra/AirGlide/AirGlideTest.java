/*
 * Checks AirGlide, which pushes a sneaking airbender who falls through air along the gaze. It
 * checks the exact velocity, the loss of flight afterwards, and the cases of standing on ground, a
 * cancelled AirGlideEvent and an empty slot.
 */
package me.GardaTra.AirGlide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.ProjectKorra;

import standin.Console;
import standin.Host;

class AirGlideTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSneakingAirbenderFallingThroughAirGlidesAlongTheGaze() {
		// Yaw 90 faces -x, and the one-block drop after the sneak stands for a fall.
		console.exec("player Aang\nelement Air\nbind AirGlide\ntp 100.5 64 0.5 90 0\nsneak\ntp 100.5 63 0.5");
		Player p = console.getPlayer();
		assertEquals(-0.2, p.getVelocity().getX(), 1e-9);
		assertEquals(0.08, p.getVelocity().getY(), 1e-9);
		// The push is -0.2 along the gaze with a lift of 0.08 and no sideways movement.
		assertEquals(0, p.getVelocity().getZ(), 1e-9);
		assertFalse(p.getAllowFlight(), "a survival player loses flight after the push");
	}

	@Test
	void noPushWithoutSneakingOrWithGroundBelow() {
		console.exec("player Jinora\nelement Air\nbind AirGlide\ntp 200.5 64 0.5\ntp 200.5 63 0.5\n"
				+ "block 200 62 0 STONE\nsneak\ntp 200.5 62.5 0.5");
		assertEquals(new Vector(0, 0, 0), console.getPlayer().getVelocity());
	}

	@Test
	void aListenerCancellingAirGlideEventStopsTheGlide() {
		// Cancels every AirGlideEvent; it is registered only for this one script and unregistered
		// right after, so it does not reach later tests.
		Listener canceller = new Listener() {
			@EventHandler
			public void cancel(AirGlideEvent e) {
				e.setCancelled(true);
			}
		};
		Bukkit.getPluginManager().registerEvents(canceller, ProjectKorra.plugin);
		console.exec("player Tenzin\nelement Air\nbind AirGlide\ntp 300.5 64 0.5\nsneak\ntp 300.5 63 0.5");
		AirGlideEvent.getHandlerList().unregister(canceller);
		assertEquals(new Vector(0, 0, 0), console.getPlayer().getVelocity());
	}

	@Test
	void aSneakingAirbenderWithAnEmptySlotDoesNotGlide() {
		// Nothing is bound, so the held slot is empty.
		console.exec("player Meelo\nelement Air\ntp 400.5 64 0.5\nsneak\ntp 400.5 63 0.5");
		assertEquals(new Vector(0, 0, 0), console.getPlayer().getVelocity());
		assertFalse(AGMethods.canAirGlide(console.getPlayer()));
	}
}
