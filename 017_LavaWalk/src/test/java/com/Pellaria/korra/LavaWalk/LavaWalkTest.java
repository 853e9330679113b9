/*
 * Tests of LavaWalk driven by console scripts. An Earth player standing on lava has the 3x3 of
 * lava under him turned to stone, and that stone reverts after Revert_Time. A hit while he stands
 * on that stone stops his bending for StunTime, and passing over the stone again restarts its
 * timer. Each test works in its own x range because the loaded host, world and config are shared
 * by all of them.
 */
package com.Pellaria.korra.LavaWalk;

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

class LavaWalkTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// Shorter times, set before LavaWalk reads them, keep the ticks few.
		new Console().exec("config Abilities.LavaWalk.Revert_Time 300\nconfig Abilities.LavaWalk.StunTime 300");
	}

	@Test
	void lavaUnderTheWalkerTurnsToStoneAndBack() {
		console.exec("player Toph\nop\nelement Earth\nfill -1 63 -1 1 63 1 LAVA\nblock 0 63 3 LAVA\ntp 0.5 64 0.5\nlook 0 0");
		assertEquals(Material.STONE, world.getBlockAt(1, 63, 1).getType());
		assertEquals(Material.LAVA, world.getBlockAt(0, 63, 3).getType(), "outside the 3x3");
		// With Revert_Time at 300 ms and ticks of 50 ms, 8 ticks (400 ms) pass the revert time, so
		// the stone is lava again.
		console.exec("tick 8");
		assertEquals(Material.LAVA, world.getBlockAt(1, 63, 1).getType());
	}

	@Test
	void aHitWhileOnTheWalkedStoneStunsForStunTime() {
		// The hitter stands one block behind at z -0.5 facing +z (yaw 0) and clicks while the
		// walker is on the stone; the walker then moves to z 6.5, over untouched lava.
		console.exec("player Bolin\nop\nelement Earth\nfill 99 63 -1 101 63 9 LAVA\ntp 100.5 64 0.5\ntp 100.5 64 1.5\nlook 90 0\nlook 0 0\n"
				+ "player Mako\ntp 100.5 64 -0.5 0 0\nclick\nplayer Bolin\ntp 100.5 64 6.5\nlook 0 0");
		// Lava still right under the walker shows the stun keeps LavaWalk from acting.
		assertEquals(Material.LAVA, world.getBlockAt(100, 63, 6).getType());
		// 7 ticks are 350 ms, past the 300 ms StunTime, so the next look lets the lava under the
		// walker harden.
		console.exec("tick 7\nlook 90 0");
		assertEquals(Material.STONE, world.getBlockAt(100, 63, 6).getType());
	}

	@Test
	void aHitAfterLeavingTheLavaDoesNotStun() {
		// The walker moves off the lava onto dirt at z 3.5 before the hitter, at z 1.5 facing him,
		// clicks; the lava at z 7 under his last position hardens at once, so no stun was applied.
		console.exec("player Opal\nop\nelement Earth\nfill 199 63 -1 201 63 1 LAVA\nfill 199 63 2 201 63 5 DIRT\n"
				+ "block 200 63 7 LAVA\ntp 200.5 64 0.5\ntp 200.5 64 3.5\nlook 90 0\n"
				+ "player Kai\ntp 200.5 64 1.5 0 0\nclick\nplayer Opal\ntp 200.5 64 7.5\nlook 0 0");
		assertEquals(Material.STONE, world.getBlockAt(200, 63, 7).getType());
	}

	@Test
	void passingOverAgainRestartsTheRevertTime() {
		// Timeline: stone at 0 ms; the look after 4 ticks (200 ms) counts as passing over again;
		// at 400 ms only 200 ms have passed since then, so the block is still stone, and by 600 ms
		// the 300 ms have run out.
		console.exec("player Suyin\nop\nelement Earth\nfill 299 63 -1 301 63 1 LAVA\ntp 300.5 64 0.5\nlook 0 0\ntick 4\nlook 90 0\ntick 4");
		assertEquals(Material.STONE, world.getBlockAt(300, 63, 0).getType());
		console.exec("tick 4");
		assertEquals(Material.LAVA, world.getBlockAt(300, 63, 0).getType());
	}
}
