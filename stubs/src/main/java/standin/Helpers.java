// Stand-in for the bending plug-in: the world helpers that its generations share (its Methods and
// GeneralMethods classes inherit them), computed from the world. Region protection is always off: the
// stand-in server runs no protection plug-in.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Helpers {
	public static boolean isRegionProtectedFromBuild(Player player, String ability, Location location) {
		return false;
	}

	public static boolean isSolid(Block block) {
		return block.getType().isSolid();
	}

	public static boolean isLava(Block block) {
		return block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA;
	}

	public static boolean isWater(Block block) {
		return block.getType() == Material.WATER || block.getType() == Material.STATIONARY_WATER;
	}

	public static boolean isMetal(Block block) {
		return block.getType() == Material.IRON_BLOCK || block.getType() == Material.GOLD_BLOCK;
	}

	/** Earth, sand, stone and ores. */
	protected static boolean isEarth(Material type) {
		return switch (type) {
			case STONE, GRASS, DIRT, COBBLESTONE, SAND, GRAVEL, SANDSTONE, CLAY, NETHERRACK, MYCEL, IRON_ORE, GOLD_ORE,
					COAL_ORE -> true;
			default -> false;
		};
	}

	/** Earth; metal blocks too for a player who may metalbend. */
	public static boolean isEarthbendable(Player player, Block block) {
		return isEarth(block.getType()) || isMetal(block) && player.hasPermission("bending.earth.metalbending");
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
			if (!e.isDead() && e.getLocation().distance(location) <= radius) {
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

	/** The vector from one location to the other. */
	public static Vector getDirection(Location from, Location to) {
		return to.toVector().subtract(from.toVector());
	}

	/** The point the given distance to the right of where the location faces. */
	public static Location getRightSide(Location location, double distance) {
		double yaw = Math.toRadians(location.getYaw());
		return location.clone().add(-Math.cos(yaw) * distance, 0, -Math.sin(yaw) * distance);
	}

	public static Location getLeftSide(Location location, double distance) {
		return getRightSide(location, -distance);
	}

	/** The first block along the gaze within the range that passes the test, or null when a solid
	 * block that does not pass comes first. */
	public static Block sourceBlock(Player player, double range, Predicate<Block> test) {
		Location eye = player.getEyeLocation();
		Vector step = eye.getDirection().multiply(0.1);
		for (double d = 0; d <= range; d += 0.1, eye.add(step)) {
			Block b = eye.getBlock();
			if (test.test(b)) {
				return b;
			}
			if (b.getType().isSolid()) {
				return null;
			}
		}
		return null;
	}

	/** The last point along the gaze, within the range, before a solid block. */
	public static Location getTargetedLocation(Player player, double range) {
		return targetedLocation(player, range, List.of());
	}

	/** As getTargetedLocation, seeing through the given solid blocks as well. */
	protected static Location targetedLocation(Player player, double range, List<Material> through) {
		Location eye = player.getEyeLocation();
		Vector step = eye.getDirection().multiply(0.1);
		Location last = eye.clone();
		for (double d = 0; d < range && (!eye.getBlock().getType().isSolid() || through.contains(eye.getBlock().getType())); d += 0.1) {
			last = eye.clone();
			eye.add(step);
		}
		return last;
	}

	/** The nearest living entity that the gaze passes within a block of, within the range and before a
	 * solid block, leaving out the player and the given ones. */
	public static Entity getTargetedEntity(Player player, double range, List<Entity> avoid) {
		Location eye = player.getEyeLocation();
		Vector step = eye.getDirection().multiply(0.1);
		for (double d = 0; d <= range && !eye.getBlock().getType().isSolid(); d += 0.1, eye.add(step)) {
			for (LivingEntity e : eye.getWorld().getLivingEntities()) {
				Location l = e.getLocation();
				double dy = Math.max(0, Math.max(l.getY() - eye.getY(), eye.getY() - l.getY() - e.getHeight()));
				double dx = l.getX() - eye.getX(), dz = l.getZ() - eye.getZ();
				if (e != player && !avoid.contains(e) && !e.isDead() && dx * dx + dy * dy + dz * dz <= 1) {
					return e;
				}
			}
		}
		return null;
	}
}
