/*
 * Checks PlantBlast for Water benders. Sneaking at a plant and clicking sends it along the gaze as
 * a moving leaves block, which hits a mob for 3 and leaves the source plant in place. A player
 * wearing PlantArmor can fire shots with clicks instead. shoot clears the cooldown before each
 * click so shots fire back to back. The tests show that the fifth shot ends the armour and empties
 * the helmet slot, that counts are kept per player, and that new armour restarts the count.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import com.projectkorra.projectkorra.waterbending.PlantArmor;

import standin.Console;
import standin.Host;

class PlantBlastTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/** Fires one PlantArmor shot as the player, the shot cooldown being over. */
	private void shoot(String name, int shots) {
		for (int i = 0; i < shots; i++) {
			// A cooldown of 0 lets each pass of the loop fire at once instead of waiting out the
			// ability's own cooldown.
			BendingPlayer.of(name).addCooldown("PlantBlast", 0);
			// Naming the player first makes the console act as them for the click.
			console.exec("player " + name + "\nclick\ntick 1");
		}
	}

	@Test
	void aSneakedAtPlantIsBlastedAlongTheGaze() {
		console.exec("player Foggy\nop\nelement Water\nbind PlantBlast\nblock 0 65 3 LEAVES\nspawn zombie 0.5 67 8.5\n"
				+ "sneak\nclick\ntick 1");
		LivingEntity zombie = (LivingEntity) console.getSpawned();
		// After one tick the plant is at 0 67 4, one block on and two up from the source.
		assertEquals(Material.LEAVES, world.getBlockAt(0, 67, 4).getType(), "the plant flies");
		assertTrue(BendingPlayer.of("Foggy").isOnCooldown("PlantBlast"));
		// By 8 ticks in all, the plant has hit the zombie and its trail is back to air.
		console.exec("tick 7");
		assertEquals(17, zombie.getHealth(), "3 for the hit");
		assertEquals(Material.AIR, world.getBlockAt(0, 67, 4).getType(), "the trail reverts");
		assertEquals(Material.LEAVES, world.getBlockAt(0, 65, 3).getType());
	}

	@Test
	void plantArmorShotsHitAndTheFifthTakesTheArmourOff() {
		console.exec("player Woody\nop\nelement Water\nbind PlantBlast\ntp 100.5 64 0.5\nplantarmor\n"
				+ "spawn zombie 100.5 65.6 5.5");
		LivingEntity zombie = (LivingEntity) console.getSpawned();
		shoot("Woody", 4);
		// Four shots still leave the armour in place.
		assertTrue(PlantArmor.instances.containsKey(console.getPlayer()));
		shoot("Woody", 1);
		// 5 ticks let the fifth shot finish before the armour is checked.
		console.exec("tick 5");
		assertFalse(PlantArmor.instances.containsKey(console.getPlayer()));
		assertNull(console.getPlayer().getInventory().getHelmet(), "the leaves are gone");
		assertTrue(zombie.getHealth() < 20);
	}

	@Test
	void shotsAreCountedForEachPlayer() {
		console.exec("player Ivy\nop\nelement Water\nbind PlantBlast\ntp 200.5 64 0.5\nplantarmor\n"
				+ "player Moss\nop\nelement Water\nbind PlantBlast\ntp 300.5 64 0.5\nplantarmor");
		shoot("Ivy", 4);
		shoot("Moss", 1);
		// The console last acted as Moss, so getPlayer returns Moss, who fired only once.
		assertTrue(PlantArmor.instances.containsKey(console.getPlayer()), "Moss fired only one shot");
	}

	@Test
	void aNewArmourStartsANewCount() {
		console.exec("player Fern\nop\nelement Water\nbind PlantBlast\ntp 400.5 64 0.5\nplantarmor");
		shoot("Fern", 4);
		// The two plantarmor commands leave Fern in new armour, so one more shot must not end it
		// despite the four before.
		console.exec("plantarmor\nplantarmor");
		shoot("Fern", 1);
		assertTrue(PlantArmor.instances.containsKey(console.getPlayer()), "one shot from the new armour");
	}
}
