/*
 * Checks MetalThrow, which throws iron ingots from the inventory along the gaze. A hit hurts a
 * mob, a worn iron chestplate adds a second ingot and is used up, and each thrown ingot lands as
 * exactly one dropped item. Config values and a reload are checked too.
 */
package me.blaze590.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class MetalThrowTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/**
	 * Counts every dropped item within 10 blocks of x, which here means the thrown ingots that
	 * have landed.
	 */
	private static long ingotsAround(double x) {
		return Bukkit.getWorld("world").getEntities().stream()
				.filter(e -> e instanceof Item && Math.abs(e.getLocation().getX() - x) < 10).count();
	}

	@Test
	void aThrownIngotHurtsAMobNearItsPath() {
		console.exec("player Toph\nelement Earth\nbind MetalThrow\ntp 100.5 64 0.5\nitem IRON_INGOT 5\n"
				+ "spawn zombie 100.5 65 8.5\nclick\ntick 5");
		// 20 health minus 3 leaves 17, the stack in slot 0 falls from 5 to 4, and the cooldown is
		// kept under the name MetalThrows.
		assertEquals(17, ((LivingEntity) console.getSpawned()).getHealth());
		assertEquals(4, console.getPlayer().getInventory().getItem(0).getAmount());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("MetalThrows"));
	}

	@Test
	void anIronChestplateThrowsASecondIngotThatLandsOnceAtAWall() {
		console.exec("player Bolin\nelement Earth\nbind MetalThrow\ntp 200.5 64 0.5\nitem IRON_INGOT 5\n"
				+ "wear IRON_CHESTPLATE\nblock 201 65 4 STONE\nclick\ntick 3");
		// With the chestplate worn, the click spends two ingots (5 down to 3) and takes the
		// chestplate away. The stone at 201 65 4 stops the ingots, and each must land as only one
		// item.
		assertEquals(3, console.getPlayer().getInventory().getItem(0).getAmount());
		assertNull(console.getPlayer().getInventory().getChestplate());
		assertEquals(2, ingotsAround(200.5), "one ingot on the ground per ingot thrown");
	}

	@Test
	void anIngotDroppedAtTheEndHurtsNothingMore() {
		console.exec("player Suyin\nelement Earth\nbind MetalThrow\ntp 300.5 64 0.5\nitem IRON_INGOT 5\nclick\ntick 10\n"
				+ "spawn zombie 300.5 66 18.5\ntick 1");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
		assertEquals(1, ingotsAround(300.5));
	}

	@Test
	void fractionalDamageAndSpeedAreReadAsConfigured() {
		// Fractional values must come through as doubles, and a listener built after the config is
		// set must pick them up.
		console.exec("config ExtraAbilities.ExampleDev.Metalthrow.damage 2.5\nconfig ExtraAbilities.ExampleDev.Metalthrow.speed 0.5");
		MetalthrowListener listener = new MetalthrowListener();
		assertEquals(2.5, listener.damage);
		assertEquals(0.5, listener.speed, "an ingot thrown at speed 0 would not fly");
	}

	@Test
	void theModuleLoadsAgainAfterItStops() {
		// Stopping the module and then loading it again must not throw.
		MetalthrowInformation module = new MetalthrowInformation();
		module.stop();
		assertDoesNotThrow(module::onThisLoad);
	}
}
