/*
 * Checks the AirSurf ride through console scripts. A click by an Air bender with AirSurf bound
 * turns on flying, and a second click by the same player turns it off. Losing the Air element ends
 * the ride and starts the cooldown. Further tests check that two players' rides stay apart, that
 * each ride gets its full time counted from its own mount, and that the ability still mounts after
 * a module reload.
 */
package com.Dortezo.airsurf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.BendingPlayer;

import standin.Console;
import standin.Host;

class AirSurfTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aClickMountsTheCloudAndASecondClickDismounts() {
		console.exec("player Aang\nelement Air\nbind AirSurf\nclick\ntick 2");
		Player p = console.getPlayer();
		assertTrue(p.isFlying() && p.getAllowFlight());
		console.exec("click\ntick 2");
		assertFalse(p.isFlying() || p.getAllowFlight());
	}

	@Test
	void theRideEndsWhenThePlayerLosesAir() {
		console.exec("player Jinora\nelement Air\nbind AirSurf\nclick\ntick 1\nelement Fire\ntick 1");
		assertFalse(console.getPlayer().isFlying());
		assertTrue(BendingPlayer.of("Jinora").isOnCooldown("AirSurf"));
	}

	@Test
	void eachClickMountsOrDismountsTheClickersOwnRide() {
		console.exec("player Tenzin\nelement Air\nbind AirSurf\ntp 20.5 64 0.5\nclick\ntick 1");
		Player first = console.getPlayer();
		console.exec("player Ikki\nelement Air\nbind AirSurf\ntp 10.5 64 0.5\nclick\ntick 1");
		Player second = console.getPlayer();
		assertTrue(first.isFlying() && second.isFlying());
		// The console now acts as Ikki, the last player named, so this click must dismount only
		// Ikki.
		console.exec("click\ntick 1");
		assertFalse(second.isFlying());
		assertTrue(first.isFlying());
		// Tenzin's switch to Fire ends his ride, and Ikki's next click mounts him again.
		console.exec("player Tenzin\nelement Fire\ntick 2\nplayer Ikki\nclick\ntick 1");
		assertFalse(first.isFlying());
		assertTrue(second.isFlying());
	}

	@Test
	void aRideEndsAfterItsTimeAndEachRideGetsTheWholeTime() {
		// Mounts, rides 10 ticks, then dismounts and remounts at once; 70 ticks later the remount
		// is still flying, so its time restarted.
		console.exec("player Pema\nelement Air\nbind AirSurf\ntp 30.5 64 0.5\nclick\ntick 10\nclick\nclick\ntick 70");
		Player p = console.getPlayer();
		assertTrue(p.isFlying(), "a remount counts from the start");
		// At 110 ticks after the remount the ride is over, so a ride lasts more than 70 and at
		// most 110 ticks.
		console.exec("tick 40");
		assertFalse(p.isFlying());
		// The new ride starts 12 ticks after the last one ended and must survive past where an old
		// countdown could still fire.
		console.exec("tick 12\nclick\ntick 5");
		assertTrue(p.isFlying(), "the last ride's countdown does not end the next one");
	}

	@Test
	void aReloadedModuleMountsWithOneClick() {
		// Host.stop and a new AirSurfInfo().onThisLoad() act as a reload of the module before the
		// player mounts.
		Host.stop();
		new AirSurfInfo().onThisLoad();
		console.exec("player Meelo\nelement Air\nbind AirSurf\ntp 40.5 64 0.5\nclick\ntick 2");
		assertTrue(console.getPlayer().isFlying());
	}
}
