/*
 * Drives EarthSmash through Console scripts and then reads blocks from the shared world or the
 * state of the player or the spawned mob. Each test works in its own x column (100 to 500), so
 * clumps left by earlier tests stay out of the way. The raise helper is the common setup: a full
 * charge released at earth, leaving a clump centred at x 65 6 that later steps grab, shoot, ride
 * or stand beside.
 */
package com.fensano.cooladekorra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class EarthSmashTest {
	private final Console console = new Console();
	/**
	 * All block checks read the server's first world.
	 */
	private final World world = Bukkit.getServer().getWorlds().get(0);

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/** Earth two deep ahead of the player (holding dirt, no weapon), who looks at it from x+0.5 64 0.5;
	 * the smash rises to centre x 65 6. */
	private void raise(String name, int x) {
		// Builds a two-deep dirt slab from x-3 to x+3 and z 3 to 13. The player faces +z with
		// pitch 15, looking down at it, and holds sneak for 31 ticks before releasing; the first
		// test shows that 5 ticks is too short.
		console.exec("player " + name + "\nelement Earth\nbind EarthSmash\nitem DIRT\nfill " + (x - 3) + " 62 3 " + (x + 3)
				+ " 63 13 DIRT\ntp " + (x + 0.5) + " 64 0.5 0 15\nsneak\ntick 31\nunsneak\ntick 3");
	}

	private Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	@Test
	void aFullChargeReleasedAtEarthRaisesAClump() {
		console.exec("player Toph\nelement Earth\nbind EarthSmash\nitem DIRT\nfill 97 62 3 103 63 13 DIRT\n"
				+ "tp 100.5 64 0.5 0 15\nsneak\ntick 5\nunsneak\ntick 3");
		// A 5-tick charge followed by a release leaves the spot empty.
		assertEquals(Material.AIR, at(100, 65, 6), "released before the charge time");
		raise("Toph", 100);
		assertEquals(Material.DIRT, at(100, 65, 6));
		// The raised clump is at least two blocks tall at its centre column.
		assertEquals(Material.DIRT, at(100, 66, 6));
	}

	@Test
	void aGrabbedClumpFollowsTheGaze() {
		raise("Bumi", 200);
		// A level sneak grabs the clump, and turning to yaw 30 moves it off x 200 to x 197, toward
		// -x.
		console.exec("look 0 0\nsneak\ntick 1\nlook 30 0\ntick 1");
		assertEquals(Material.AIR, at(200, 65, 6));
		assertEquals(Material.DIRT, at(197, 65, 5));
	}

	@Test
	void aShotClumpHurtsAndKnocksBackAMob() {
		raise("Haru", 300);
		// The zombie stands straight ahead at z 14.5, and the click shoots the held clump at it.
		console.exec("look 0 0\nsneak\ntick 1\nspawn zombie 300.5 64 14.5\nclick\ntick 10");
		LivingEntity zombie = (LivingEntity) console.getSpawned();
		// The zombie's health falls from 20 to 13, and a positive z velocity means it was pushed
		// away from the player.
		assertEquals(13, zombie.getHealth());
		assertTrue(zombie.getVelocity().getZ() > 0);
	}

	@Test
	void noSuffocationDamageNearAClump() {
		raise("Kuvira", 400);
		// The first 2-point suffocation hit lands inside the clump at z 6.5 and the second clear
		// of it at z 12.5, so 20 - 2 = 18 shows that only one hit counted.
		console.exec("tp 400.5 64 6.5\ndamage SUFFOCATION 2\ntp 400.5 64 12.5\ndamage SUFFOCATION 2");
		assertEquals(18, console.getPlayer().getHealth(), "only the hit away from the clump");
	}

	@Test
	void aRiderSneakingOnTopIsCarriedAlongHisGazeUntilHeLetsGo() {
		raise("Bolin", 500);
		// The player stands on top at y 67, facing -x (yaw 90), and sneaks for 5 ticks.
		console.exec("tp 500.5 67 6.5 90 0\nsneak\ntick 5");
		assertEquals(497, console.getPlayer().getLocation().getX(), 1e-9);
		// The rider moves at -0.7 along x, and the clump has moved with him from x 499 to x 496.
		assertEquals(-0.7, console.getPlayer().getVelocity().getX(), 1e-9);
		assertEquals(Material.AIR, at(499, 65, 6));
		assertEquals(Material.DIRT, at(496, 65, 6));
		console.exec("unsneak\ntick 3");
		// After the release and 3 more ticks he is still at x 497, so the carrying stopped when
		// sneak was let go.
		assertEquals(497, console.getPlayer().getLocation().getX(), 1e-9);
	}
}
