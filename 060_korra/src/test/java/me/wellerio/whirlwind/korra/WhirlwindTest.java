/*
 * Checks that holding sneak with Whirlwind bound lifts a nearby zombie and pushes it away, leaves
 * a distant pig still, and costs the cooldown on release. It also checks that sneaking with
 * Whirlwind on another slot starts nothing.
 */
package me.wellerio.whirlwind.korra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class WhirlwindTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakingLiftsAndPushesAwayTheMobsNearby() {
		console.exec("player Tenzin\nelement Air\nbind Whirlwind\nspawn zombie 3.5 64 0.5");
		LivingEntity near = (LivingEntity) console.getSpawned();
		console.exec("spawn pig 0.5 64 9.5");
		LivingEntity far = (LivingEntity) console.getSpawned();
		console.exec("sneak\ntick 2");
		// A positive x means the zombie, placed along +x, was pushed away from the player; a
		// positive y means it was lifted.
		assertTrue(near.getVelocity().getX() > 0 && near.getVelocity().getY() > 0, "lifted and pushed away");
		assertEquals(0, far.getVelocity().length());
		console.exec("unsneak\ntick 1");
		// The whirlwind ran for two ticks before the release, so ending it costs the cooldown.
		assertTrue(BendingPlayer.of("Tenzin").isOnCooldown("Whirlwind"));
	}

	@Test
	void sneakingWithAnotherAbilityBoundStartsNothing() {
		// Whirlwind is bound to slot 2 rather than the slot in hand, so canBend fails.
		console.exec("player Meelo\nelement Air\nbind Whirlwind 2\ntp 100.5 64 0.5\nspawn zombie 103.5 64 0.5\nsneak\ntick 1");
		// Whirlwind.progress removes the instance when canBend fails, so none remains after one
		// tick and the zombie is never moved.
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), Whirlwind.class));
		assertEquals(0, console.getSpawned().getVelocity().length());
	}
}
