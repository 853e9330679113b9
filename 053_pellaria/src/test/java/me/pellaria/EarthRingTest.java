/*
 * Checks that sneaking with EarthRing bound lifts a nearby dirt block out of the ground, and that
 * a click then throws it into a zombie and puts the caster on cooldown.
 */
package me.pellaria;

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

class EarthRingTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakTakesUpANearbyBlockAndAClickShootsItAtAMob() {
		// The dirt sits in the ground layer three blocks to the side of the player's feet, and the
		// zombie stands twelve blocks ahead along +z.
		console.exec("player Toph\nelement Earth\nbind EarthRing\ntp 100.5 64 0.5 0 0\nblock 103 63 0 DIRT\n"
				+ "spawn zombie 100.5 64 12.5\nsneak\ntick 4");
		// Air where the dirt was shows that the block has been taken up as the source.
		assertEquals(Material.AIR, world.getBlockAt(103, 63, 0).getType());
		// A pitch of 6 tilts the gaze slightly down toward the zombie before the throw.
		console.exec("look 0 6\nclick\ntick 8");
		assertEquals(18, ((LivingEntity) console.getSpawned()).getHealth());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("EarthRing"));
	}
}
