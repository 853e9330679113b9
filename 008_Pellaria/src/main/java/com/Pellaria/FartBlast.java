package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FartBlast {
	
	/**
	 * Keyed by id. A blast cancelled while progressAll walks the keys can remove itself without
	 * the loop throwing.
	 */
	private static ConcurrentHashMap<Integer, FartBlast> instance = new ConcurrentHashMap<Integer, FartBlast>();
	private static int nextId = Integer.MIN_VALUE;
	private Player player;
	private int id;
	private double distance;
	/**
	 * Each progress adds 1 to distance, so a blast lasts at most 7 ticks and travels 7 blocks.
	 */
	private double range = 7;
	private Location location;
	/**
	 * Config values are read when each blast is created, so edits apply only to later blasts.
	 */
	private int nauseaAmplifier = FartBlastAddon.c.get().getInt("Abilities.FartBlast.Nausea.Amplifier");
	private int nauseaDuration = FartBlastAddon.c.get().getInt("Abilities.FartBlast.Nausea.Duration");
	private int poisonAmplifier = FartBlastAddon.c.get().getInt("Abilities.FartBlast.Poison.Amplifier");
	private int poisonDuration = FartBlastAddon.c.get().getInt("Abilities.FartBlast.Poison.Duration");

	public FartBlast(Player p) {
		player = p;
		// The cloud starts 0.75 blocks above the player's feet.
		location = player.getLocation().add(0, 0.75, 0);
		createInstance();
		player.getWorld().playSound(player.getLocation(), Sound.BURP, 5, 5);
	}
	
	/**
	 * Assigns this ability an id and registers it in the instance map.
	 */
	private void createInstance() {
		id = nextId;
		instance.put(id, this);
		// Ids wrap instead of overflowing: after MAX_VALUE, the next id handed out is MIN_VALUE +
		// 1.
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}
		nextId++;
	}
	
	/**
	 * Checks if player is sneaking each cycle otherwise stops the ability update.
	 * HAS to be called by the updating method.
	 */
	private void progress() {
		if (player.isDead() || !player.isOnline()) {
			cancel();
			return;
		} else if (!player.isSneaking()) {
			cancel();
			return;
		} else if (distance >= range) {
			cancel();
			return;
		}
		progressFartBlast();
	}
	
	private void progressFartBlast() {
		// Runs exactly once per tick.
		for (int i = 1; i < 2; i++) {
			distance += 1;
			Location look = player.getLocation();
			if (look.getPitch() != 0) {
				look.setPitch(0);
			}
			// Moves the cloud one block opposite the current look direction, levelled, so it trails
			// behind the player.
			location = location.add(look.getDirection().normalize().multiply(-1));
			ParticleEffect.MOB_SPELL_AMBIENT.display(location, 0.3f, 0.3f, 0.3f, 0.2f, 30);
			// Every living entity within 2 blocks of the cloud, except the caster, is infected
			// again on each tick it stays in range.
			for (Entity e: GeneralMethods.getEntitiesAroundPoint(location, 2)) {
				if (e instanceof LivingEntity && e.getEntityId() != player.getEntityId()) {
					infect((LivingEntity) e);
				}
			}
		}
	}
	
	private void infect(LivingEntity e) {
		// Durations are in ticks and amplifiers start at 0, so the defaults of 80 and 1 give level
		// II for 4 seconds.
		e.addPotionEffect(new PotionEffect(PotionEffectType.POISON, poisonDuration, poisonAmplifier));
		e.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, nauseaDuration, nauseaAmplifier));
	}
	
	/**
	 * Removes this ability from the instance map so it is no longer progressed.
	 */
	private void cancel() {
		instance.remove(id);
	}
	
	/**
	 * Called repeatedly by the scheduled manager task.
	 */
	public static void progressAll() {
		for (int id: instance.keySet()) {
			instance.get(id).progress();
		}
	}
	
    /**
     * Called by stop() when the ability is disabled.
     */
    public static void removeAll() {
    	instance.clear();
    }
}
