/*
 * Checks EarthSkate. A sprint click on grass while wearing leather boots swaps them for named
 * Earth Shoes and pushes the player along the gaze. Sneaking, the 40-tick limit or logging out
 * gives the player his own boots back, and death drops no second pair.
 */
package me.lorrerix.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.ProjectKorra;

import standin.Console;
import standin.Host;

class EarthSkateTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		// The host is up first (its plug-in holds the config): a server whose config limits skating to
		// 40 ticks. The listener reads it when the part loads.
		Host.elementOf("EarthSkate");
		ProjectKorra.plugin.getConfig().set("ExtraAbilities.ExampleDev.EarthSkate.time", 40);
		Host.load(new File("target/classes"));
	}

	@Test
	void sprintAndClickPutOnEarthShoesAndPushAlongTheGazeUntilSneaking() {
		// A grass floor under the player and worn leather boots are set up before the sprint
		// click.
		console.exec("player Toph\nelement Earth\nbind EarthSkate\nfill -1 63 -1 1 63 9 GRASS\nwear LEATHER_BOOTS\n"
				+ "sprint\nclick\ntick 1");
		Player p = console.getPlayer();
		assertEquals("§6§lEarth Shoes", p.getInventory().getBoots().getItemMeta().getDisplayName());
		// Facing positive z, the player is pushed at 0.8 along it.
		assertEquals(0.8, p.getVelocity().getZ(), 1e-9);
		console.exec("sneak\ntick 2");
		// Sneaking ends the skate and gives back plain leather boots.
		assertEquals(new ItemStack(Material.LEATHER_BOOTS), p.getInventory().getBoots());
	}

	@Test
	void aDeathAfterTheTimeoutDropsNoSecondPairOfBoots() {
		console.exec("player Bolin\nelement Earth\nbind EarthSkate\ntp 100.5 64 0.5\nfill 99 63 -1 101 63 1 GRASS\n"
				+ "wear LEATHER_BOOTS\nsprint\nclick\ntick 40");
		Player p = console.getPlayer();
		assertEquals(new ItemStack(Material.LEATHER_BOOTS), p.getInventory().getBoots());
		console.exec("die\ntick 2");
		// Only the worn pair may drop on death, and a skate that has already ended must not drop a
		// second pair.
		assertEquals(1, Bukkit.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).count(), "the worn pair");
	}

	@Test
	void aSkaterWhoLeavesHasHisOwnBootsOnAsHeGoes() {
		console.exec("player Kuvira\nelement Earth\nbind EarthSkate\ntp 200.5 64 0.5\nfill 199 63 -1 201 63 9 GRASS\n"
				+ "wear LEATHER_BOOTS\nsprint\nclick\ntick 1\nlogout");
		assertEquals(new ItemStack(Material.LEATHER_BOOTS), console.getPlayer().getInventory().getBoots());
	}
}
