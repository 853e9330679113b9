/*
 * Tests of RazorLeaf: with plant armor on, a click uses up the armor to fire a leaf that damages a
 * mob ahead and puts the ability on cooldown, while without the armor a click does nothing.
 */
package com.Pellaria.korra.RazorLeaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.waterbending.PlantArmor;

import standin.Console;
import standin.Host;

class RazorLeafTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickSpendsThePlantArmorOnALeafThatCutsAMobAhead() {
		// The zombie, spawned ten blocks ahead and one block up, starts at 20 health.
		console.exec("player Kya\nop\nelement Water\nbind RazorLeaf\ntp 0.5 64 100.5 0 0\nspawn zombie 0.5 65 110.5\nplantarmor\nclick\ntick 5");
		double health = ((LivingEntity) console.getSpawned()).getHealth();
		// At or below 16 means at least one hit landed; a remainder of zero against 4 means only
		// whole hits of 4 health.
		assertTrue(health <= 16);
		assertEquals(0, health % 4, "4 health per hit");
		assertFalse(PlantArmor.instances.containsKey(console.getPlayer()));
		assertTrue(BendingPlayer.of("Kya").isOnCooldown("RazorLeaf"));
	}

	@Test
	void withoutPlantArmorAClickFiresNothing() {
		console.exec("player Yue\nop\nelement Water\nbind RazorLeaf\ntp 0.5 64 200.5 0 0\nspawn zombie 0.5 65 206.5\nclick\ntick 3");
		// Full health and no cooldown show the click neither fired a leaf nor counted as a cast.
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
		assertFalse(BendingPlayer.of("Yue").isOnCooldown("RazorLeaf"));
	}
}
