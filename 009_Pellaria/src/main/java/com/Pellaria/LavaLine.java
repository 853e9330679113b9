/*
 * Tracks each player's lava line, which starts at a targeted lava block and, while the player
 * sneaks, extends one block per tick toward where the player looks, leaving temporary lava behind.
 * Active lines and placed blocks live in two static maps shared by all instances. A repeating task
 * calls progressAll and then revert(false) every tick, and removeAll clears both maps on shutdown.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class LavaLine {

	private Player player;
	private Integer id;
	/**
	 * Ids start at the minimum int and climb; after MAX_VALUE is used the counter resets and then
	 * increments, so the next id is MIN_VALUE + 1.
	 */
	private static Integer nextId = Integer.MIN_VALUE;
	private boolean hasHit;
	private double distance;
	private Location source;

	private static ConcurrentHashMap<Integer, LavaLine> lavaline = new ConcurrentHashMap<Integer, LavaLine>();
	/**
	 * Each placed block mapped to the millisecond time after which it reverts to air.
	 */
	private static ConcurrentHashMap<Block, Long> revertblocks = new ConcurrentHashMap<Block, Long>();
	
	private long revert = LavaLineAddon.c.get().getLong("Abilities.LavaLine.Revert_Time");
	private double range = LavaLineAddon.c.get().getDouble("Abilities.LavaLine.Range");
	private int sourcerange = LavaLineAddon.c.get().getInt("Abilities.LavaLine.SourceRange");
	private double abilityrange = LavaLineAddon.c.get().getDouble("Abilities.LavaLine.AbilityRange");
	
	public LavaLine(Player player) {
		// A line is registered only when the targeted block within sourcerange is lava; otherwise
		// nothing is stored and no tick ever touches this object.
		this.source = player.getTargetBlock((HashSet<Material>)null, sourcerange).getLocation();
		if (EarthMethods.isLava(player.getTargetBlock((HashSet<Material>)null, sourcerange))) {
			this.player = player;
			createInstance();
		}
	}
	
	private void createInstance() {
		id = nextId;
		lavaline.put(id, this);
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}
		nextId++;
	}
	
	@SuppressWarnings("deprecation")
	private void progress() {
		if (player.isDead() || !player.isOnline()) {
			cancel();
			return;
		}
		if (distance >= range) {
			cancel();
			return;
		}
		if (hasHit) {
			cancel();
			return;
		}
		// While the player isn't sneaking the line stays idle, marking its head with smoke.
		if (!player.isSneaking()) {
			ParticleEffect.LARGE_SMOKE.display(source, 0, 0, 0, 0, 5);
		}
		if (player.isSneaking()) {
			progressLavaLine();
		}
	}
	
	private void progressLavaLine() {
		for (int i = 1; i < 2; i++) {
			// Distance counts up before placing, so with range 24 at most 23 blocks are laid; at
			// 24 this returns and the next tick cancels the line.
			distance++;
			if (distance >= range) {
				return;
			}
			
			Location tloc = GeneralMethods.getTargetedLocation(player, abilityrange, new Integer[] {10, 11});
			
			// Location.add changes source itself, so the head moves one block per step toward the
			// target.
			Location newblock = source.add(GeneralMethods.getDirection(source, tloc).clone().normalize().multiply(1));
			new TempBlock(newblock.getBlock(), Material.LAVA, (byte)0);
			revertblocks.put(newblock.getBlock(), System.currentTimeMillis() + revert);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void revert(boolean ignoretime) {
		for (Block block : revertblocks.keySet()) {
			// Removing entries while iterating is allowed here because ConcurrentHashMap key views
			// are weakly consistent.
			long time = revertblocks.get(block);
			if (System.currentTimeMillis() >= time || ignoretime) {
				TempBlock.revertBlock(block, Material.AIR);
				revertblocks.remove(block);
			}
		}
	}
	
	private void cancel() {
		revert(false);
		lavaline.remove(id);
	}
	
	public static void progressAll() {
		for (int id : lavaline.keySet()) {
			lavaline.get(id).progress();
		}
	}
	
	public static void removeAll() {
		revert(true);
		lavaline.clear();
	}
	
}
