/*
 * Checks LavaShot, where a sneak and release while aimed at a source picks it and turns earth to
 * lava. A click then fires lava that moves one block a tick along the gaze, and each lava block
 * goes away soon after. Picked earth comes back when fired or dropped by another sneak. A picked
 * lava source is used up by a shot but stays lava when dropped. Without a source, a click empties
 * a held lava bucket.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class LavaShotTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void anEarthSourceTurnsToLavaAndTheShotAdvancesOneBlockATick() {
		// Pitch 45 from eye height aims at the dirt at 100 63 3, which the sneak and release
		// picks.
		console.exec("player Toph\nop\nelement Earth\nbind LavaShot\ntp 100.5 64 0.5 0 45\nblock 100 63 3 DIRT\nsneak\nunsneak");
		assertEquals(Material.LAVA, world.getBlockAt(100, 63, 3).getType());
		// After one tick the lava is at 100 64 3, just above the picked block, and 9 more ticks
		// take it to z 12, one block a tick.
		console.exec("look 0 0\nclick\ntick 1");
		assertEquals(Material.DIRT, world.getBlockAt(100, 63, 3).getType(), "the picked earth comes back");
		assertEquals(Material.LAVA, world.getBlockAt(100, 64, 3).getType());
		assertTrue(BendingPlayer.getBendingPlayer(console.getPlayer()).isOnCooldown("LavaShot"));
		console.exec("tick 9");
		assertEquals(Material.LAVA, world.getBlockAt(100, 64, 12).getType());
		assertEquals(Material.AIR, world.getBlockAt(100, 64, 3).getType(), "each lava block is gone shortly after");
	}

	@Test
	void aLavaSourceIsUsedUpAndTheShotHurtsAMob() {
		console.exec("player Kuvira\nop\nelement Earth\nbind LavaShot\ntp 200.5 64 0.5 0 45\nblock 200 63 3 STATIONARY_LAVA\n"
				+ "sneak\nunsneak\nlook 0 0\nspawn zombie 200.5 64 8.5\nclick\ntick 10");
		// The zombie at z 8.5 loses 1 health to the shot, and the still lava source it was fired
		// from is gone.
		assertEquals(19, ((LivingEntity) console.getSpawned()).getHealth());
		assertEquals(Material.AIR, world.getBlockAt(200, 63, 3).getType());
	}

	@Test
	void withoutASourceALavaBucketIsEmptied() {
		// No block is picked, so the lava bucket in the inventory is emptied instead and lava
		// appears at 300 65 2.
		console.exec("player Bolin\nop\nelement Earth\nbind LavaShot\ntp 300.5 64 0.5 0 0\nitem LAVA_BUCKET\nclick\ntick 1");
		Player p = console.getPlayer();
		assertFalse(p.getInventory().contains(Material.LAVA_BUCKET));
		assertTrue(p.getInventory().contains(Material.BUCKET));
		assertEquals(Material.LAVA, world.getBlockAt(300, 65, 2).getType());
	}

	@Test
	void aPickedStillLavaSourceStaysLavaWhenAnotherSneakDropsIt() {
		// The second sneak is aimed at yaw 90, away from the picked block, which drops the pick;
		// still lava must stay still lava.
		console.exec("player Ghazan\nop\nelement Earth\nbind LavaShot\ntp 400.5 64 0.5 0 45\nblock 400 63 3 STATIONARY_LAVA\n"
				+ "sneak\nunsneak\nlook 90 45\nsneak\nunsneak");
		assertEquals(Material.STATIONARY_LAVA, world.getBlockAt(400, 63, 3).getType());
	}

	@Test
	void anotherSneakGivesBackAPickedEarthAndLeavesAnEmptiedPickAlone() {
		console.exec("player Bumi\nop\nelement Earth\nbind LavaShot\ntp 500.5 64 0.5 0 45\nblock 500 63 3 DIRT\n"
				+ "sneak\nunsneak\nlook 90 45\nsneak\nunsneak");
		assertEquals(Material.DIRT, world.getBlockAt(500, 63, 3).getType());
		// A still lava source is picked and then removed by the script; dropping that pick leaves
		// the spot as air.
		console.exec("block 500 63 3 STATIONARY_LAVA\nlook 0 45\nsneak\nunsneak\nblock 500 63 3 AIR\nlook 90 45\nsneak\nunsneak");
		assertEquals(Material.AIR, world.getBlockAt(500, 63, 3).getType());
	}
}
