/*
 * Checks that sneaking with MagmaLine turns a ground block ahead into a magma source and that a
 * click sends a line of magma that reverts behind it. It also checks that holding sneak steers the
 * line, and that the ability still works after stop and a second load.
 */
package me.pellaria.magmaline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class MagmaLineTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void sneakMakesASourceAndAClickSendsARevertingLineOfMagma() {
		// The player looks 40 degrees down at a dirt strip at y 63, and the source is taken two
		// blocks ahead at z 2.
		console.exec("player Toph\nop\nelement Earth\nbind MagmaLine\nconfig Abilities.MagmaLine.RevertTime 1\n"
				+ "fill 98 63 0 102 63 30 DIRT\ntp 100.5 64 0.5 0 40\nsneak\ntick 1");
		assertEquals(Material.MAGMA, world.getBlockAt(100, 63, 2).getType(), "pressing sneak takes the source");
		console.exec("unsneak\nlook 0 0\nclick\ntick 5");
		// Five ticks after the click, the line has reached z 7.
		assertEquals(Material.MAGMA, world.getBlockAt(100, 63, 7).getType());
		console.exec("tick 22");
		// After 22 more ticks the block at z 3, laid early, is dirt again, while the far end at z
		// 27 is still magma.
		assertEquals(Material.DIRT, world.getBlockAt(100, 63, 3).getType());
		assertEquals(Material.MAGMA, world.getBlockAt(100, 63, 27).getType());
		assertTrue(BendingPlayer.of("Toph").isOnCooldown("MagmaLine"));
	}

	@Test
	void holdingSneakSteersTheLineAlongTheGround() {
		// Sneak stays held through the whole script. Turning to yaw 90 faces -x, so the line bends
		// away from its run along +z.
		console.exec("player Aang\nop\nelement Earth\nbind MagmaLine\nfill 190 63 0 210 63 20 DIRT\n"
				+ "tp 200.5 64 0.5 0 40\nsneak\ntick 1\nlook 0 0\nclick\ntick 2\nlook 90 30\ntick 8");
		// Magma at x 195 lies five blocks to the -x side of the start, a spot the line reaches
		// only by steering.
		assertEquals(Material.MAGMA, world.getBlockAt(195, 63, 5).getType());
	}

	@Test
	void aSecondLoadKeepsTheAbilityWorking() {
		AddonAbility ability = (AddonAbility) CoreAbility.getAbility("MagmaLine");
		// Calls stop and then load on the registered instance, as a plugin reload would, before
		// the line is cast.
		ability.stop();
		ability.load();
		console.exec("player Iroh\nop\nelement Earth\nbind MagmaLine\nfill 398 63 0 402 63 10 DIRT\n"
				+ "tp 400.5 64 0.5 0 40\nsneak\ntick 1\nunsneak\nlook 0 0\nclick\ntick 5");
		assertEquals(Material.MAGMA, world.getBlockAt(400, 63, 6).getType());
	}
}
