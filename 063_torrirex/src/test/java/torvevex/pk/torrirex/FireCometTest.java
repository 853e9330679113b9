/*
 * Checks FireComet through console scripts. A charged comet must hurt and burn nearby mobs, clear
 * a crater that later comes back, throw each crater block once and leave other falling blocks
 * alone. After a module reload it must run as one comet. Configuration is set once for the class,
 * and each test uses its own x so that craters and entities stay apart.
 */
package torvevex.pk.torrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FireCometTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// Read when the first comet is made; 20 ticks instead of 1000 so the crater reverts soon.
		new Console().exec("config ExtraAbilities.emberdev.FireComet.DelayRegenTime 20");
	}

	@Test
	void aChargedCometBlastsACraterThatRevertsAndBurnsTheMobsNearIt() {
		// Sneak held for 60 ticks gives the charged comet of the test's name, and the stone fills
		// y 65 to 70 over the zombie's column.
		console.exec("player Zuko\nelement Fire\nbind FireComet\ntp 100.5 64 0.5 0 0\nfill 97 65 12 103 70 16 STONE\n"
				+ "spawn zombie 100.5 64 14.5\nsneak\ntick 60");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		// From full health of 20, a reading of 16 means the comet dealt 4.
		assertEquals(16, mob.getHealth());
		assertTrue(mob.getFireTicks() > 0);
		assertEquals(Material.AIR, world.getBlockAt(100, 65, 14).getType());
		assertEquals(Material.STONE, world.getBlockAt(100, 65, 15).getType(), "radius 3");
		assertTrue(BendingPlayer.getBendingPlayer("Zuko").isOnCooldown("FireComet"));
		// The 20-tick regen delay set in load() has to pass before the cleared block turns back to
		// stone.
		console.exec("tick 20");
		assertEquals(Material.STONE, world.getBlockAt(100, 65, 14).getType());
	}

	@Test
	void eachCraterBlockIsThrownOnce() {
		// The world outlives each test, so falling blocks already present are recorded and left
		// out of the count.
		List<Entity> before = new ArrayList<>(world.getEntities());
		console.exec("player Azula\nelement Fire\nbind FireComet\ntp 200.5 64 0.5 0 0\nblock 200 65 12 STONE\n"
				+ "block 200 65 13 STONE\nsneak\ntick 60");
		assertEquals(Material.AIR, world.getBlockAt(200, 65, 13).getType());
		assertEquals(2, world.getEntities().stream().filter(e -> e instanceof FallingBlock && !before.contains(e)).count());
	}

	@Test
	void anotherFallingBlockStillLandsAfterAComet() {
		console.exec("player Iroh\nelement Fire\nbind FireComet\ntp 300.5 64 0.5 0 0\nblock 300 65 12 STONE\nsneak\ntick 60\n"
				+ "block 310 63 0 STONE");
		// The test spawns this sand itself, and it falls one block a tick onto the stone at y 63.
		world.spawnFallingBlock(new Location(world, 310.5, 65.5, 0.5), Material.SAND, (byte) 0).setVelocity(new Vector(0, -1, 0));
		console.exec("tick 3");
		assertEquals(Material.SAND, world.getBlockAt(310, 64, 0).getType());
	}

	@Test
	void aReloadedModuleMakesOneCometThatMovesOncePerTick() {
		// Stopping the host and calling onThisLoad again registers the module anew, and the
		// instance count below would catch a comet made twice from one sneak.
		Host.stop();
		new FireCometInfo().onThisLoad();
		console.exec("player Ozai\nelement Fire\nbind FireComet\ntp 400.5 64 0.5 0 0\nspawn arrow 402.5 65.5 10.5");
		Entity near = console.getSpawned();
		console.exec("spawn arrow 402.5 65.5 25.5\nsneak\ntick 1");
		assertEquals(1, FireComet.getInstances(FireComet.class).size());
		console.exec("tick 80");
		// The comet sets each arrow it passes on fire; at 1.5 blocks a tick it passes the far one 10 ticks later.
		assertEquals(10, console.getSpawned().getFireTicks() - near.getFireTicks());
	}
}
