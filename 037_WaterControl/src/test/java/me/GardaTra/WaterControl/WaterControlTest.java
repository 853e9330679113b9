/*
 * Checks WaterControl by placing a water block in front of a sneaking player and watching the
 * falling block that takes its place. Each test works at its own x, so the blocks of one test do
 * not show up in the other's search.
 */
package me.GardaTra.WaterControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class WaterControlTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/**
	 * Collects the falling blocks within 20 blocks of the player along x only, which keeps apart
	 * the tests that are placed 100 blocks apart.
	 */
	private List<FallingBlock> fallingBlocksNear(Player p) {
		return p.getWorld().getEntities().stream().filter(e -> e instanceof FallingBlock)
				.filter(e -> Math.abs(e.getLocation().getX() - p.getLocation().getX()) < 20).map(e -> (FallingBlock) e).toList();
	}

	@Test
	void theWaterIsLiftedAndFollowsTheGazeWhileSneaking() {
		console.exec("player Katara\nelement Water\nbind WaterControl\ntp 100.5 64 0.5 0 0\nblock 100 65 5 STATIONARY_WATER\nsneak");
		Player p = console.getPlayer();
		// Sneaking alone, with no tick run yet, is expected to turn the source into air and lift a
		// falling water block to y 67, two blocks above it.
		assertEquals(Material.AIR, p.getWorld().getBlockAt(100, 65, 5).getType());
		FallingBlock water = fallingBlocksNear(p).get(0);
		assertEquals(Material.STATIONARY_WATER, water.getMaterial());
		assertEquals(67, water.getLocation().getY());
		console.exec("look 90 0\ntick 1");
		// Yaw 90 faces negative x, so a block that is being steered moves toward negative x.
		assertTrue(water.getVelocity().getX() < 0, "pulled to the left, where the player looks");
		console.exec("unsneak\nlook -90 0\ntick 1");
		// After the release the velocity is sampled, one more tick runs, and the velocity must be
		// the same vector, so nothing steers the block toward the new gaze at positive x.
		Vector released = water.getVelocity();
		console.exec("tick 1");
		assertTrue(released.getX() < 0 && released.equals(water.getVelocity()), "no longer steered");
	}

	@Test
	void aBlockThatIsNotWaterIsLeftInPlace() {
		// Stone in the same spot stays put, and no falling block appears.
		console.exec("player Kya\nelement Water\nbind WaterControl\ntp 200.5 64 0.5 0 0\nblock 200 65 5 STONE\nsneak\ntick 1");
		Player p = console.getPlayer();
		assertEquals(Material.STONE, p.getWorld().getBlockAt(200, 65, 5).getType());
		assertTrue(fallingBlocksNear(p).isEmpty());
	}
}
