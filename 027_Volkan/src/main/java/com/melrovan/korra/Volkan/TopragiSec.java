/*
 * Keeps one selected earth source block per player for the Volkan blast. The constructor stores a
 * found block in a shared static map, repeat removes entries whose progress check fails each tick,
 * and the listener fires a blast from the stored block.
 */
package com.melrovan.korra.Volkan;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class TopragiSec {

	private static final ConcurrentHashMap<Player, TopragiSec> selected = new ConcurrentHashMap<Player, TopragiSec>();
	
	
	private Player player;
	private Block block;
	
	public TopragiSec(Player player) {
		this.player = player;
		// Searches up to 6 blocks away; on null nothing is stored, so any earlier selection for
		// the player stays.
		this.block = EarthMethods.getEarthSourceBlock(player, 6, true, false, false);
		
		if (block == null) {
			return;
		}
		
		selected.put(player, this);
	}
	
	public static void repeat() {
		for (Player p : selected.keySet()) {
			if (!selected.get(p).progress()) {
				selected.remove(p);
			}
		}
	}
	
	public boolean progress() {
		if (player.isDead() || !player.isOnline()) {
			return false;
		}
		
		String abil = GeneralMethods.getBoundAbility(player);
		
		if (abil == null || !abil.equalsIgnoreCase("Volkan")) {
			return false;
		}
		
		// Checked before the distance test, since Bukkit's distance throws for locations in
		// different worlds.
		if (!(block.getWorld() == player.getWorld())) {
			return false;
		}
		
		if (block.getLocation().distance(player.getLocation()) > 10) {
			return false;
		}
		
		// Firing a blast drops this selection on the next tick.
		if (Volkan.containsPlayer(player)) {
			return false;
		}
		
		return true;
	}

	public Block getSource() {
		return block;
	}
	
	public static ConcurrentHashMap<Player, TopragiSec> getHashMap() {
		return selected;
	}
	
}
