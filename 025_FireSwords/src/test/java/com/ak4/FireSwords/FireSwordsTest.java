/*
 * Tests of FireSwords: a sneak puts an enchanted wooden sword in the player's empty held slot for
 * Duration and starts a 40-second cooldown. The sword cannot be dropped and is not among the death
 * drops. Its timer does not clear a slot whose sword already ended.
 */
package com.ak4.FireSwords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FireSwordsTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// A sword of 1 s instead of 10 s keeps the ticks few.
		new Console().exec("config ExtraAbilities.AK4.FireSwords.Duration 1000");
	}

	private Player sword(String name) {
		// The player's bound slot is empty before the sneak, so the sword lands in it.
		console.exec("player " + name + "\nop\nelement Fire\nbind FireSword\nsneak");
		return console.getPlayer();
	}

	@Test
	void aSneakPutsAFireSwordInTheEmptySlotForAWhile() {
		Player p = sword("Zuko");
		ItemStack held = p.getInventory().getItemInMainHand();
		assertEquals(Material.WOOD_SWORD, held.getType());
		assertTrue(held.getItemMeta().hasEnchant(Enchantment.FIRE_ASPECT));
		assertTrue(held.getItemMeta().getDisplayName().endsWith("Fire Sword"));
		long left = BendingPlayer.of("Zuko").getCooldowns().get("FireSword") - System.currentTimeMillis();
		// The cooldown ends 40000 ms ahead; the window allows for time the test itself spends.
		assertTrue(left > 39000 && left <= 40000, left + " ms");
		// 21 ticks are 1050 ms, past the 1000 ms Duration, so slot 1 (index 0) is empty again.
		console.exec("tick 21");
		assertNull(p.getInventory().getItem(0));
	}

	@Test
	void theSwordCannotBeDropped() {
		Player p = sword("Azula");
		console.exec("drop");
		// After the drop command the player still holds the same sword.
		assertEquals(FireSwords.fireSword, p.getInventory().getItemInMainHand());
	}

	@Test
	void theSwordIsNotAmongTheDeathDrops() {
		sword("Ozai");
		// An iron sword in slot 2 gives a drop to compare with; the player dies holding the fire
		// sword in slot 1.
		console.exec("slot 2\nitem IRON_SWORD\nslot 1\ndie");
		// The iron sword lies among the world's item entities while no wooden sword does, so drops
		// happened but the fire sword was not one of them.
		assertFalse(Bukkit.getWorld("world").getEntities().stream()
				.anyMatch(e -> e instanceof Item i && i.getItemStack().getType() == Material.WOOD_SWORD));
		assertTrue(Bukkit.getWorld("world").getEntities().stream()
				.anyMatch(e -> e instanceof Item i && i.getItemStack().getType() == Material.IRON_SWORD));
	}

	@Test
	void theTimerOfASwordEndedEarlyLeavesTheSlotAlone() {
		Player p = sword("Iroh");
		// Switching to slot 2 ends the sword early; an iron sword then put in slot 1 must survive
		// the end of the first sword's 1000 ms timer.
		console.exec("slot 2\ntick 1\nslot 1\nitem IRON_SWORD\ntick 21");
		assertEquals(Material.IRON_SWORD, p.getInventory().getItem(0).getType());
	}
}
