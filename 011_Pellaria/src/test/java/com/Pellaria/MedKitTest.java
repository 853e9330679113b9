/*
 * Checks MedKit. Chatting @medkit puts a dragon egg named MedKit in red into the first inventory
 * slot. A click with MedKit bound, after two kits were given, gives Regeneration at amplifier 1
 * and starts the cooldown.
 */
package com.Pellaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class MedKitTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void chattingTheKeywordGivesARedNamedMedKit() {
		console.exec("player Kya\nop\nchat @medkit");
		ItemStack kit = console.getPlayer().getInventory().getItem(0);
		assertEquals(Material.DRAGON_EGG, kit.getType());
		assertEquals(ChatColor.RED + "MedKit", kit.getItemMeta().getDisplayName());
	}

	@Test
	void aClickWithTwoKitsHealsAndStartsTheCooldown() {
		// The keyword is chatted twice so the player has two kits before the click.
		console.exec("player Katara\nop\nbind MedKit\nchat @medkit\nchat @medkit\nclick\ntick 1");
		Player p = console.getPlayer();
		assertTrue(p.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.REGENERATION && e.getAmplifier() == 1));
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("MedKit"));
	}
}
