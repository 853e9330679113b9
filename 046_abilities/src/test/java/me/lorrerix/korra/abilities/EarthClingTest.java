/*
 * Checks EarthCling. A sprint click beside a wall runs the player along it, and sneaking in the
 * air beside earth clings on with flight allowed. The tests check that runs and clings end when
 * they should, slow a fall only once, and schedule no extra tasks, even after a reload.
 */
package me.lorrerix.korra.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.ProjectKorra.ProjectKorra;

import standin.Console;
import standin.Host;

class EarthClingTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSprintClickBesideAWallRunsAlongItUntilTheWallEnds() {
		// The stone wall at x 101 runs from z 0 to z 10, two blocks high, right beside the player
		// at x 100.5.
		console.exec("player Toph\nelement Earth\nbind EarthCling\ntp 100.5 64 0.5\nfill 101 64 0 101 65 10 STONE\n"
				+ "sprint\nclick\ntick 1");
		Player p = console.getPlayer();
		// With no yaw given, the run pushes at 0.5 along positive z.
		assertEquals(new Vector(0, 0, 0.5), p.getVelocity());
		// Moving to z 12.5 takes the player past the end of the wall, so the run stops. Turning
		// back beside the wall toward negative x then checks that the run does not push again.
		console.exec("tp 100.5 64 12.5\ntick 4\ntp 100.5 64 5.5 90 0\ntick 4");
		assertEquals(new Vector(0, 0, 0.5), p.getVelocity(), "the ended run no longer pushes along the new gaze");
	}

	@Test
	void sneakingInTheAirBesideEarthClingsUntilThePlayerMovesAway() {
		// The player hangs in the air at y 70, beside the stone block at x 201.
		console.exec("player Bumi\nelement Earth\nbind EarthCling\ntp 200.5 70 0.5\nblock 201 70 0 STONE\nsneak\ntick 2");
		Player p = console.getPlayer();
		assertTrue(p.getAllowFlight());
		// Moving three blocks away from the stone ends the cling and takes flight away again.
		console.exec("tp 203.5 70 0.5\ntick 2");
		assertFalse(p.getAllowFlight());
	}

	@Test
	void aClingStopsAFallInsteadOfSpeedingItUp() {
		console.exec("player Kuei\nelement Earth\nbind EarthCling\ntp 300.5 70 0.5\nblock 301 70 0 STONE");
		Player p = console.getPlayer();
		// A fall already under way, with velocity -1 and fall distance 5, is set up before
		// sneaking.
		p.setFallDistance(5);
		p.setVelocity(new Vector(0, -1, 0));
		console.exec("sneak\ntick 1");
		// The cling is expected to stop the fall and leave no vertical speed.
		assertEquals(0, p.getVelocity().getY());
	}

	@Test
	void leavingTheBindingEndsTheClingWithFlightOff() {
		console.exec("player Kya\nelement Earth\nbind EarthCling\ntp 400.5 70 0.5\nblock 401 70 0 STONE\nsneak\ntick 2\n"
				+ "slot 2\ntick 2");
		assertFalse(console.getPlayer().getAllowFlight());
	}

	@Test
	void aClingEndsWhenSneakIsReleased() {
		console.exec("player Haru\nelement Earth\nbind EarthCling\ntp 500.5 70 0.5\nblock 501 70 0 STONE\n"
				+ "sneak\ntick 2\nunsneak\ntick 2\nsneak\ntick 2\nunsneak\ntick 2");
		Player p = console.getPlayer();
		p.setFallDistance(5);
		p.setVelocity(new Vector(0, -4, 0));
		console.exec("sneak\ntick 2");
		// Only the cling from the last sneak may act, so the fall of -4 is slowed just once, to
		// -2.5.
		assertEquals(-2.5, p.getVelocity().getY(), "one cling slows the fall once");
	}

	@Test
	void clingingInOneSpotSchedulesOneRestore() {
		console.exec("player Tyro\nelement Earth\nbind EarthCling\ntp 600.5 70 0.5\nblock 601 70 0 STONE");
		// A task that does nothing records the task id reached before the cling.
		int before = Bukkit.getScheduler().scheduleSyncDelayedTask(ProjectKorra.plugin, () -> {});
		console.exec("sneak\ntick 20");
		// Task ids count the tasks scheduled meanwhile: the cling and one restore.
		assertEquals(before + 3, Bukkit.getScheduler().scheduleSyncDelayedTask(ProjectKorra.plugin, () -> {}));
	}

	@Test
	void aReloadedModuleStartsOneClingPerSneak() {
		Host.stop();
		// The host is stopped and the module is loaded once more before the player sneaks.
		new EarthClingInformation().onThisLoad();
		console.exec("player Ghazan\nelement Earth\nbind EarthCling\ntp 700.5 70 0.5\nblock 701 70 0 STONE");
		Player p = console.getPlayer();
		p.setFallDistance(5);
		p.setVelocity(new Vector(0, -4, 0));
		console.exec("sneak\ntick 1");
		// Only one cling may act, not one for each load, so the fall goes from -4 to the same -2.5
		// that a single cling gives.
		assertEquals(-2.5, p.getVelocity().getY());
	}
}
