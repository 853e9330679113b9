/*
 * Checks the Burrow combo, a right click and then a sneak with Collapse bound, which opens two
 * blocks of ground under the caster and sinks him. Releasing sneak, or holding it past five
 * seconds, launches him upward, and the ground is refilled afterwards, also when he dies in the
 * hole.
 */
package me.solratix.korra.burrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class BurrowTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/** A player on dirt at x who sinks by the combo Collapse (right click) > Collapse (sneak). */
	private Player burrow(String name, int x) {
		// Dirt fills a 3 by 3 area two layers deep, at y 62 and 63, under the player's feet.
		console.exec("player " + name + "\nelement Earth\nbind Collapse\ntp " + x + ".5 64 0.5\nfill " + (x - 1)
				+ " 62 -1 " + (x + 1) + " 63 1 DIRT\nrightclick\nsneak\ntick 1");
		return console.getPlayer();
	}

	@Test
	void theComboSinksTheCasterAndReleasingSneakLaunchesHim() {
		Player p = burrow("Toph", 100);
		assertEquals(Material.AIR, world.getBlockAt(100, 63, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(100, 62, 0).getType());
		assertEquals(62.5, p.getLocation().getY());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("Burrow"));
		console.exec("unsneak\ntick 1");
		// The launch sets an upward speed of exactly 1.
		assertEquals(1, p.getVelocity().getY());
		assertEquals(Material.AIR, world.getBlockAt(100, 63, 0).getType(), "open while he rises out");
		// Ten more ticks refill both opened blocks with dirt.
		console.exec("tick 10");
		assertEquals(Material.DIRT, world.getBlockAt(100, 63, 0).getType());
		assertEquals(Material.DIRT, world.getBlockAt(100, 62, 0).getType());
	}

	@Test
	void theCasterIsLaunchedAfterFiveSecondsWhileStillSneaking() {
		Player p = burrow("Bumi", 200);
		// With the first tick this makes 116 ticks, past the 100 ticks of five seconds. The player
		// still holds sneak, so the launch came from the time limit and not from a release.
		console.exec("tick 115");
		assertTrue(p.isSneaking());
		assertEquals(1, p.getVelocity().getY());
		assertEquals(Material.DIRT, world.getBlockAt(200, 63, 0).getType());
	}

	@Test
	void aCasterWhoDiesInTheHoleLeavesNoHole() {
		burrow("Haru", 300);
		// The hole is refilled within 12 ticks of the caster's death.
		console.exec("die\ntick 12");
		assertEquals(Material.DIRT, world.getBlockAt(300, 63, 0).getType());
		assertEquals(Material.DIRT, world.getBlockAt(300, 62, 0).getType());
	}
}
