/*
 * Checks CactusBlast, which selects a cactus with a sneak, throws its top block at a mob with a
 * click, and always starts the cooldown when it ends, even when it ends by losing its source.
 */
package com.renritra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class CactusBlastTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSelectedCactusIsHurledAtTheMobInSight() {
		// The cactus is a two-block column at 3 64..65 100, and yaw -56.3 with pitch 17.3 aims the
		// sneak at it.
		console.exec("player Foo\nop\nelement Water\nbind CactusBlast\nfill 3 64 100 3 65 100 CACTUS\n"
				+ "spawn zombie 3 64 102.75\ntp 0.5 64 98.5 -56.3 17.3\nsneak");
		LivingEntity zombie = (LivingEntity) console.getSpawned();
		// The sneak alone creates the ability instance, holding the selection.
		assertNotNull(CoreAbility.getAbility(console.getPlayer(), CactusBlast.class));
		console.exec("look -30.5 0\nclick");
		// Turning to yaw -30.5 faces the zombie at z 102.75, and the click takes only the top
		// block, leaving the lower block in place.
		assertEquals(Material.AIR, world.getBlockAt(3, 65, 100).getType());
		assertEquals(Material.CACTUS, world.getBlockAt(3, 64, 100).getType());
		console.exec("tick 2");
		// Two ticks later the thrown block has hurt the zombie.
		assertTrue(zombie.getHealth() < 20);
	}

	@Test
	void aThrowThatEndsByLosingTheSourceStillStartsTheCooldown() {
		// A one-block cactus is used up by its throw; a player who walks off leaves the source.
		console.exec("player Pablo\nop\nelement Water\nbind CactusBlast\nblock 100 64 2 CACTUS\n"
				+ "tp 100.5 64 0.5 0 30\nsneak\nclick\ntick 1");
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), CactusBlast.class));
		assertTrue(BendingPlayer.of("Pablo").isOnCooldown("CactusBlast"));
		// Rita's column is two blocks tall, so the source outlives the throw, but teleporting to z
		// 20 before the tick takes her away from it.
		console.exec("player Rita\nop\nelement Water\nbind CactusBlast\nfill 110 64 2 110 65 2 CACTUS\n"
				+ "tp 110.5 64 0.5 0 30\nsneak\nclick\ntp 110.5 64 20\ntick 1");
		assertFalse(CoreAbility.hasAbility(console.getPlayer(), CactusBlast.class));
		assertTrue(BendingPlayer.of("Rita").isOnCooldown("CactusBlast"));
	}
}
