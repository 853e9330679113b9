/*
 * Gives a player a timed set of potion buffs, switched on and off by constructing this class. The
 * constructor registers the instance in a static id-keyed map and, when a duration is set, stores
 * an end time under the player's name. A repeating task calls progressAll, so each instance either
 * refreshes its buffs or ends itself. Ending goes through remove, which cancels all of that
 * player's instances, strips the effects, starts the cooldown and plays the closing sound and
 * particles.
 */
package com.Pellaria.korra.AvatarForm;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AvatarForm {

	private Player player;
	
	private int instanceId;
	// Shared counter so every instance gets its own key; wraps around at the int limit
	private static int nextId = Integer.MIN_VALUE;
	/**
	 * Live instances keyed by instanceId. progressAll and remove loop over this map while cancel
	 * deletes entries, which works because a ConcurrentHashMap iterator does not fail on
	 * concurrent removal.
	 */
	private static ConcurrentHashMap<Integer, AvatarForm> avatarform = new ConcurrentHashMap<Integer, AvatarForm>();
	/**
	 * Players whose form is active; being on this list is what makes the constructor act as an off
	 * switch.
	 */
	private static ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * End time in epoch milliseconds per player name; a player with no entry has no time limit.
	 */
	private static Map<String, Long> time = new HashMap<String, Long>();
	private long COOLDOWN = Information.c.get().getLong("Abilities.AvatarForm.Cooldown");
	/**
	 * These static fields read Information.c when the class first loads, so the config must
	 * already be loaded; Duration is added to currentTimeMillis as milliseconds, so 100000 ends
	 * the form 100 seconds after activation.
	 */
	private static long Duration = Information.c.get().getInt("Abilities.AvatarForm.Duration");
	
	private static int Absorb = Information.c.get().getInt("Abilities.AvatarForm.AbsorbtionAmplifier");
	private static int Fire = Information.c.get().getInt("Abilities.AvatarForm.FireResistanceAmplifier");
	private static int Jump = Information.c.get().getInt("Abilities.AvatarForm.JumpBoostAmplifier");
	private static int Speed = Information.c.get().getInt("Abilities.AvatarForm.SpeedBoostAmplifier");
	private static int Haste = Information.c.get().getInt("Abilities.AvatarForm.HasteAmplifier");
	private static int Night = Information.c.get().getInt("Abilities.AvatarForm.NightVisionAmplifier");
	private static int Resist = Information.c.get().getInt("Abilities.AvatarForm.ResistanceAmplifier");
	private static int Regen = Information.c.get().getInt("Abilities.AvatarForm.RegenerationAmplifier");
	private static int Saturate = Information.c.get().getInt("Abilities.AvatarForm.SaturationAmplifier");
	
	/**
	 * A second activation by a player who has the form ends it and returns, so the new object is
	 * never registered.
	 */
	public AvatarForm(Player player) {
		if (players.contains(player)) {
			remove(player);
			return;
		}
		players.add(player);
		this.player = player;
	    ParticleEffect.WITCH_MAGIC.display(player.getLocation().add(0, 1, 0), 0.5F, 0.5F, 0.5F, 0.1F, 50);
	    Bukkit.getServer().getWorld(player.getWorld().getName()).playSound(player.getLocation(), Sound.AMBIENCE_THUNDER, 3f, 20f);
	    createInstance();
	}
	
	private void createInstance() {
		instanceId = nextId;
		avatarform.put(instanceId, this);
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}
		nextId++;
		// A zero duration stores no end time, so only death, logout or a second activation ends
		// the form.
		if (Duration != 0) {
		  time.put(player.getName(), System.currentTimeMillis() + Duration);
		}
	}
	
	public void progress() {
		// Ends the form when the player is dead or offline, or once the stored end time has
		// passed; otherwise it refreshes the buffs.
		if(player.isDead() || !player.isOnline()) {
			remove(player);
			return;
		}
		if (time.containsKey(player.getName()) && time.get(player.getName()) < System.currentTimeMillis()) {
			time.remove(player.getName());
			remove(player);
			return;
		}
		progressAvatarForm();
	}
	
	private void progressAvatarForm() {
		for (int i = 1; i<2; i++) {
			Long end = time.get(player.getName());
			if (end != null && end < System.currentTimeMillis()) {
				return;
			}
		// Each effect lasts 60 ticks (3 seconds) and is re-added on every run, so the buffs stay
		// up for as long as the form lasts.
		player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 60 , Absorb));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, Speed));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 60, Jump));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 60, Haste));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 60, Night));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 60, Saturate));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60, Resist));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 60, Fire));
	    player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, Regen));
		}
	}
	
	private void cancel(){
		avatarform.remove(instanceId);
		// The cooldown starts whenever the form ends: by timeout, death, logout or toggle.
		GeneralMethods.getBendingPlayer(player.getName()).addCooldown("AvatarForm", COOLDOWN);
		player.removePotionEffect(PotionEffectType.ABSORPTION);
	    player.removePotionEffect(PotionEffectType.SPEED);
	    player.removePotionEffect(PotionEffectType.JUMP);
	    player.removePotionEffect(PotionEffectType.FAST_DIGGING);
	    player.removePotionEffect(PotionEffectType.NIGHT_VISION);
	    player.removePotionEffect(PotionEffectType.SATURATION);
	    player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
	    player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
	    player.removePotionEffect(PotionEffectType.REGENERATION);
	    players.remove(player);
	}
	
	/**
	 * Matches players by reference and cancels every instance that player holds, then plays the
	 * closing effects once per cancelled instance.
	 */
	private static void remove(Player player) {
		for (int id : avatarform.keySet()) {
			if (avatarform.get(id).player == player){
				avatarform.get(id).cancel();
				Bukkit.getServer().getWorld(player.getWorld().getName()).playSound(player.getLocation(), Sound.AMBIENCE_THUNDER, 2f, 20f);
				ParticleEffect.WITCH_MAGIC.display(player.getLocation().add(0, 1, 0), 0.1F, 0.1F, 0.1F, 0.1F, 30);
			}
		}
	}
	
	public static void progressAll() {
		for (int id : avatarform.keySet()) {
			avatarform.get(id).progress();
		}
	}
	
	/**
	 * Only drops the bookkeeping. It does not call cancel, so no effects are removed and no
	 * cooldowns are added here.
	 */
	public static void removeAll() {
		avatarform.clear();
		players.clear();
		time.clear();
	}
	
}
