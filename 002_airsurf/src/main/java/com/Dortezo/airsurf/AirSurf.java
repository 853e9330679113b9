/*
 * Keeps one ride per player in shared static maps. The listener creates an AirSurf, which
 * registers itself, and the repeating task calls progressAll every tick. Each ride then keeps
 * flight on and draws a cloud under the player. With doTime set, the first tick starts a countdown
 * that ends the ride at zero. remove() clears flight and the timer entry, adds the cooldown and
 * drops the instance; progress calls it once a check fails.
 */
package com.Dortezo.airsurf;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.airbending.AirMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AirSurf {
	
	/**
	 * A player has at most one entry, and having one is what counts as riding.
	 */
	public static ConcurrentHashMap<Player, AirSurf> instances = new ConcurrentHashMap<Player, AirSurf>();
	/**
	 * Ticks left for each ride, present only once its countdown has started.
	 */
	public static ConcurrentHashMap<Player, Integer> timer = new ConcurrentHashMap<Player, Integer>();
	public static long cooldown = ProjectKorra.plugin.getConfig().getLong("ExtraAbilities.Alex.AirSurf.cooldown");
	public static boolean doTime = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.Alex.AirSurf.doTime");
	/**
	 * Number of timer runs, one per tick, before a timed ride ends.
	 */
	public static int time = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Alex.AirSurf.time");
	
	private Player player;
	private BendingPlayer bplayer;

	public AirSurf(Player player) {
		
		this.player = player;
		bplayer = GeneralMethods.getBendingPlayer(player.getName());
		createInstance(player);
	}
	private void progress() {
		// Any failed check ends the ride through remove(), which also starts the cooldown.
		if (player.isOnline() && !player.isDead()
				  && bplayer.getElements().contains(Element.Air)
				  && !bplayer.isOnCooldown("AirSurf") && instances.containsKey(player)) {
			
			allowFlight(player);				
			displayCloud(player);
			// The timer of a ride starts once, on its first tick.
			if (doTime && !timer.containsKey(player)) {
				
				timer.put(player, time);
				startTimer(player);
			}
		}
		else {
			remove();
		}
	}
	
	public void startTimer(final Player player) {
		new BukkitRunnable() {
			
			@Override
			public void run() {
				
				// A ride that already ended through remove() or a dismount stops its countdown.
				if (instances.get(player) != AirSurf.this) {
					
					this.cancel();
					return;
				}
				// The first run has no delay, so with time 100 the count reaches zero on the 100th
				// run.
				timer.put(player, timer.get(player) - 1);
				if (timer.get(player) == 0) {
					
					remove();
					this.cancel();
				}
			}
		}.runTaskTimer(ProjectKorra.plugin, 0, 1);
	}
	private void displayCloud(Player player) {
		
		// Places the cloud 0.7 blocks below the player's location.
		Location origin = player.getLocation().clone().add(0, -0.7, 0);
		AirMethods.playAirbendingParticles(origin, 50, 1F, .20F, 1F);
		AirMethods.playAirbendingSound(origin);
	}
	public static void allowFlight(Player player) {
		
		player.setAllowFlight(true);
		player.setFlying(true);
	}
	public static void removeFlight(Player player) {
		
		player.setAllowFlight(false);
		player.setFlying(false);
	}
	public void createInstance(Player player) {
		
		instances.put(player, this);
	}
	public void remove() {
		
		removeFlight(player);
		timer.remove(player);
		bplayer.addCooldown("AirSurf", cooldown);
		instances.remove(player);
	}
	public static void removeAll() {
		
		// Iterating ConcurrentHashMap keys tolerates remove() deleting entries during the loop.
		for (Player player : instances.keySet()) {
			
			instances.get(player).remove();
		}
		timer.clear();
	}
	public static void progressAll() {
		
		for (Player player : instances.keySet()) {
			
			instances.get(player).progress();
		}
	}
	
}
