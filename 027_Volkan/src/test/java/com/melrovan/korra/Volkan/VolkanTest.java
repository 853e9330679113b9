/*
 * Checks Volkan, where an earthbender picks a stone block by looking down and sneaking, then
 * clicks while looking level to send lava from it. Each test lays its own stone floor at y 63 in a
 * separate x region and checks the lava block, the mob's health, the cooldown and how the blocks
 * revert.
 */
package com.melrovan.korra.Volkan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

class VolkanTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickSendsBriefLavaFromTheSelectedBlockIntoAMob() {
		// Pitch 45 aims the sneak at the floor to select a block, and the zombie stands at z 4.5
		// in the path of the level click.
		console.exec("player Toph\nelement Earth\nbind Volkan\nfill -3 63 0 3 63 12 STONE\nspawn zombie 0.5 64 4.5\n"
				+ "look 0 45\nsneak\nlook 0 0\nclick\ntick 1");
		assertEquals(Material.LAVA, world.getBlockAt(0, 63, 3).getType());
		// The zombie's health falls from 20 to 15.
		assertEquals(15, ((LivingEntity) console.getSpawned()).getHealth());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("Volkan"));
		console.exec("tick 5");
		// Five ticks later the block is stone again, so the lava lasts only briefly.
		assertEquals(Material.STONE, world.getBlockAt(0, 63, 3).getType());
	}

	@Test
	void theSelectionLapsesWhenTheBoundAbilityChanges() {
		console.exec("player Bumi\nelement Earth\nbind Volkan\ntp 100.5 64 0.5\nfill 97 63 0 103 63 12 STONE\n"
				+ "look 0 45\nsneak\nslot 2\ntick 1\nslot 1\nlook 0 0\nclick\ntick 1");
		assertFalse(BendingPlayer.of("Bumi").isOnCooldown("Volkan"));
		assertEquals(Material.STONE, world.getBlockAt(100, 63, 3).getType());
	}

	@Test
	void anAvatarWhoBendsEarthUsesItToo() {
		// The player's elements are Avatar and Earth rather than Earth alone, and the hit still
		// lands.
		console.exec("player Kyoshi\nelement Avatar Earth\nbind Volkan\ntp 200.5 64 0.5\nfill 197 63 0 203 63 12 STONE\n"
				+ "spawn zombie 200.5 64 4.5\nlook 0 45\nsneak\nlook 0 0\nclick\ntick 1");
		assertEquals(15, ((LivingEntity) console.getSpawned()).getHealth());
	}

	@Test
	void theLavasPathTurnsToAirHalfASecondLater() {
		console.exec("player Ghazan\nelement Earth\nbind Volkan\ntp 300.5 64 0.5\nfill 297 63 0 303 63 12 STONE\n"
				+ "look 0 45\nsneak\nlook 0 0\nclick\ntick 6");
		// After 6 ticks the lava block has reverted to stone.
		assertEquals(Material.STONE, world.getBlockAt(300, 63, 3).getType());
		console.exec("tick 10");
		// Ten ticks later (half a second at 20 ticks per second) the path block at z 3 is air,
		// while z 12 past the lava's reach stays stone.
		assertEquals(Material.AIR, world.getBlockAt(300, 63, 3).getType());
		assertEquals(Material.STONE, world.getBlockAt(300, 63, 12).getType());
	}
}
