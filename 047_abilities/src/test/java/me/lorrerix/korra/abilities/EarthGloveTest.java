/*
 * Checks EarthGlove, with dirt given to the player. A click sends a glove along the gaze that
 * hurts and marks the mob it reaches, and flings a thing that is not a mob toward the player.
 * Sneaking then pulls the grabbed mob in, but not while the caster is chi-blocked.
 */
package me.lorrerix.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class EarthGloveTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/**
	 * A grab shows as a live armor stand that wears a stone helmet and stands within one block of
	 * the target.
	 */
	private static boolean markedBelow(Entity target) {
		return Bukkit.getWorld("world").getEntities().stream().anyMatch(e -> e instanceof ArmorStand stand && !e.isDead()
				&& stand.getHelmet().getType() == Material.STONE && e.getLocation().distance(target.getLocation()) <= 1);
	}

	@Test
	void theGloveFliesAlongTheGazeAndGrabsTheMobItReaches() {
		// Pitch 6 tilts the gaze slightly down toward the zombie 8 blocks ahead.
		console.exec("player Toph\nelement Earth\nbind EarthGlove\nitem DIRT\ntp 100.5 64 0.5 0 6\nspawn zombie 100.5 64 8.5\n"
				+ "click\ntick 8");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		// The hit leaves the zombie 19 of its 20 health.
		assertEquals(19, mob.getHealth());
		assertTrue(markedBelow(mob));
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("EarthGlove"));
	}

	@Test
	void aThingThatIsNotAMobIsFlungToThePlayer() {
		// A dirt item is dropped at z 0.5, and the player gets another one and steps back to z
		// -5.5 before clicking.
		console.exec("player Haru\nelement Earth\nbind EarthGlove\nitem DIRT\ntp 200.5 64 0.5\ndrop\nitem DIRT\n"
				+ "tp 200.5 64 -5.5\nclick\ntick 6");
		Entity item = Bukkit.getWorld("world").getEntities().stream()
				.filter(e -> e instanceof Item && e.getLocation().getX() == 200.5).findFirst().get();
		// A z velocity below -3 means the item flies fast toward the player.
		assertTrue(item.getVelocity().getZ() < -3);
	}

	@Test
	void sneakingPullsTheGrabbedMobTowardThePlayer() {
		console.exec("player Bolin\nelement Earth\nbind EarthGlove\nitem DIRT\ntp 300.5 64 0.5 0 6\nspawn zombie 300.5 64 8.5\n"
				+ "click\ntick 8\nsneak\ntick 6");
		Entity mob = console.getSpawned();
		// Sneaking pulls the zombie toward the player at about 0.8 along negative z.
		assertEquals(-0.8, mob.getVelocity().getZ(), 0.01);
		assertTrue(mob.getLocation().getZ() < 8.5);
	}

	@Test
	void theEndOfAnOldGrabLeavesANewerGrabPullable() {
		// The first grab is a zombie at z 10.5, and the cooldown is then cleared with a zero
		// cooldown so that a second click can follow.
		console.exec("player Kya\nelement Earth\nbind EarthGlove\nitem DIRT\ntp 400.5 64 0.5 0 6\nspawn zombie 400.5 64 10.5\n"
				+ "click\ntick 10");
		LivingEntity first = (LivingEntity) console.getSpawned();
		BendingPlayer.of("Kya").addCooldown("EarthGlove", 0);
		// The pig stands 5 blocks toward negative x, where yaw 90 faces, and the pitch of 10
		// angles the gaze down toward it.
		console.exec("spawn pig 395.5 64 0.5\nlook 90 10\nclick\ntick 5");
		Entity second = console.getSpawned();
		assertTrue(markedBelow(second));
		// Killing the first zombie ends the older grab, and the pull must still reach the newer
		// one.
		first.damage(100);
		console.exec("tick 3\nsneak\ntick 6");
		// A pull toward the player at x 400.5 shows as positive x velocity.
		assertTrue(second.getVelocity().getX() > 0.5);
	}

	@Test
	void aChiBlockedCasterDoesNotPull() {
		console.exec("player Ghazan\nelement Earth\nbind EarthGlove\nitem DIRT\ntp 500.5 64 0.5 0 6\nspawn pig 500.5 64 8.5\n"
				+ "click\ntick 8");
		Entity pig = console.getSpawned();
		assertTrue(markedBelow(pig));
		// With chi blocked, the sneak must leave the pig at z 8.5.
		BendingPlayer.of("Ghazan").blockChi();
		console.exec("sneak\ntick 6");
		assertEquals(8.5, pig.getLocation().getZ(), 1e-9);
	}
}
