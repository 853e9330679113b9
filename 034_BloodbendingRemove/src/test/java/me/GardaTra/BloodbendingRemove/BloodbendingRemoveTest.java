/*
 * Checks BloodbendingRemove, which strips a target's elements, all but Chi, when a sneaking
 * Avatar-State bloodbender right-clicks them. The stop test is ordered last because Host.stop
 * gives the taken elements back and unregisters the listener for the rest of the run.
 */
package me.GardaTra.BloodbendingRemove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;

import standin.Console;
import standin.Host;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BloodbendingRemoveTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void aSneakingBloodbenderInTheAvatarStateTakesAllButChi() {
		// Korra stands two blocks in front of Amon, and his first right-click comes outside the
		// Avatar State.
		console.exec("player Korra\nelement Air Earth Chi\ntp 100.5 64 2.5\n"
				+ "player Amon\nop\nelement Water\nbind BloodbendingRemove\ntp 100.5 64 0.5\nsneak\nrightclick");
		assertEquals(List.of(Element.Air, Element.Earth, Element.Chi), BendingPlayer.of("Korra").getElements(),
				"not in the Avatar State");
		console.exec("avatar\nrightclick");
		// In the Avatar State only Chi is left, and each player gets one message.
		assertEquals(List.of(Element.Chi), BendingPlayer.of("Korra").getElements());
		assertEquals(1, Bukkit.getPlayer("Korra").getMessages().size());
		assertEquals(1, console.getPlayer().getMessages().size());
	}

	@Test
	void theCooldownLastsTwentySeconds() {
		console.exec("player Mako\nelement Fire\ntp 200.5 64 2.5\nplayer Bolin\nelement Earth\ntp 202.5 64 2.5\n"
				+ "player Hama\nop\nelement Water\nbind BloodbendingRemove\ntp 200.5 64 0.5\nsneak\navatar\nrightclick\n"
				+ "tick 1\nlook -45 0\nrightclick");
		assertEquals(List.of(), BendingPlayer.of("Mako").getElements());
		assertEquals(List.of(Element.Earth), BendingPlayer.of("Bolin").getElements());
	}

	@Test
	void aRightClickWithAnEmptySlotTakesNothing() {
		console.exec("player Lin\nelement Earth\ntp 500.5 64 2.5\n"
				+ "player Unalaq\nop\nelement Water\nbind BloodbendingRemove 2\ntp 500.5 64 0.5\nsneak\navatar\nrightclick");
		assertEquals(List.of(Element.Earth), BendingPlayer.of("Lin").getElements());
		assertFalse(BRMethods.canBloodbendRemove(console.getPlayer()));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stopGivesBackTheElementsThatNoEnergybenderRestored() {
		console.exec("player Asami\nelement Fire Water\ntp 300.5 64 2.5\nplayer Kai\nelement Air\ntp 400.5 64 2.5\n"
				+ "player Yakone\nop\nelement Water\nbind BloodbendingRemove\ntp 300.5 64 0.5\nsneak\navatar\nrightclick\n"
				+ "player Tarrlok\nop\nelement Water\nbind BloodbendingRemove\ntp 400.5 64 0.5\nsneak\navatar\nrightclick\n"
				+ "restore Kai");
		assertEquals(List.of(), BendingPlayer.of("Asami").getElements());
		Host.stop();
		// Stopping restores Asami's Fire and Water but not Kai's Air, since an energybender had
		// already restored Kai.
		assertEquals(List.of(Element.Fire, Element.Water), BendingPlayer.of("Asami").getElements());
		assertEquals(List.of(), BendingPlayer.of("Kai").getElements(), "restored by Energybending");
		assertTrue(PlayerInteractEntityEvent.getHandlerList().getHandlers().stream()
				.noneMatch(h -> h.listener() instanceof BRListener));
	}
}
