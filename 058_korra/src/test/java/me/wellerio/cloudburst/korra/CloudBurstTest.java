/*
 * Checks that a CloudBurst, charged by holding sneak and thrown on release, damages the zombie
 * ahead, throws mobs near the burst away from it and leaves distant mobs still. It also checks
 * that the ball ends when its caster dies, that lava near the burst turns to obsidian, and that a
 * sneak during the cooldown starts no charge.
 */
package me.wellerio.cloudburst.korra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class CloudBurstTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
		// A charge of half a second instead of six keeps the tests short.
		new Console().exec("config ExtraAbilities.ExampleAuthor.Air.CloudBurst.ChargeTime 500");
	}

	@Test
	void theChargedBallHitsTheMobAheadAndThrowsTheMobsAroundIt() {
		// The zombie stands twelve blocks ahead along +z.
		console.exec("player Aang\nelement Air\nbind CloudBurst\ntp 0.5 64 0.5 0 0\nspawn zombie 0.5 64 12.5");
		LivingEntity hit = (LivingEntity) console.getSpawned();
		// This pig stands five blocks to the +x side and two past the zombie, so a push away from
		// the burst gives it a positive x speed.
		console.exec("spawn pig 5.5 64 14.5");
		LivingEntity near = (LivingEntity) console.getSpawned();
		// This pig stands 40 blocks ahead, beyond the burst's reach.
		console.exec("spawn pig 0.5 64 40.5");
		LivingEntity far = (LivingEntity) console.getSpawned();
		// Eleven ticks are 550 ms at 20 ticks per second, past the 500 ms charge; releasing sneak
		// then throws the ball.
		console.exec("sneak\ntick 11\nunsneak\ntick 4");
		assertEquals(14, hit.getHealth());
		assertTrue(near.getVelocity().getX() > 0, "thrown away from the ball");
		assertEquals(0, far.getVelocity().length());
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("CloudBurst"));
		console.exec("sneak\ntick 1");
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), CloudBurst.class), "no charge on cooldown");
	}

	@Test
	void theBallEndsWhenItsCasterDies() {
		// The caster dies one tick after the throw, while the ball is still in flight.
		console.exec("player Gyatso\nelement Air\nbind CloudBurst\ntp 200.5 64 0.5 0 0\nsneak\ntick 11\nunsneak\ntick 1\ndie\ntick 1");
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), CloudBurst.class));
	}

	@Test
	void flowingAndStillLavaNearTheBurstBecomeObsidian() {
		// The three-block column at z 8 is flowing lava and the block at z 10 is still lava; both
		// lie ahead of the player.
		console.exec("player Tenzin\nelement Air\nbind CloudBurst\ntp 100.5 64 0.5 0 0\nfill 100 64 8 100 66 8 LAVA\n"
				+ "block 102 65 10 STATIONARY_LAVA\nsneak\ntick 11\nunsneak\ntick 4");
		assertEquals(Material.OBSIDIAN, world.getBlockAt(100, 64, 8).getType());
		assertEquals(Material.OBSIDIAN, world.getBlockAt(102, 65, 10).getType());
	}
}
