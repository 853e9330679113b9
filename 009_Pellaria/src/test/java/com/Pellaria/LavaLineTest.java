/*
 * Checks LavaLine: sneaking and clicking while aimed at a lava block grows new lava from it along
 * the gaze. After the sneak ends, the grown lava turns back to air within 21 ticks, while the
 * source block stays lava.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class LavaLineTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void lavaGrowsFromTheSourceWhileSneakingAndRevertsASecondLater() {
		// Pitch 25 aims at the source at 100 64 3; the look then turns level, so the line grows
		// along positive z and reaches z 6 within 4 ticks.
		console.exec("player Toph\nop\nelement Earth\nbind LavaLine\ntp 100.5 64 0.5 0 25\nblock 100 64 3 LAVA\n"
				+ "sneak\nclick\nlook 0 0\ntick 4");
		assertEquals(Material.LAVA, world.getBlockAt(100, 64, 5).getType());
		assertEquals(Material.LAVA, world.getBlockAt(100, 64, 6).getType());
		console.exec("unsneak\ntick 21");
		assertEquals(Material.AIR, world.getBlockAt(100, 64, 5).getType());
		assertEquals(Material.AIR, world.getBlockAt(100, 64, 6).getType());
		assertEquals(Material.LAVA, world.getBlockAt(100, 64, 3).getType(), "the source stays");
	}
}
