/*
 * Turns lava near a player's eyes into temporary stone on every tick for as long as BrivaDor stays
 * bound. Each cast is stored per player in a static map that a repeating task walks through with
 * progressAll. Every cast adds its blocks to one static list that all casts share. A cast ends in
 * progress, which reverts that whole list and drops the cast from the map; removeAll does the same
 * for every cast.
 */
package brivador;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.TempBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BrivaDor {

	/**
	 * Keyed by player, so a new cast by the same player replaces the old one and restarts its
	 * timer.
	 */
	private static ConcurrentHashMap<Player, BrivaDor> instances = new ConcurrentHashMap<>();

	private int radius = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Alex.BrivaDor.radius");
	private long cooldown = ProjectKorra.plugin.getConfig().getLong("ExtraAbilities.Alex.BrivaDor.cooldown");
	private boolean revert = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.Alex.BrivaDor.revert");
	private int revertTime = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Alex.BrivaDor.revertTime");

	private static List<TempBlock> blocksToRevert = new ArrayList<>();
	
	private Player player;
	private BendingPlayer bplayer;
	
	private long startTime;
	private long currentTime; 

	public BrivaDor(Player player) {
		this.player = player;
		bplayer = Methods.getBendingPlayer(player.getName());
		instances.put(player, this);
		startTime = System.currentTimeMillis();
		bplayer.addCooldown("BrivaDor", cooldown);
	}

	/**
	 * Runs once per tick. While BrivaDor stays bound, it cools lava around the eyes every tick. It
	 * ends if the player goes offline, dies or binds another ability.
	 */
	private void progress() {
		currentTime = System.currentTimeMillis();
		if (player.isOnline() && !player.isDead()) {
			String bound = Methods.getBoundAbility(player);
			if (bound != null && bound.equalsIgnoreCase("BrivaDor")) {
				if (revert) {
					// Times are in milliseconds: with the default revertTime of 100000, the cast
					// ends 100 seconds after it started.
					if (currentTime > startTime + revertTime) {
						revert();
						remove();
						return;
					}
				}
				coolLava(player.getEyeLocation());
				return;
			}
		}
		revert();
		remove();
	}
	
	private void coolLava(Location location) {
		List<Block> blocks = Methods.getBlocksAroundPoint(location, radius);
		for (Block b : blocks) {
			if (Methods.isLava(b)) {
				blocksToRevert.add(new TempBlock(b, Material.STONE, (byte) 0));
			}
		}
	}

	private void remove() {
		instances.remove(this.player);
	}
	
	public static void revert() {
		for (TempBlock tb : blocksToRevert) {
			tb.revertBlock();
		}
		blocksToRevert.clear();
	}

	public static void removeAll() {
		revert();
		instances.clear();
	}

	public static void progressAll() {
		// Progress may remove entries while this loop runs, and the map's iterator tolerates that
		// without throwing.
		for (Player player : instances.keySet()) {
			instances.get(player).progress();
		}
	}
}
