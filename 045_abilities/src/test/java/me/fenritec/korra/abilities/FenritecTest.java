/*
 * Checks Fenritec, which a click fires. A mob on the aim is pushed away from the gaze line at
 * speed 3 and given nausea, and a solid block between the caster and the mob prevents both, and
 * the caster's cooldown is set.
 */
package me.fenritec.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FenritecTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aMobAheadIsFlungAwayFromTheAimLineAndConfused() {
		console.exec("player Aang\nelement Air\nbind Fenritec\ntp 100.5 64 0.5\nspawn zombie 100.5 64 8.5\nclick\ntick 1");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		Vector v = mob.getVelocity();
		assertEquals(3.0, v.length(), 1e-6);
		// The gaze line passes above the zombie and in front of it, so a push away from that line
		// points toward positive z and downward.
		assertTrue(v.getZ() > 0 && v.getY() < 0, "away from the gaze line, which passes above and before it");
		assertTrue(mob.hasPotionEffect(PotionEffectType.CONFUSION));
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("Fenritec"));
	}

	@Test
	void aWallInTheWayShieldsTheMob() {
		// The stone at 200 65 4 sits at head height, halfway to the zombie 8 blocks ahead.
		console.exec("player Tenzin\nelement Air\nbind Fenritec\ntp 200.5 64 0.5\nblock 200 65 4 STONE\n"
				+ "spawn zombie 200.5 64 8.5\nclick\ntick 1");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		assertEquals(0, mob.getVelocity().length());
		assertFalse(mob.hasPotionEffect(PotionEffectType.CONFUSION));
	}
}
