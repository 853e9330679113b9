/*
 * Checks EarthRepair, which lets an earthbender right-click a block of the tool's material to
 * repair a damaged tool and use up that block.
 */
package me.GardaTra.EarthRepair;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.Host;

class EarthRepairTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void rightClickingStoneRepairsAStoneToolAndUsesUpTheBlock() {
		console.exec("player Toph\nop\nelement Earth\ntp 100.5 64 0.5 0 0\nblock 100 65 3 STONE\n"
				+ "item STONE_PICKAXE 1 40\nrightclick");
		assertEquals(0, console.getPlayer().getItemInHand().getDurability());
		assertEquals(Material.AIR, world.getBlockAt(100, 65, 3).getType());
	}

	@Test
	void theBlockMustMatchTheToolMaterialAndTheToolMustBeDamaged() {
		console.exec("player Bolin\nop\nelement Earth\ntp 200.5 64 0.5 0 0\nblock 200 65 3 IRON_BLOCK\n"
				+ "item STONE_AXE 1 7\nrightclick");
		// An iron block does not match a stone axe, so its damage stays at 7.
		assertEquals(7, console.getPlayer().getItemInHand().getDurability());
		console.exec("item IRON_SWORD\nrightclick");
		// An undamaged iron sword leaves the iron block in place.
		assertEquals(Material.IRON_BLOCK, world.getBlockAt(200, 65, 3).getType());
	}
}
