/*
 * Tests of ShadowSuit for a Chi player: a sneak tap gives invisibility. It ends on sprinting,
 * which also starts the cooldown, on a hotbar slot change, on attacking or being hit by another
 * entity, and when the configured MaxDuration runs out.
 */
package com.Rennovia.korra.ShadowSuit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class ShadowSuitTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/**
	 * Invisibility as a potion effect is what these tests take as the suit being on.
	 */
	private static boolean invisible(Player p) {
		return p.hasPotionEffect(PotionEffectType.INVISIBILITY);
	}

	@Test
	void aSneakTapHidesThePlayerUntilHeSprints() {
		console.exec("player Ty\nelement Chi\nbind ShadowSuit\ntp 100.5 64 0.5\nsneak\nunsneak\ntick 1");
		Player p = console.getPlayer();
		assertTrue(invisible(p));
		console.exec("sprint\ntick 1");
		assertFalse(invisible(p));
		assertTrue(BendingPlayer.getBendingPlayer(p).isOnCooldown("ShadowSuit"));
	}

	@Test
	void changingSlotsEndsIt() {
		console.exec("player Lee\nelement Chi\nbind ShadowSuit\ntp 200.5 64 0.5\nsneak\ntick 1\nslot 2\ntick 1");
		assertFalse(invisible(console.getPlayer()));
	}

	@Test
	void attackingAMobEndsIt() {
		// The zombie stands about 1.5 blocks ahead of the player, who faces it at yaw 0, so the
		// click hits it.
		console.exec("player Mai\nelement Chi\nbind ShadowSuit\ntp 300.5 64 0.5 0 0\nspawn zombie 300.5 64 2\nsneak\ntick 1\nclick\ntick 1");
		assertFalse(invisible(console.getPlayer()));
	}

	@Test
	void beingHitEndsItButPlainDamageDoesNot() {
		// Fall damage has no attacking entity, so the suit must stay on.
		console.exec("player Suki\nelement Chi\nbind ShadowSuit\ntp 400.5 64 0.5\nsneak\ntick 1\ndamage FALL 0.5\ntick 1");
		Player p = console.getPlayer();
		assertTrue(invisible(p));
		// The attacker stands two blocks behind at z -1.5 facing +z, toward the hidden player.
		console.exec("player Azula\ntp 400.5 64 -1.5 0 0\nclick\ntick 1");
		assertFalse(invisible(p));
	}

	@Test
	void theTimeLimitEndsIt() {
		// MaxDuration is set before the sneak so the new suit uses 200 ms.
		console.exec("player Ursa\nelement Chi\nbind ShadowSuit\ntp 500.5 64 0.5\n"
				+ "config ExtraAbilities.Kestrel.ShadowSuit.MaxDuration 200\nsneak\ntick 1");
		Player p = console.getPlayer();
		assertTrue(invisible(p));
		// Five ticks of 50 ms are 250 ms, past the 200 ms limit; MaxDuration is then set back to
		// 30000 so suits in later tests, which share the config, are not cut short.
		console.exec("tick 5\nconfig ExtraAbilities.Kestrel.ShadowSuit.MaxDuration 30000");
		assertFalse(invisible(p));
	}
}
