/*
 * Checks Drag. Sneaking pulls nearby dropped items toward the player, turns an arrow into a pulled
 * arrow item and harvests the ripe crops, and releasing sneak starts the cooldown. A second test
 * loads the ability again and reads its permission.
 */
package me.Marty.Drag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;

import standin.Console;
import standin.Host;

class DragTest {
	private final Console console = new Console();
	private final World world = Bukkit.getWorld("world");

	@BeforeAll
	static void load() throws IOException {
		Host.load(new File("target/classes"));
	}

	/**
	 * Finds the first live dropped item of the given type, and throws if none is left.
	 */
	private Item item(Material type) {
		return world.getEntities().stream().filter(e -> e instanceof Item i && !i.isDead()
				&& i.getItemStack().getType() == type).map(e -> (Item) e).findFirst().orElseThrow();
	}

	@Test
	void sneakingPullsItemsAndArrowsAndHarvestsGrownCrops() {
		// The ingot is dropped at z 0.5 and the player then steps back to z -9.5, so a pull toward
		// him shows as negative z velocity. The three crops get ages 7, 3 and 3.
		console.exec("player Aang\nelement Air\nbind Drag\ntp 100.5 64 0.5\nitem IRON_INGOT\ndrop\ntp 100.5 64 -9.5\n"
				+ "block 103 64 0 CROPS 7\nblock 104 64 0 CARROT 3\nblock 105 64 0 BEETROOT_BLOCK 3");
		Arrow arrow = world.spawn(new Location(world, 95.5, 64, 0.5), Arrow.class);
		console.exec("sneak\ntick 1");
		assertEquals(-0.675, item(Material.IRON_INGOT).getVelocity().getZ(), 0.05, "toward the player at PullSpeed");
		// The arrow entity is expected to be gone, with an arrow item pulled in its place.
		assertTrue(arrow.isDead());
		assertTrue(item(Material.ARROW).getVelocity().getZ() < 0);
		assertEquals(Material.AIR, world.getBlockAt(103, 64, 0).getType());
		// Carrot at age 3 is not ripe and stays, while beetroot at age 3 is ripe and is harvested
		// to air.
		assertEquals(Material.CARROT, world.getBlockAt(104, 64, 0).getType(), "not grown");
		assertEquals(Material.AIR, world.getBlockAt(105, 64, 0).getType(), "beetroot is grown at 3");
		// The cooldown is checked only after sneak is released and a tick has run.
		console.exec("unsneak\ntick 1");
		assertTrue(BendingPlayer.of("Aang").isOnCooldown("Drag"));
	}

	@Test
	void aSecondLoadKeepsThePermission() {
		// After the addon is stopped and loaded again, the bending.ability.drag permission must
		// keep a TRUE default, which Bukkit grants to every player.
		AddonAbility drag = (AddonAbility) CoreAbility.getAbility("Drag");
		drag.stop();
		drag.load();
		assertEquals(PermissionDefault.TRUE, Bukkit.getPluginManager().getPermission("bending.ability.drag").getDefault());
	}
}
