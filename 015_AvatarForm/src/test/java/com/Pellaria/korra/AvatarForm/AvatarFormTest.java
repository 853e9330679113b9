/*
 * Checks AvatarForm, started by a left click: the form applies 9 potion effects, Absorption at
 * amplifier 4 among them. All of them are gone once the Duration set in load has passed, and the
 * cooldown then blocks another click. A second click during the form ends it early and also starts
 * the cooldown. The last test stops and reloads the module while a form is active and checks that
 * a click starts it again.
 */
package com.Pellaria.korra.AvatarForm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.ability.AbilityModuleManager;

import standin.Console;
import standin.Host;

class AvatarFormTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// A short duration, set before AvatarForm reads it, keeps the ticks few.
		new Console().exec("config Abilities.AvatarForm.Duration 300");
	}

	@Test
	void aClickGivesTheEffectsForTheDurationThenTheCooldown() {
		console.exec("player Korra\nop\ntp 0.5 64 0.5\nbind AvatarForm\nclick\ntick 1");
		Player p = console.getPlayer();
		assertEquals(9, p.getActivePotionEffects().size());
		assertTrue(p.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.ABSORPTION && e.getAmplifier() == 4));
		// Nine ticks after the click, the short Duration has run out and every effect is gone.
		console.exec("tick 8");
		assertEquals(0, p.getActivePotionEffects().size());
		assertTrue(BendingPlayer.of("Korra").isOnCooldown("AvatarForm"));
		// The cooldown is running, so this click must not bring the effects back.
		console.exec("click\ntick 1");
		assertEquals(0, p.getActivePotionEffects().size());
	}

	@Test
	void aSecondClickEndsTheForm() {
		console.exec("player Roku\nop\ntp 100.5 64 0.5\nbind AvatarForm\nclick\ntick 1\nclick\ntick 1");
		assertEquals(0, console.getPlayer().getActivePotionEffects().size());
		assertTrue(BendingPlayer.of("Roku").isOnCooldown("AvatarForm"));
	}

	@Test
	void aFormActiveWhenTheModuleReloadsCanStartAgain() {
		console.exec("player Kyoshi\nop\ntp 200.5 64 0.5\nbind AvatarForm\nclick\ntick 1");
		Player p = console.getPlayer();
		// Finds the loaded AvatarForm module by name; orElseThrow fails the test if it is not
		// there.
		AbilityModule module = AbilityModuleManager.ability.stream().filter(m -> m.getName().equals("AvatarForm")).findFirst().orElseThrow();
		module.stop();
		module.onThisLoad();
		// Clears the old form's effects by hand so the count below sees only the new form's 9.
		p.getActivePotionEffects().forEach(e -> p.removePotionEffect(e.getType()));
		console.exec("click\ntick 1");
		assertEquals(9, p.getActivePotionEffects().size());
	}
}
