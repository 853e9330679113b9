// Stand-in for the Minecraft server API (Bukkit): the one world, empty AIR above a BEDROCK floor at
// y 0 except the blocks that were set, with its entities and time of day.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

public class World {
	/** The server-fork extras; its effects draw nothing (no renderer). */
	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
		}
	}

	private final String name;
	/** Keyed "x y z" in a sorted map, so `state` lists blocks in a stable order. */
	private final Map<List<Integer>, Object[]> blocks = new TreeMap<>((a, b) -> {
		for (int i = 0; i < 3; i++) {
			int c = Integer.compare(a.get(i), b.get(i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	});
	private final List<Entity> entities = new ArrayList<>();
	private long time;
	private boolean storm;

	public World(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

	public Material typeAt(int x, int y, int z) {
		Object[] b = blocks.get(List.of(x, y, z));
		return b == null ? (y == 0 ? Material.BEDROCK : Material.AIR) : (Material) b[0];
	}

	public byte dataAt(int x, int y, int z) {
		Object[] b = blocks.get(List.of(x, y, z));
		return b == null ? 0 : (Byte) b[1];
	}

	public void setBlock(int x, int y, int z, Material type, byte data) {
		if (type == (y == 0 ? Material.BEDROCK : Material.AIR)) {
			blocks.remove(List.of(x, y, z));
		} else {
			blocks.put(List.of(x, y, z), new Object[] { type, data });
		}
	}

	/** Every block that differs from the empty world, in coordinate order. */
	public List<Block> getSetBlocks() {
		List<Block> list = new ArrayList<>();
		for (List<Integer> k : blocks.keySet()) {
			list.add(getBlockAt(k.get(0), k.get(1), k.get(2)));
		}
		return list;
	}

	/** The entities in the world; a dead player is still there until he respawns. */
	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>();
		for (Entity e : entities) {
			if (!e.isDead() || e instanceof Player) {
				list.add(e);
			}
		}
		return list;
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (e instanceof LivingEntity l) {
				list.add(l);
			}
		}
		return list;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (e instanceof Player p) {
				list.add(p);
			}
		}
		return list;
	}

	public <T extends Entity> T addEntity(T entity) {
		entities.add(entity);
		return entity;
	}

	/** Makes an entity of the class at the location (the class has a constructor taking it). */
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			return addEntity(type.getConstructor(Location.class).newInstance(location));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn an entity of " + type, e);
		}
	}

	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return addEntity(new FallingBlock(location, material, data));
	}

	public Item dropItem(Location location, ItemStack stack) {
		return addEntity(new Item(location, stack));
	}

	/** Dropped a little off the point, as a breaking block drops its item. */
	public Item dropItemNaturally(Location location, ItemStack stack) {
		return dropItem(location.clone().add(Math.random() * 0.5 - 0.25, 0, Math.random() * 0.5 - 0.25), stack);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	/** Drops the entities that were removed or died, as the server unloads them, and players who left. */
	public void purgeEntities() {
		entities.removeIf(e -> e.isDead() && !(e instanceof Player) || e instanceof Player p && !p.isOnline());
	}

	public long getTime() { return time % 24000; }
	public long getFullTime() { return time; }
	public void setTime(long time) { this.time = this.time - getTime() + time; }
	public void setFullTime(long time) { this.time = time; }

	public Biome getBiome(int x, int z) { return Biome.PLAINS; }

	/** The highest block of the column that is not AIR (the one at height 0 in an empty column). */
	public Block getHighestBlockAt(int x, int z) {
		int top = 0;
		for (List<Integer> k : blocks.keySet()) {
			if (k.get(0) == x && k.get(2) == z) {
				top = Math.max(top, k.get(1));
			}
		}
		return getBlockAt(x, top, z);
	}

	/** Breaks the blocks within the power's reach (bedrock and obsidian hold) and hurts the living
	 * entities within twice that; power 0 reaches nothing. */
	public boolean createExplosion(Location location, float power) {
		for (Block b : new ArrayList<>(getSetBlocks())) {
			if (b.getLocation().add(0.5, 0.5, 0.5).distance(location) < power && b.getType() != Material.BEDROCK
					&& b.getType() != Material.OBSIDIAN) {
				b.setType(Material.AIR);
			}
		}
		for (LivingEntity e : getLivingEntities()) {
			double d = e.getLocation().distance(location);
			if (d < 2 * power) {
				e.damage(2 * power - d, null, DamageCause.BLOCK_EXPLOSION);
			}
		}
		return true;
	}

	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }

	/** Particles are seen by nobody on the stand-in server. */
	public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra) {
	}

	/** Sounds are heard by nobody on the stand-in server. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
