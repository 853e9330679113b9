/*
 * Checks Blizzard, which a swing starts through BlizzardListener. It needs water near the spot the
 * player looks at, hurts and slows the mobs close to that spot, and sets the cooldown once it
 * ends. BlizzardListener lets only one run per player at a time.
 */
package me.dorvato.blizzard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class BlizzardTest {
	private final Console console = new Console();

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	@Test
	void mobsNearTheTargetAreHurtAndSlowedThenTheCooldownStarts() {
		// Duration is shortened to 1000 so the run ends within this test. The pitch of 30 tilts
		// the gaze down toward the ground ahead, where the water lies at 100 62 4. The near zombie
		// stands 2 blocks past the water and the far one 16 blocks past it.
		console.exec("config AddonAbilities.FrostDev.Blizzard.Duration 1000\nplayer Katara\nop\nelement Water\nbind Blizzard\n"
				+ "tp 100.5 64 0.5 0 30\nblock 100 62 4 STATIONARY_WATER\nspawn zombie 100.5 61 6.5");
		LivingEntity near = (LivingEntity) console.getSpawned();
		console.exec("spawn zombie 100.5 61 20.5");
		LivingEntity far = (LivingEntity) console.getSpawned();
		console.exec("click\ntick 12");
		// Two hits of 0.5 take the near zombie from 20 down to 19 within 12 ticks.
		assertEquals(19, near.getHealth(), "0.5 twice");
		assertTrue(near.hasPotionEffect(PotionEffectType.SLOW));
		assertEquals(20, far.getHealth());
		console.exec("tick 10");
		// The cooldown is looked for only after ten more ticks, since BlizzardListener relies on
		// it starting when the blizzard ends.
		assertTrue(BendingPlayer.of("Katara").isOnCooldown("Blizzard"));
	}

	@Test
	void withoutWaterNearTheTargetNothingHappens() {
		console.exec("player Hama\nop\nelement Water\nbind Blizzard\ntp 200.5 64 0.5 0 30\nspawn zombie 200.5 61 6.5\nclick\ntick 2");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
	}

	@Test
	void aCastWithoutWaterEndsAndNeverFiresLater() {
		// Water placed after the failed cast must not start it later, so no damage and no cooldown
		// follow.
		console.exec("player Ming\nop\nelement Water\nbind Blizzard\ntp 300.5 64 0.5 0 30\nspawn zombie 300.5 61 6.5\nclick\ntick 2\n"
				+ "block 300 62 4 STATIONARY_WATER\ntick 2");
		assertEquals(20, ((LivingEntity) console.getSpawned()).getHealth());
		assertFalse(BendingPlayer.of("Ming").isOnCooldown("Blizzard"));
	}

	@Test
	void aSecondSwingWhileABlizzardRagesStartsNoOther() {
		console.exec("player Yue\nop\nelement Water\nbind Blizzard\ntp 400.5 64 0.5 0 30\nblock 400 62 4 STATIONARY_WATER\n"
				+ "click\ntick 2\nclick\ntick 1");
		// The second swing comes while the first blizzard is still active, so BlizzardListener's
		// hasAbility check turns it away and only one Blizzard remains.
		assertEquals(1, CoreAbility.getAbilities(console.getPlayer(), Blizzard.class).size());
	}
}
