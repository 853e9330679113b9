/*
 * Runs each active jet once per tick. A new instance registers itself under a counter id in a
 * static map shared by all jets. progressAll walks that map and each instance either pushes its
 * player along their look direction or removes itself. A jet ends when its player sneaks, is
 * chi-blocked, or reaches the configured tick count.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.airbending.AirMethods;
import com.projectkorra.projectkorra.chiblocking.ChiMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class AirJet {
	
	/**
	 * A concurrent map lets cancel remove entries while progressAll is still iterating its key
	 * set.
	 */
	private static ConcurrentHashMap<Integer, AirJet> airjet = new ConcurrentHashMap<Integer, AirJet>();
	
	private int id;
	/**
	 * Ids start at Integer.MIN_VALUE and count up across all instances.
	 */
	private static int nextId = Integer.MIN_VALUE;
	
	private Player p;
	private int time;
	private boolean shift;
	
	private double SPEED = AirJetAddon.c.get().getDouble("Abilities.AirJet.Speed");
	private int DURATION = AirJetAddon.c.get().getInt("Abilities.AirJet.Duration");
	private String particles = AirJetAddon.c.get().getString("Abilities.AirJet.Particles");
	
	public AirJet(Player player) {
		this.p = player;
		this.createInstance();
	}
	
	private void createInstance() {
		this.id = nextId;
		airjet.put(this.id, this);
		
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}
		
		nextId++;
	}

	private void progress() {
		// Sneaking is only recorded in progressAirJet and acted on here one tick later, so the
		// player gets no push on that last tick.
		if (this.shift) {
			this.cancel();
			return;
		}
		
		if (ChiMethods.isChiBlocked(this.p.getName())) {
			this.cancel();
			return;
		}
		
		if (this.time == DURATION) {
			this.cancel();
			return;
		}
		
		this.progressAirJet();
	}
	
	private void progressAirJet() {
		for(int i = 1; i < 2; i++) {
			if (this.p.isSneaking()) {
				this.shift = true;
				return;
			}
			
			this.time++;

			AirMethods.playAirbendingSound(this.p.getLocation());
			
			if (this.particles.equalsIgnoreCase("spell")) {
				ParticleEffect.SPELL.display(this.p.getLocation(), 0.4F, 0.4F, 0.4F, 0, 15);
			}
			
			if (this.particles.equalsIgnoreCase("cloud")) {
				ParticleEffect.CLOUD.display(this.p.getLocation(), 0.4F, 0.4F, 0.4F, 0, 15);
			}
			
			if (this.particles.equalsIgnoreCase("smoke")) {
				ParticleEffect.LARGE_SMOKE.display(this.p.getLocation(), 0.4F, 0.4F, 0.4F, 0, 10);
			}
			
			p.setVelocity(p.getLocation().getDirection().clone().multiply(SPEED));
		}
		
	}
	
	private void cancel() {
		airjet.remove(this.id);
	}
	
	public static void progressAll() {
		for (int id : airjet.keySet()) {
			airjet.get(id).progress();
		}
	}
	
	public void removeAll() {
		airjet.clear();
	}
}
