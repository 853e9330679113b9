/*
 * Tests of Combustion: a charged beam hits a mob ahead, a click detonates the beam early beside a
 * mob, and a wall it breaks grows back after regenTime.
 */
package com.WelvoVex.korra.abilities;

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

class CombustionTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aChargedBeamExplodesOnTheMobAhead() {
		console.exec("player Zuko\nop\nelement Fire\nbind Combustion\ntp 0.5 64 100.5\nspawn zombie 0.5 64 110.5");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		// 31 ticks are 1550 ms of charge; the beam then moves 3 blocks per tick, so 4 ticks cover
		// the 10 blocks to the zombie.
		console.exec("sneak\ntick 31\nunsneak\ntick 4");
		// From 20 health, the zombie is left at 16 and burning.
		assertEquals(16, mob.getHealth());
		assertTrue(mob.getFireTicks() > 0);
		assertTrue(BendingPlayer.of("Zuko").isOnCooldown("Combustion"));
	}

	@Test
	void aClickDetonatesTheBeamBeforeItPassesTheMob() {
		// The pig stands 2 blocks to the side and 6 ahead. Two ticks after the release the beam is
		// 6 blocks out, level with it, and the click explodes the beam there on the next tick.
		console.exec("player Iroh\nop\nelement Fire\nbind Combustion\ntp 200.5 64 0.5\nspawn pig 202.5 64 6.5\n"
				+ "sneak\ntick 31\nunsneak\ntick 2\nclick\ntick 1");
		assertEquals(16, ((LivingEntity) console.getSpawned()).getHealth());
	}

	@Test
	void aBrokenWallRegenerates() {
		// regenTime is set to 500 ms before the cast so the constructor reads it; the 3x3 stone
		// wall at z 8 is about 7.5 blocks ahead and is reached in the third tick.
		console.exec("config ExtraAbilities.AddonDev.Combustion.regenTime 500\nplayer Azula\nop\nelement Fire\nbind Combustion\ntp 300.5 64 0.5\nfill 299 64 8 301 66 8 STONE\n"
				+ "sneak\ntick 31\nunsneak\ntick 3");
		assertEquals(Material.AIR, world.getBlockAt(300, 65, 8).getType());
		// 10 ticks are 500 ms, the regenTime, after which the TempBlock has put the stone back.
		console.exec("tick 10");
		assertEquals(Material.STONE, world.getBlockAt(300, 65, 8).getType());
	}
}
