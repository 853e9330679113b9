/*
 * Checks that a click with EarthWave sends a wave along the ground in the facing direction,
 * shoving the mobs on it forward. The wave ends with the caster on cooldown and the ground as
 * before. It also checks that sneaking mid-way throws the mobs up and ends the wave, and that a
 * second click during a wave starts no second one.
 */
package me.yan.earthwave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class EarthWaveTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theWaveRunsAlongTheFacingAndShovesTheMobsOnIt() {
		console.exec("player Toph\nelement Earth\nbind EarthWave\nfill -1 63 -1 1 63 30 DIRT\nspawn zombie 0.5 64 6.5");
		Entity mob = console.getSpawned();
		console.exec("click\ntick 5");
		// The shove is purely along +z at speed 1; the tolerance absorbs floating-point error.
		assertEquals(1, mob.getVelocity().getZ(), 1e-9);
		assertEquals(0, mob.getVelocity().getY());
		// After 18 more ticks the wave has ended, with the mob carried past z 20.
		console.exec("tick 18");
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), EarthWave.class));
		assertTrue(mob.getLocation().getZ() > 20, "shoved along the whole way");
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("EarthWave"));
		// The block at z 10 is dirt once the wave has passed.
		assertEquals(Material.DIRT, Bukkit.getWorld("world").getBlockAt(0, 63, 10).getType());
	}

	@Test
	void sneakingMidWayThrowsTheMobsUp() {
		console.exec("player Bumi\nelement Earth\nbind EarthWave\nfill 99 63 -1 101 63 30 DIRT\ntp 100.5 64 0.5 0 0\n"
				+ "spawn zombie 100.5 64 6.5");
		Entity mob = console.getSpawned();
		console.exec("click\ntick 3\nsneak\ntick 1");
		// The sneak one tick earlier set an upward speed of 0.6 and removed the wave.
		assertEquals(0.6, mob.getVelocity().getY(), 1e-9);
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), EarthWave.class));
	}

	@Test
	void aSecondClickWhileAWaveTravelsStartsNoOther() {
		console.exec("player Bolin\nelement Earth\nbind EarthWave\nfill 199 63 -1 201 63 30 DIRT\ntp 200.5 64 0.5 0 0\n"
				+ "click\ntick 2\nclick\ntick 1");
		// Only the wave from the first click exists.
		assertEquals(1, CoreAbility.getAbilities(console.getPlayer(), EarthWave.class).size());
	}
}
