package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.util.TempBlock;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PlantBlast {
	/** Holds instance of every single PB class */
	private static ConcurrentHashMap<Integer,PlantBlast> instance = new ConcurrentHashMap<Integer,PlantBlast>();
	private static ConcurrentHashMap<Block,Long> revertblocks = new ConcurrentHashMap<Block,Long>();
	private int id; // id of current instance
	private static int nextId = Integer.MIN_VALUE; // id of next instance
	private Player player;
	private Material material;
	private Location source;
	private Location newsource;
	private Location newsource2;
	private Vector direction;
	private boolean hasHit;
	private double distance;
	private double range = PlantBlastAddon.c.get().getDouble("Abilities.PlantBlast.Range");
	private double damage = PlantBlastAddon.c.get().getDouble("Abilities.PlantBlast.Damage");
	
	/**
	 * Default constructor for the PlantBlast class
	 * @param player - player bending the ability
	 * @param block - source block of the Plant Blast
	 */
	public PlantBlast(Player player, Block block) {
		this.material = block.getType();
		this.source = block.getLocation();
		// Location.add mutates and returns the same object, so source and newsource are one
		// Location, now one block above the source block.
		this.newsource = source.add(0, 1, 0);
		// Places the first plant block one block above the source before the location is moved
		// again.
		new TempBlock(newsource.getBlock(), material, (byte) 0);
		// Each placed block expires 100 ms after placement and is reverted to air by the next
		// revert(false) call after that.
		revertblocks.put(newsource.getBlock(), System.currentTimeMillis()+100L);
		// Moves that same shared Location up again, so source, newsource and newsource2 all point
		// two blocks above the source block.
		this.newsource2 = newsource.add(0, 1, 0);
		this.direction = player.getLocation().getDirection().normalize();
		this.player = player;
		createInstance();
	}

	/** Creates an instance */
	private void createInstance() {
		// After Integer.MAX_VALUE is handed out, ids restart at Integer.MIN_VALUE + 1.
		id = nextId;
		instance.put(id, this);
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}

		nextId++;
	}

	/** Progresses the ability */
	private void progress() {
		if(player.isDead() || !player.isOnline()) {
			cancel();
		} else if(distance > range || hasHit) {
			cancel();
		} else {
			progressBlast();
		}
	}
	
	/** Progresses the blast */
	private void progressBlast() {
		// Runs exactly once per tick.
		for(int i = 1; i<2; i++) {
			distance++;
			// Location.add mutates newsource2 in place, so source aliases it and the blast
			// advances one block along direction per tick.
			source = newsource2.add(direction.multiply(1));
			// && binds tighter than ||, so plants are passed through, other solid blocks stop the
			// blast, and protected regions always stop it.
			if(GeneralMethods.isSolid(source.getBlock()) && !WaterMethods.isPlant(source.getBlock()) || GeneralMethods.isRegionProtectedFromBuild(player, "PlantBlast", source)) {
				hasHit = true;
				return;
			}
			new TempBlock(source.getBlock(), material, (byte) 0);
			revertblocks.put(source.getBlock(), System.currentTimeMillis()+100L);
			// Any living entity other than the caster within 1.5 blocks is damaged again on every
			// tick it stays in reach.
			for(Entity entity : GeneralMethods.getEntitiesAroundPoint(source, 1.5)) {
				if(entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {
					damage((LivingEntity)entity);
				}
			}
		}
	}
	
	private void damage(LivingEntity entity) {
		GeneralMethods.damageEntity(player, entity, damage, "PlantBlast");
	}
	
	/**
	 * Reverts blocks from listof blocks
	 * @param ignoretime - whether the timing on when to revert is important
	 */
	public static void revert(boolean ignoretime) {
		// ConcurrentHashMap allows removing keys while iterating its key set.
		for(Block block : revertblocks.keySet()) {
			long time = revertblocks.get(block);
			if(System.currentTimeMillis() >= time || ignoretime) {
				TempBlock.revertBlock(block, Material.AIR);
				revertblocks.remove(block);
			}
		}
	}
	
	/** Cancels this instance of the ability */
	private void cancel() {
		instance.remove(id);
		// Only expired blocks are reverted here; the rest are reverted by later manager ticks.
		revert(false);
	}
	
	/** Progresses all instances of Plant Blast */
	public static void progressAll() {
		for(int id : instance.keySet()) {
			instance.get(id).progress();
		}
	}
	
	/** Removes all instances of Plant Blast */
	public static void removeAll() {
		instance.clear();
		// Clears the blasts first, then reverts every placed block regardless of its expiry time.
		revert(true);
	}
}
