/*
 * Checks the two uses of MedicalKit. Sneaking with open air ahead heals the caster, gives him
 * slowness, blindness and nausea, and starts the cooldown. A click at a mob puts those three
 * effects on the mob, while the caster gets only slowness.
 */
package me.ZalvaRen.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class MedicalKitTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakingIntoOpenAirGivesTheCasterTheEffects() {
		// The custom damage of 10 takes the player from the default 20 down to 10 health, so any
		// value above 10 after sneaking shows healing.
		console.exec("player Ty\nelement Chi\nbind MedicalKit\ntp 100.5 64 0.5\ndamage CUSTOM 10\nsneak");
		Player p = console.getPlayer();
		assertTrue(p.getHealth() > 10, "healed");
		assertTrue(p.hasPotionEffect(PotionEffectType.SLOW)
				&& p.hasPotionEffect(PotionEffectType.BLINDNESS) && p.hasPotionEffect(PotionEffectType.CONFUSION));
		assertTrue(BendingPlayer.of("Ty").isOnCooldown("MedicalKit"));
	}

	@Test
	void aClickAtAMobGivesItTheEffectsAndSlowsTheCaster() {
		// The zombie stands 3 blocks ahead on the gaze, at z 3.5, so the click reaches it.
		console.exec("player Mai\nelement Chi\nbind MedicalKit\ntp 200.5 64 0.5\nspawn zombie 200.5 64 3.5\nclick");
		LivingEntity mob = (LivingEntity) console.getSpawned();
		assertTrue(mob.hasPotionEffect(PotionEffectType.SLOW)
				&& mob.hasPotionEffect(PotionEffectType.BLINDNESS) && mob.hasPotionEffect(PotionEffectType.CONFUSION));
		Player p = console.getPlayer();
		assertTrue(p.hasPotionEffect(PotionEffectType.SLOW));
		// The click is expected to put only slowness on the caster, so blindness must be missing.
		assertFalse(p.hasPotionEffect(PotionEffectType.BLINDNESS));
	}
}
