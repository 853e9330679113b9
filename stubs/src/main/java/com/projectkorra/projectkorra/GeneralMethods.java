// Stand-in for the bending plug-in (beta and new generations): its helper methods, computed from the
// players' bending state and the world (the world helpers are inherited from the host's shared ones).
package com.projectkorra.projectkorra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.ability.Ability;

import standin.Helpers;
import standin.Host;

public class GeneralMethods extends Helpers {
	public static Random rand = new Random();

	public static BendingPlayer getBendingPlayer(String player) {
		return BendingPlayer.getBendingPlayer(player);
	}

	public static BendingPlayer getBendingPlayer(Player player) {
		return BendingPlayer.getBendingPlayer(player);
	}

	/** The ability bound to the held slot, or null. */
	public static String getBoundAbility(Player player) {
		return BendingPlayer.of(player.getName()).getBoundAbilityName();
	}

	/** The player holds the ability's permission and element, is not chi-blocked and the ability is not
	 * on cooldown. */
	public static boolean canBend(String player, String ability) {
		BendingPlayer bp = getBendingPlayer(player);
		return bp != null && bp.getPlayer().hasPermission("bending.ability." + ability) && !bp.isOnCooldown(ability)
				&& !bp.isChiBlocked() && Host.holdsElementOf(bp.getPlayer(), ability);
	}

	/** The colour of the element's sub-bending, as a chat prefix. */
	public static String getSubBendingColor(Element element) {
		return element.getColor().toString();
	}

	public static void damageEntity(Player player, Entity entity, double damage, String ability) {
		damageEntity(player, entity, damage);
	}

	public static void damageEntity(Player player, Entity entity, double damage, SubElement element, String ability) {
		damageEntity(player, entity, damage);
	}

	/** Draws nothing (no renderer). */
	public static void displayColoredParticle(Location location, String hexColor) {
	}

	/** The points of a circle (or, hollow or not, a sphere) of the radius around the location, a block
	 * apart, lifted by the offset. */
	public static List<Location> getCircle(Location loc, int radius, int height, boolean hollow, boolean sphere, int plusY) {
		List<Location> list = new ArrayList<>();
		int cx = loc.getBlockX(), cy = loc.getBlockY(), cz = loc.getBlockZ();
		for (int x = cx - radius; x <= cx + radius; x++) {
			for (int z = cz - radius; z <= cz + radius; z++) {
				for (int y = sphere ? cy - radius : cy; y < (sphere ? cy + radius : cy + height); y++) {
					double d = (cx - x) * (cx - x) + (cz - z) * (cz - z) + (sphere ? (cy - y) * (cy - y) : 0);
					if (d < radius * radius && !(hollow && d < (radius - 1) * (radius - 1))) {
						list.add(new Location(loc.getWorld(), x, y + plusY, z));
					}
				}
			}
		}
		return list;
	}

	/** As the shared one; the ids are of blocks to see through (liquids, which are passable here anyway). */
	public static Location getTargetedLocation(Player player, double range, Integer... nonOpaque) {
		return getTargetedLocation(player, range);
	}

	public static boolean isRegionProtectedFromBuild(Player player, Location location) {
		return false;
	}

	public static boolean isRegionProtectedFromBuild(Ability ability, Location location) {
		return false;
	}

	/** As the shared one; the materials given are seen through as well. */
	public static Location getTargetedLocation(Player player, double range, Material... nonOpaque) {
		return targetedLocation(player, range, Arrays.asList(nonOpaque));
	}

	public static Entity getTargetedEntity(Player player, double range) {
		return getTargetedEntity(player, range, new ArrayList<>());
	}

	/** Draws nothing (no renderer). */
	public static void displayColoredParticle(Location location, String hexColor, float x, float y, float z) {
	}

	/** The highest solid block of the column within the heights above and below the location; the
	 * lowest of them where none is solid. */
	public static Block getTopBlock(Location location, int up, int down) {
		int y = location.getBlockY() + up;
		while (y > location.getBlockY() - down && !location.getWorld().getBlockAt(location.getBlockX(), y, location.getBlockZ()).getType().isSolid()) {
			y--;
		}
		return location.getWorld().getBlockAt(location.getBlockX(), y, location.getBlockZ());
	}

	public static Block getTopBlock(Location location, int range) {
		return getTopBlock(location, range, range);
	}

	public static FallingBlock spawnFallingBlock(Location location, Material type, byte data) {
		return location.getWorld().spawnFallingBlock(location, type, data);
	}

	/** The player holds the ability's permission. */
	public static boolean hasPermission(Player player, String ability) {
		return player.hasPermission("bending.ability." + ability);
	}
}
