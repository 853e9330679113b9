// Stand-in for the bending plug-in (old generation): its helper methods, computed from the players'
// bending state and the world. Region protection is always off: the stand-in server runs no protection
// plug-in.
package com.projectkorra.ProjectKorra;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import standin.Host;

public class Methods {
	/** The bending player of an online player, or null. */
	public static BendingPlayer getBendingPlayer(String player) {
		return Bukkit.getPlayer(player) == null ? null : BendingPlayer.of(player);
	}

	/** The ability bound to the held slot, or null. */
	public static String getBoundAbility(Player player) {
		return BendingPlayer.of(player.getName()).getAbilities().get(player.getInventory().getHeldItemSlot() + 1);
	}

	/** The player holds the ability's permission and element, and it is not on cooldown. */
	public static boolean canBend(String player, String ability) {
		Player p = Bukkit.getPlayer(player);
		if (p == null || !p.hasPermission("bending.ability." + ability)) {
			return false;
		}
		BendingPlayer bp = getBendingPlayer(player);
		String element = Host.elementOf(ability);
		return !bp.isOnCooldown(ability) && bp.getElements().stream().anyMatch(e -> e.name().equalsIgnoreCase(element));
	}

	public static boolean isRegionProtectedFromBuild(Player player, String ability, Location location) {
		return false;
	}

	public static boolean isLava(Block block) {
		return block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA;
	}

	/** The blocks whose corner lies within the radius of the point. */
	public static List<Block> getBlocksAroundPoint(Location location, double radius) {
		List<Block> blocks = new ArrayList<>();
		int r = (int) Math.ceil(radius);
		int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
		for (int i = x - r; i <= x + r; i++) {
			for (int j = y - r; j <= y + r; j++) {
				for (int k = z - r; k <= z + r; k++) {
					Block b = location.getWorld().getBlockAt(i, j, k);
					if (b.getLocation().distance(location) <= radius) {
						blocks.add(b);
					}
				}
			}
		}
		return blocks;
	}

	/** The entities whose feet lie within the radius of the point. */
	public static List<Entity> getEntitiesAroundPoint(Location location, double radius) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : location.getWorld().getEntities()) {
			if (e.getLocation().distance(location) <= radius) {
				list.add(e);
			}
		}
		return list;
	}

	public static void damageEntity(Player player, Entity entity, double damage) {
		if (entity instanceof LivingEntity living) {
			living.damage(damage, player);
		}
	}

	/** The point the given distance to the right of where the location faces. */
	public static Location getRightSide(Location location, double distance) {
		double yaw = Math.toRadians(location.getYaw());
		return location.clone().add(-Math.cos(yaw) * distance, 0, -Math.sin(yaw) * distance);
	}
}
