/*
 * Checks SnowStorm through console scripts. A charged storm lays snow, hurts and slows mobs and
 * other players, and clears its snow when sneak is let go or when its run ends with a cooldown.
 * Over a small or holed floor, the snow must reach the lowest ground.
 */
package torvevex.pk.torrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class SnowStormTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aChargedStormSnowsHurtsAndSlowsUntilSneakIsReleased() {
		// Sokka is only a bystander placed first, and the later commands go to Eska, who charges
		// for 43 ticks over a stone floor at y 63.
		console.exec("player Sokka\ntp 0.5 64 4.5\nplayer Eska\nop\nelement Water\nbind SnowStorm\n"
				+ "fill -10 63 -10 10 63 10 STONE\nspawn zombie 3.5 64 0.5\nsneak\ntick 43");
		assertEquals(Material.SNOW, world.getBlockAt(3, 64, 0).getType());
		assertEquals(16, ((LivingEntity) console.getSpawned()).getHealth());
		Player sokka = Bukkit.getPlayer("Sokka");
		assertEquals(16, sokka.getHealth());
		assertTrue(sokka.hasPotionEffect(PotionEffectType.SLOW));
		console.exec("unsneak\ntick 1");
		assertEquals(Material.AIR, world.getBlockAt(3, 64, 0).getType());
		// Letting go of sneak early ends the storm without a cooldown.
		assertFalse(BendingPlayer.of("Eska").isOnCooldown("SnowStorm"));
	}

	@Test
	void theSnowGoesWithTheCooldownAfterFiveSeconds() {
		console.exec("player Desna\nop\nelement Water\nbind SnowStorm\nfill 90 63 -10 110 63 10 STONE\n"
				+ "tp 100.5 64 0.5\nsneak\ntick 43");
		assertEquals(Material.SNOW, world.getBlockAt(103, 64, 0).getType());
		// 100 more ticks is five seconds at 20 ticks a second, the run given in the test's name.
		console.exec("tick 100");
		assertEquals(Material.AIR, world.getBlockAt(103, 64, 0).getType());
		assertTrue(BendingPlayer.of("Desna").isOnCooldown("SnowStorm"));
	}

	/**
	 * A search for ground that never ends would hang the run, so the test is cut off after 30
	 * seconds on its own thread.
	 */
	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void overASmallFloorTheSnowFallsToTheBedrockAndTheStormEnds() {
		console.exec("player Ming\nop\nelement Water\nbind SnowStorm\nfill 197 63 -3 203 63 3 STONE\ntp 200.5 64 0.5\n"
				+ "sneak\ntick 43");
		// z 4 lies off the 7 by 7 floor, so snow there falls past it down to y 1.
		assertEquals(Material.SNOW, world.getBlockAt(200, 1, 4).getType());
		console.exec("tick 100");
		assertTrue(BendingPlayer.of("Ming").isOnCooldown("SnowStorm"));
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void overAHoleInTheBedrockTheSnowStopsAtTheWorldsFloor() {
		console.exec("player Kuruk\nop\nelement Water\nbind SnowStorm\ntp 300.5 64 0.5\nblock 301 0 1 AIR\nsneak\ntick 43");
		assertEquals(Material.SNOW, world.getBlockAt(301, 0, 1).getType());
	}
}
