/*
 * Checks that a click throws FireDisc into the nearer of two zombies in line and leaves the one
 * behind unharmed. It also checks that a shortened range stops the disc before it reaches a
 * zombie.
 */
package me.pellaria.firedisc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class FireDiscTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickThrowsADiscThatHurtsTheFirstMob() {
		console.exec("player Zuko\nelement Fire\nbind FireDisc\ntp 100.5 64 0.5 0 0\nspawn zombie 100.5 64 10.5");
		LivingEntity first = (LivingEntity) console.getSpawned();
		console.exec("spawn zombie 100.5 64 13.5");
		LivingEntity behind = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 12");
		// 17 is the zombie's 20 health less the default damage of 3 set in FireDisc.load.
		assertEquals(17, first.getHealth());
		assertEquals(20, behind.getHealth());
		assertTrue(BendingPlayer.of("Zuko").isOnCooldown("FireDisc"));
	}

	@Test
	void theDiscGoesNoFurtherThanItsRange() {
		// A range of 5 from z 0.5 ends the disc on its sixth step. Its last drawn spot is z 5.5,
		// three blocks short of the zombie and outside the 2-block hit radius. The range is set
		// back to 20 for later tests.
		console.exec("player Azula\nelement Fire\nbind FireDisc\nconfig Abilities.FireDisc.Range 5\n"
				+ "tp 200.5 64 0.5 0 0\nspawn zombie 200.5 64 8.5\nclick\ntick 9\nconfig Abilities.FireDisc.Range 20");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
	}
}
