/*
 * Checks IceSlice through console scripts. Sneaking and releasing while looking at ice lifts it
 * one block, and a click then throws it, hurting the first mob in line and putting the source
 * back. A reloaded module must handle one sneak once, and each test keeps its own x on the shared
 * world.
 */
package torvevex.pk.torrirex;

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

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class IceSliceTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theRaisedIceIsThrownAsASliceThatCutsAMob() {
		// Pitch 60 looks down at the ice at y 63, two blocks ahead.
		console.exec("player Katara\nop\nelement Water\nbind IceSlice\ntp 0.5 64 0.5 0 60\nblock 0 63 2 ICE\n"
				+ "sneak\nunsneak\ntick 3");
		assertEquals(Material.AIR, world.getBlockAt(0, 63, 2).getType());
		assertEquals(Material.ICE, world.getBlockAt(0, 64, 2).getType());
		// Looking level again aims the throw along +z toward the zombie at z 10.5.
		console.exec("look 0 0\nspawn zombie 0.5 65 10.5\nclick\ntick 12");
		assertEquals(16, ((LivingEntity) console.getSpawned()).getHealth());
		assertEquals(Material.ICE, world.getBlockAt(0, 63, 2).getType());
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 2).getType());
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("IceSlice"));
	}

	@Test
	void theSliceStopsAtTheFirstMobItHits() {
		console.exec("player Kya\nop\nelement Water\nbind IceSlice\ntp 100.5 64 0.5 0 60\nblock 100 63 2 ICE\n"
				+ "sneak\nunsneak\ntick 3\nlook 0 0\nspawn zombie 100.5 65 6.5\nspawn zombie 100.5 65 12.5\nclick\ntick 14");
		// getSpawned gives the later, farther zombie at z 12.5, which must keep full health
		// because the nearer one stops the slice.
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
	}

	@Test
	void aReloadedModuleHandlesEachSneakOnce() {
		Host.stop();
		new IceSliceInfo().onThisLoad();
		console.exec("player Hama\nop\nelement Water\nbind IceSlice\ntp 200.5 64 0.5 0 60\nblock 200 63 2 ICE\nsneak\ntick 3");
		assertEquals(Material.ICE, world.getBlockAt(200, 63, 2).getType(), "the first sneak only starts the ability");
	}
}
