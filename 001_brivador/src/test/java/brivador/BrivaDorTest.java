/*
 * Drives BrivaDor through console scripts and checks the blocks and cooldown it leaves. A click by
 * an Earth bender with BrivaDor bound to slot 1 turns nearby lava to stone, and changing the held
 * slot turns it back to lava. The second test checks that a cast which has already ended does not
 * write its old lava over a block changed since.
 */
package brivador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class BrivaDorTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void lavaTurnsToStoneWhileBoundAndBackWhenTheSlotChanges() {
		console.exec("player Alex\nelement Earth\nbind BrivaDor 1\nblock 2 64 0 LAVA\nblock 9 64 0 LAVA\nclick\ntick 1");
		assertEquals(Material.STONE, world.getBlockAt(2, 64, 0).getType());
		// Block 9 64 0 is set as lava in the same script, so it shows where the cast's reach
		// stops.
		assertEquals(Material.LAVA, world.getBlockAt(9, 64, 0).getType(), "outside radius 5");
		assertTrue(BendingPlayer.of("Alex").isOnCooldown("BrivaDor"));
		console.exec("slot 2\ntick 1");
		assertEquals(Material.LAVA, world.getBlockAt(2, 64, 0).getType());
	}

	@Test
	void anEndedCastDoesNotRevertItsBlocksAgain() {
		// The dirt is set after the first cast was reverted by the slot change, so a second revert
		// of that cast would turn it back to lava; the later cast and slot change would trigger
		// that.
		console.exec("player Bria\nelement Earth\nbind BrivaDor 1\ntp 100.5 64 0.5\nblock 102 64 0 LAVA\nclick\ntick 1\n"
				+ "slot 2\ntick 1\nblock 102 64 0 DIRT\ntick 40\nslot 1\nclick\ntick 1\nslot 2\ntick 1");
		assertEquals(Material.DIRT, world.getBlockAt(102, 64, 0).getType());
	}
}
