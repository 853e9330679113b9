/*
 * Checks BubbleBlast through console scripts on a world shared by all tests. Under water the blast
 * must stop at the first zombie it hurts, and on dry ground it must end without harm. Either way
 * the player's cooldown is set, and each test works at its own x so that one test's blocks and
 * mobs do not reach another.
 */
package torvevex.pk.torrirex;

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

class BubbleBlastTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void anUnderwaterBlastHurtsTheFirstMobOnItsTrailOnly() {
		// Yaw 0 faces +z, so the blast runs through the filled water toward zombies at z 10.5 and
		// then z 16.5.
		console.exec("player Katara\nelement Water\nbind BubbleBlast\ntp 100.5 64 0.5 0 0\nfill 98 62 -2 102 67 20 WATER\n"
				+ "spawn zombie 100.5 64 10.5");
		LivingEntity first = (LivingEntity) console.getSpawned();
		console.exec("spawn zombie 100.5 64 16.5");
		LivingEntity second = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 12");
		// From full health of 20, a reading of 14 means the blast dealt 6.
		assertEquals(14, first.getHealth());
		assertEquals(20, second.getHealth(), "the blast ends on its first hit");
		assertTrue(BendingPlayer.getBendingPlayer("Katara").isOnCooldown("BubbleBlast"));
	}

	@Test
	void outOfWaterTheBlastEndsAtOnce() {
		console.exec("player Hama\nelement Water\nbind BubbleBlast\ntp 200.5 64 0.5 0 0\nspawn zombie 201.5 64 2\nclick\ntick 2");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
		assertTrue(BendingPlayer.getBendingPlayer("Hama").isOnCooldown("BubbleBlast"));
	}
}
