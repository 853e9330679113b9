/*
 * Swings with FireBlade bound over a stone floor. It checks that fire runs along the ground, that
 * the zombie ahead is cut, that the caster goes on cooldown, and that a swing during the cooldown
 * builds no blade.
 */
package me.mitavik.korra.fireblade;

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
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class FireBladeTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickRunsFireAlongTheGroundAndCutsTheFirstMob() {
		// The stone strip at y 63 runs from z 0 to z 30 under the player, who faces +z with the
		// zombie 20 blocks ahead; 18 ticks are enough for the blade to reach it.
		console.exec("player Zuko\nelement Fire\nbind FireBlade\ntp 100.5 64 0.5 0 0\nfill 99 63 0 101 63 30 STONE\n"
				+ "spawn zombie 100.5 64 20.5\nclick\ntick 18");
		// Fire stands on top of the stone at z 10, halfway to the zombie.
		assertEquals(Material.FIRE, world.getBlockAt(100, 64, 10).getType());
		assertEquals(15, ((LivingEntity) console.getSpawned()).getHealth());
		assertTrue(BendingPlayer.of("Zuko").isOnCooldown("FireBlade"));
		// On cooldown a click starts no blade, since the listener does the bending check.
		console.exec("click\ntick 1");
		assertTrue(CoreAbility.getAbilities(console.getPlayer(), FireBlade.class).isEmpty());
	}
}
