/*
 * Moves a short lava blast out from a selected source block toward where the caster looks, one
 * block per tick. Each live blast sits in a static id-keyed map that repeat steps every tick. A
 * blast ends on leaving range, meeting a solid non-earth block or damaging a living entity. Blocks
 * it turns to lava get deadlines in two maps, which repeat sweeps by passing stone after 200 ms
 * and air after 500 ms to TempBlock.revertBlock.
 */
package com.melrovan.korra.Volkan;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Volkan {

	private static final ConcurrentHashMap<Integer, Volkan> instances = new ConcurrentHashMap<Integer, Volkan>();
	private static final ConcurrentHashMap<Block, Long> revert = new ConcurrentHashMap<Block, Long>();
	private static final ConcurrentHashMap<Block, Long> revert2 = new ConcurrentHashMap<Block, Long>();
	
	private Player player;
	private Location blast, origin;
	private Vector dir;

	public static int ID = Integer.MIN_VALUE;
	public int id;

	public Volkan(Player caster, Block source) {
		this.player = caster;


		// origin stays fixed at the block centre while blast is a separate copy that moves, and
		// the range check compares the two.
		this.origin = source.getLocation().clone().add(.5, .5, .5);
		this.blast = source.getLocation().clone().add(.5, .5, .5);
		
		Location destination = GeneralMethods.getTargetedLocation(caster, 20);
		
		// Unit length, so blast advances exactly one block per tick.
		this.dir = GeneralMethods.getDirection(origin, destination).normalize().multiply(1);
		
		createInstance();
		
		// This 6000 ms cooldown makes canBend refuse further clicks until it runs out.
		GeneralMethods.getBendingPlayer(player.getName()).addCooldown("Volkan", 6000);
		
	}

	private void createInstance() {
		id = ID;
		instances.put(id, this);

		// After MAX_VALUE is handed out, ID is set to MIN_VALUE and the increment below makes the
		// next id MIN_VALUE + 1.
		if (Volkan.ID == Integer.MAX_VALUE) {
			Volkan.ID = Integer.MIN_VALUE;
		}
		Volkan.ID++;
	}

	public static void repeat() {
		for (int id : instances.keySet()) {
			if (!instances.get(id).progress()) {
				instances.remove(id);
			}
		}
		
		revert(false);
		revert2(false);
	}
	
	public boolean progress() {
		if (player.isDead() || !player.isOnline()) {
			return false;
		}
		
		String abil = GeneralMethods.getBoundAbility(player);
		
		if (abil == null || !abil.equalsIgnoreCase("Volkan")) {
			return false;
		}
		// Checked before moving: distances 0 to 5 pass, so a blast takes six steps and ends on the
		// seventh tick.
		if(origin.distance(blast) > 5){
			return false;
		}
		
		blast.add(dir);
		
		for (Block block : GeneralMethods.getBlocksAroundPoint(blast, 1)) {
			// Air-like or earth blocks within radius 1 become lava and are logged to be reverted
			// after 200 ms and 500 ms.
			if (EarthMethods.isTransparentToEarthbending(player, block) || EarthMethods.isEarth(block)) {
				new TempBlock(block, Material.LAVA, (byte) 0);
				revert2.put(block, System.currentTimeMillis() + 500);
				revert.put(block, System.currentTimeMillis() + 200);
				EarthMethods.playMetalbendingSound(blast);
				ParticleEffect.LAVA.display(blast, 0.01f, 0.015f,
						0.015f, 0.001f, 2);
				ParticleEffect.LAVA.display(blast, 0.015f, 0.025f,
						0.05f, 0.001f, 2);
				ParticleEffect.LAVA.display(blast, 0.25f, 0.05f,
						0.025f, 0.001f, 2);
			}

			else if (block.getLocation().distance(blast) <= 1) {
				// Any other block this close to the blast point stops it.
				return false;
			}

			
		}
		
		// Within 2 blocks, the first living entity other than the caster takes 5 damage and ends
		// the blast; non-living entities are pushed along dir.
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(blast, 2)) {
			if (player.getEntityId() == entity.getEntityId()) {
				continue;
			}	
				
				
						
					if (entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {

						GeneralMethods.damageEntity(player, entity, 5, SubElement.Lavabending, "Volkan");
					return false;
					}else{
						entity.setVelocity(dir);
					}
			}
		
		
		return true;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	/**
	 * Ends every blast and reverts all blocks in revert, then turns all in revert2 to air, at once,
	 * whatever their time.
	 */
	public static void clear() {
		instances.clear();
		revert(true);
		revert2(true);
	}
	
	private static void revert(boolean force) {
		for (Block block : revert.keySet()) {
			// force ignores the deadline so clear can empty the map at once.
			if (System.currentTimeMillis() > revert.get(block) || force) {
				// Reverts the block to stone if it is Lava still
				TempBlock.revertBlock(block, Material.STONE);
				
				revert.remove(block);
			}
		}
	}
	private static void revert2(boolean force) {
		for (Block block : revert2.keySet()) {
			if (System.currentTimeMillis() > revert2.get(block) || force){
				TempBlock.revertBlock(block, Material.AIR);
				revert2.remove(block);
			}
				
			}
			
	
			
		}
	
	

	public static boolean containsPlayer(Player player) {
		for (int id : instances.keySet()) {
			if (instances.get(id).getPlayer().getEntityId() == player.getEntityId()) {
				return true;
			}
		}
		
		return false;
	}
	
}
