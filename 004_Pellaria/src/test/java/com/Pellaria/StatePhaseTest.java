/*
 * Checks StatePhase, which is cast by clicking while looking down. Earth blocks in a 5x5 square
 * turn to sand, including stone, while glass is left alone. Sand in the square turns to dirt, and
 * stone is left as it is. A click during the cooldown changes nothing, and one after 41 more ticks
 * works again.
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

class StatePhaseTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void earthInTheSquareTurnsToSand() {
		// At pitch 45 from eye height the gaze meets the ground near 100 63 2, and the asserted
		// blocks fit a square of x 98 to 102 and z 0 to 4 around it.
		console.exec("player Toph\nop\nelement Earth\nbind StatePhase\nfill 97 63 -1 103 63 5 DIRT\nblock 100 63 0 STONE\n"
				+ "block 101 63 2 GLASS\ntp 100.5 64 0.5 0 45\nclick");
		assertEquals(Material.SAND, world.getBlockAt(98, 63, 0).getType());
		assertEquals(Material.SAND, world.getBlockAt(100, 63, 0).getType());
		assertEquals(Material.SAND, world.getBlockAt(102, 63, 4).getType());
		assertEquals(Material.GLASS, world.getBlockAt(101, 63, 2).getType());
		assertEquals(Material.DIRT, world.getBlockAt(103, 63, 2).getType(), "outside the 5x5 square");
		assertEquals(Material.DIRT, world.getBlockAt(100, 63, 5).getType(), "outside the 5x5 square");
	}

	@Test
	void sandInTheSquareTurnsToDirtAfterTheCooldown() {
		console.exec("player Kuruk\nop\nelement Earth\nbind StatePhase\nfill 198 63 0 202 63 4 SAND\nblock 201 63 2 STONE\n"
				+ "tp 200.5 64 0.5 0 45\nclick");
		assertEquals(Material.DIRT, world.getBlockAt(198, 63, 0).getType());
		assertEquals(Material.STONE, world.getBlockAt(201, 63, 2).getType());
		// 200 63 2 became dirt on the first click and is set back to sand here; a click this soon
		// must leave it.
		console.exec("block 200 63 2 SAND\nclick");
		assertEquals(Material.SAND, world.getBlockAt(200, 63, 2).getType(), "on cooldown");
		// 41 ticks later the cooldown is over, and the same click turns it to dirt.
		console.exec("tick 41\nclick");
		assertEquals(Material.DIRT, world.getBlockAt(200, 63, 2).getType());
	}
}
