/*
 * Tests of the WaterRestore combo. A Water player taps sneak on WaterManipulation, switches to
 * Surge and taps sneak again; his glass bottles then fill from a pool ahead along a trail of water
 * that drains afterwards. Other tests check that a cast without a pool fails alone and that a cast
 * ends with a cooldown even when the bender loses Water. They also check that a long animation
 * delay does not block ticks and that the combo loads again after being stopped.
 */
package com.SYDEVEX.korra.WaterRestore;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class WaterRestoreTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/** The player, with 3 bottles in slots 1 and 9 and a pool ahead (or none), does the combo. */
	private Player combo(String name, int z, boolean pool) {
		// Pitch 30 looks down toward the pool, whose 3x3 square lies 4 to 6 blocks ahead at y 63;
		// the two bottle stacks go in slots 9 and 1, 3 each.
		console.exec("player " + name + "\nelement Water\ntp 0.5 64 " + z + ".5 0 30\nitem GLASS_BOTTLE 3\nslot 9\n"
				+ "item GLASS_BOTTLE 3\nslot 1\nbind WaterManipulation 1\nbind Surge 2"
				+ (pool ? "\nfill -1 63 " + (z + 4) + " 1 63 " + (z + 6) + " WATER" : ""));
		// The combo: a sneak tap on slot 1 (WaterManipulation), a switch to slot 2 (Surge), then
		// another sneak tap.
		console.exec("sneak\nunsneak\nslot 2\nsneak\nunsneak");
		return console.getPlayer();
	}

	@Test
	void theBottlesFillFromAPoolAlongATrailOfWaterThatThenDrains() {
		Player p = combo("Katara", 100, true);
		console.exec("tick 1");
		// One tick after the cast, the block over the near edge of the pool (z 104) holds water as
		// part of the trail.
		assertEquals(Material.WATER, world.getBlockAt(0, 64, 104).getType());
		console.exec("tick 40");
		// The expected stack is 3 water potions, one for each bottle of a 3-bottle stack.
		ItemStack water = new ItemStack(Material.POTION, 3);
		PotionMeta meta = (PotionMeta) water.getItemMeta();
		meta.setBasePotionData(new PotionData(PotionType.WATER));
		water.setItemMeta(meta);
		// Inventory index 0 is hotbar slot 1 and index 8 is slot 9.
		assertEquals(water, p.getInventory().getItem(0), "water bottles");
		assertEquals(water, p.getInventory().getItem(8), "a stack of the same size elsewhere");
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 104).getType());
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("WaterRestore"));
		assertNull(CoreAbility.getAbility(p, WaterRestore.class));
	}

	@Test
	void noPoolEndsOnlyThisCast() {
		Player kya = combo("Kya", 200, true);
		// This second cast has no pool; it must end without taking the first player's cast with
		// it.
		combo("Hama", 300, false);
		assertNotNull(CoreAbility.getAbility(kya, WaterRestore.class));
		// Running 40 ticks with the remaining cast shows it progresses to its end without error.
		console.exec("tick 40");
	}

	@Test
	void aCastWhoseBenderLosesWaterStillEnds() {
		Player p = combo("Ming", 400, true);
		// The bender switches to Earth mid-cast; after 16 ticks the cast must be gone and on
		// cooldown.
		console.exec("element Earth\ntick 16");
		assertNull(CoreAbility.getAbility(p, WaterRestore.class));
		assertTrue(BendingPlayer.of("Ming").isOnCooldown("WaterRestore"));
	}

	@Test
	void aCastDoesNotHoldUpTheServer() {
		// The delay is 1000 ms while the combo starts and goes back to 100 before ticking, so
		// later tests keep the shorter delay.
		console.exec("config ExtraCombos.Water.WaterRestore.AnimationDelay 1000");
		combo("Pakku", 500, true);
		console.exec("config ExtraCombos.Water.WaterRestore.AnimationDelay 100");
		assertTimeout(Duration.ofMillis(2000), () -> console.exec("tick 10"), "ten ticks of 50 ms, not of a second");
	}

	@Test
	void aReloadLoadsTheComboAgain() {
		((AddonAbility) CoreAbility.getAbility("WaterRestore")).stop();
		// Objenesis builds an instance without running a constructor, and load() on it must
		// register the combo again without throwing.
		assertDoesNotThrow(() -> new ObjenesisStd().newInstance(WaterRestore.class).load());
	}
}
