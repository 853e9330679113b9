/*
 * Checks IceSlide for Water benders. Sneaking on ice or packed ice while looking level sets the
 * velocity to 1.6 along the gaze, and on stone it stays zero. The last test puts one bender on a
 * long cooldown and checks that another bender's slide does not push them.
 */
package com.Pellaria.korra.IceGlide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;

import standin.Console;
import standin.Host;

class IceSlideTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakingOnIcePushesAlongTheGaze() {
		console.exec("player Katara\nop\nelement Water\nblock 0 63 0 ICE\ntp 0.5 64 0.5 0 0\nsneak\nlook 0 0\ntick 1");
		Vector v = console.getPlayer().getVelocity();
		assertEquals(1.6, v.getZ(), 1e-9);
		assertEquals(0, v.getX(), 1e-9);
	}

	@Test
	void packedIceSlidesButStoneDoesNot() {
		// Eska stands on packed ice and Desna on stone, both facing negative x; the tick runs with
		// the console acting as Desna.
		console.exec("player Eska\nop\nelement Water\nblock 100 63 0 PACKED_ICE\ntp 100.5 64 0.5 90 0\nsneak\nlook 90 0\n"
				+ "player Desna\nop\nelement Water\nblock 200 63 0 STONE\ntp 200.5 64 0.5 90 0\nsneak\nlook 90 0\ntick 1");
		assertEquals(0, console.getPlayer().getVelocity().length(), 1e-9);
		// Switching back to Eska shows that her slide ran in that same tick.
		console.exec("player Eska");
		assertEquals(-1.6, console.getPlayer().getVelocity().getX(), 1e-9);
	}

	@Test
	void aBenderWhoMayNotBendIsNotPushedByAnothersSlide() {
		console.exec("player Ming\nop\nelement Water\nblock 300 63 0 ICE\ntp 300.5 64 0.5 0 0\nsneak\nlook 0 0\n"
				+ "player Hama\nop\nelement Water\nblock 400 63 0 ICE\ntp 400.5 64 0.5 0 0");
		// A cooldown of 60000 keeps Hama from bending while Ming's slide runs on the same tick.
		BendingPlayer.of("Hama").addCooldown("IceSlide", 60000);
		console.exec("sneak\nlook 0 0\ntick 1");
		assertEquals(0, console.getPlayer().getVelocity().length(), 1e-9);
	}
}
