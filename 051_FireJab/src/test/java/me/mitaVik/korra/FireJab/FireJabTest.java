/*
 * Fires FireJab with a sneak at two zombies on one line. It checks that only the nearer zombie is
 * hurt and set burning, and that the caster goes on cooldown.
 */
package me.mitaVik.korra.FireJab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FireJabTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSneakShootsABoltThatHurtsAndBurnsTheFirstMob() {
		// Yaw 0 faces +z, so the first zombie stands seven blocks straight ahead of the player.
		console.exec("player Zuko\nelement Fire\nbind FireJab\ntp 100.5 64 0.5 0 0\nspawn zombie 100.5 64 7.5");
		LivingEntity first = (LivingEntity) console.getSpawned();
		// The second zombie stands two blocks behind the first, on the same line.
		console.exec("spawn zombie 100.5 64 9.5");
		LivingEntity behind = (LivingEntity) console.getSpawned();
		console.exec("sneak\ntick 8");
		assertEquals(15, first.getHealth());
		assertTrue(first.getFireTicks() > 0);
		// Full health here shows that the bolt stops at the first mob it hits.
		assertEquals(20, behind.getHealth());
		assertTrue(BendingPlayer.of("Zuko").isOnCooldown("FireJab"));
	}
}
