/*
 * Checks LavaArms, which raises lava arms from a source block the player looks at. The arms follow
 * the gaze, turn to obsidian on a click, and vanish after their duration, and their lava spares
 * the caster while other fire still hurts.
 */
package com.renritra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.entity.EntityCombustEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class LavaArmsTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void armsFollowTheGazeTurnToObsidianOnAClickAndGoAfterTheirTime() {
		// Pitch 40 aims the sneak at the lava source at 100 63 3.
		console.exec("player Toph\nop\nelement Earth\nbind LavaArms\ntp 100.5 64 0.5 0 40\nblock 100 63 3 LAVA\n"
				+ "sneak\ntick 1\nlook 0 -30\ntick 1");
		// Seven blocks from 2 beside the head, rising with the gaze to the tip.
		assertEquals(Material.STATIONARY_LAVA, world.getBlockAt(98, 68, 5).getType());
		// The arms run on both sides of the player, at x 98 and x 102.
		assertEquals(Material.STATIONARY_LAVA, world.getBlockAt(102, 68, 5).getType());
		console.exec("click\ntick 1");
		assertEquals(Material.OBSIDIAN, world.getBlockAt(102, 68, 5).getType());
		long duration = LavaArms.duration;
		// A zero duration lets the next tick expire the arms; finally restores the shared static.
		LavaArms.duration = 0;
		try {
			console.exec("tick 1");
		} finally {
			LavaArms.duration = duration;
		}
		assertEquals(Material.AIR, world.getBlockAt(102, 68, 5).getType());
		// The tip and the base at 102 65 0 are both air, so the whole arm is gone.
		assertEquals(Material.AIR, world.getBlockAt(102, 65, 0).getType());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("LavaArms"));
	}

	@Test
	void armLavaSparesThePlayerButOtherFireDoesNot() {
		console.exec("player Ghazan\nop\nelement Earth\nbind LavaArms\ntp 200.5 64 0.5 0 40\nblock 200 63 3 LAVA\n"
				+ "sneak\ntick 1\ndamage LAVA 4");
		assertEquals(20, console.getPlayer().getHealth());
		EntityCombustEvent burn = new EntityCombustEvent(console.getPlayer(), 5);
		// The combust event is fired straight through the plugin manager to test whether a
		// listener cancels it.
		Bukkit.getPluginManager().callEvent(burn);
		assertTrue(burn.isCancelled(), "the arm beside the player does not set him alight");
		// A fire block at the player's feet takes health from 20 to 19, and the next combust event
		// goes through.
		console.exec("block 200 64 0 FIRE\ndamage FIRE 1");
		assertEquals(19, console.getPlayer().getHealth());
		burn = new EntityCombustEvent(console.getPlayer(), 5);
		Bukkit.getPluginManager().callEvent(burn);
		assertFalse(burn.isCancelled());
	}
}
