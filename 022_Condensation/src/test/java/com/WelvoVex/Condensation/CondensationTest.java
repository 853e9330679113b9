/*
 * Tests of Condensation under a storm set once for the whole class: a sneaking Water player in the
 * rain fills empty containers over time, but not under a roof.
 */
package com.WelvoVex.Condensation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class CondensationTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// Rain stays on for every test in the class.
		Bukkit.getWorld("world").setStorm(true);
	}

	@Test
	void sneakingInTheRainFillsOneBottleAboutEveryTwoSeconds() {
		// 44 ticks are 2.2 seconds, enough for one of the 3 bottles to fill, leaving 2 in hand and
		// a water potion elsewhere in the inventory.
		console.exec("player Katara\nelement Water\nitem GLASS_BOTTLE 3\nsneak\ntick 44");
		Player p = console.getPlayer();
		assertEquals(2, p.getItemInHand().getAmount());
		assertEquals(Material.GLASS_BOTTLE, p.getItemInHand().getType());
		assertTrue(p.getInventory().contains(Material.POTION));
	}

	@Test
	void aRoofOverheadKeepsTheRainOut() {
		// The stone six blocks above the player keeps the rain off him, so the bucket stays empty.
		console.exec("player Hama\nelement Water\ntp 100.5 64 0.5\nblock 100 70 0 STONE\nitem BUCKET 1\nsneak\ntick 44");
		assertFalse(console.getPlayer().getInventory().contains(Material.WATER_BUCKET));
	}
}
