/*
 * Checks the EarthSink combo: a sneak with Collapse on slot 1, then a click after switching to
 * EarthTunnel on slot 2. The combo sinks the targeted mob or player one block into the ground
 * beside a raised ring of earth and slows a sunk player. The ground reverts after four seconds,
 * and ground only one layer deep sinks nothing.
 */
package me.torrirex.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class EarthSinkTest {
	/**
	 * Shared by all three tests. Each test first places its caster facing +z, pitched 10 degrees
	 * down.
	 */
	private static final String COMBO = "element Earth\nbind Collapse 1\nbind EarthTunnel 2\nsneak\nslot 2\nclick\ntick 1";
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void theTargetedMobSinksIntoARingOfEarthThatRevertsAfterFourSeconds() {
		// Dirt under a layer of grass covers a 5 by 7 patch, with the zombie on its centre eight
		// blocks ahead of the caster.
		console.exec("fill -2 62 5 2 62 11 DIRT\nfill -2 63 5 2 63 11 GRASS\nspawn zombie 0.5 64 8.5\n"
				+ "player Toph\ntp 0.5 64 0.5 0 10");
		Entity mob = console.getSpawned();
		console.exec(COMBO);
		// The mob now stands in block y 63, one below the surface it spawned on.
		assertEquals(63, mob.getLocation().getBlockY());
		assertEquals(Material.AIR, world.getBlockAt(0, 63, 8).getType());
		// The grass raised to y 64 beside the mob is part of the ring.
		assertEquals(Material.GRASS, world.getBlockAt(1, 64, 8).getType());
		assertEquals(Material.DIRT, world.getBlockAt(0, 63, 9).getType());
		// 81 ticks cover the 80 ticks of four seconds plus one, after which the ground is back as
		// it was.
		console.exec("tick 81");
		assertEquals(Material.GRASS, world.getBlockAt(0, 63, 8).getType());
		assertEquals(Material.AIR, world.getBlockAt(1, 64, 8).getType());
	}

	@Test
	void aSunkPlayerIsSlowedAndTheCasterCoolsDown() {
		console.exec("fill 98 62 5 102 63 11 DIRT\nplayer Katara\ntp 100.5 64 8.5\nplayer Bolin\ntp 100.5 64 0.5 0 10\n" + COMBO);
		Player target = Bukkit.getPlayer("Katara");
		assertEquals(63, target.getLocation().getBlockY());
		assertTrue(target.hasPotionEffect(PotionEffectType.SLOW) && target.hasPotionEffect(PotionEffectType.JUMP));
		assertTrue(BendingPlayer.of("Bolin").isOnCooldown("EarthSink"));
	}

	@Test
	void groundTooThinForTheWallsSinksNothing() {
		// Only one layer of stone is placed here, against two layers in the other tests, and the
		// pig stays at y 64.
		console.exec("fill 198 63 5 202 63 11 STONE\nspawn pig 200.5 64 8.5\nplayer Aang\ntp 200.5 64 0.5 0 10\n" + COMBO);
		assertEquals(64, console.getSpawned().getLocation().getY());
	}
}
