/*
 * Runs a sneak-activated chi stealth mode that keeps the player invisible until they sprint, lose
 * the ability to bend, pass the configured duration or are flagged disabled. The constructor reads
 * cooldown and duration from config and starts the ability. After that, progress runs each tick
 * and reapplies invisibility. Each end condition in progress calls remove, which strips
 * invisibility, shows smoke and a sound, and sets the cooldown. load registers an SSListener, sets
 * config defaults and adds a permission if it is missing.
 */
package com.Rennovia.korra.ShadowSuit;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.ChiAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ShadowSuit extends ChiAbility implements AddonAbility{
	
	private long cooldown;
	private long maxDuration;
	private boolean disable;
	Random randy;

	public ShadowSuit(Player player) {
		super(player);
		
		// This check comes before setFields, so a player who cannot bend gets no config read and
		// no start.
		if (!bPlayer.canBend(this)) {
			return;
		}
		
		setFields();
		start();
	}

	public void setFields() {
		cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.Kestrel.ShadowSuit.Cooldown");
		maxDuration = ConfigManager.getConfig().getLong("ExtraAbilities.Kestrel.ShadowSuit.MaxDuration");
		randy = new Random();
		
	}

	@Override
	public void progress() {
		if (!bPlayer.canBend(this)) {
			remove();
			return;
		}
		if (player.isSprinting()) {
			remove();
			return;
		}
		// Both sides are in milliseconds; with the default 30000 the suit ends once more than 30 s
		// have passed since start.
		if (System.currentTimeMillis() - this.getStartTime() > maxDuration) {
			remove();
			return;
		}
		if (disable) {
			remove();
			return;
		}
		// Reapplied every tick with a near-endless duration, so the invisibility only ends when
		// remove takes it off.
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
	}
	
	public void remove() {
		if (player.hasPotionEffect(PotionEffectType.INVISIBILITY)) player.removePotionEffect(PotionEffectType.INVISIBILITY);
		// Smoke is centred one block above the player's feet, and each spread offset is a random
		// float in [0, 1).
		ParticleEffect.SMOKE.display(player.getLocation().clone().add(0, 1, 0), randy.nextFloat(), randy.nextFloat(), randy.nextFloat(), 0.01f, 15);
		player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 1f, 0.5f);
		// The cooldown is added on every ending path, whether sprinting, timeout or a disable,
		// before the framework removal.
		bPlayer.addCooldown(this);
		super.remove();
	}

	@Override
	public long getCooldown() {
		return cooldown;
	}

	@Override
	public Location getLocation() {
		return null;
	}

	@Override
	public String getName() {
		return "ShadowSuit";
	}
	
	@Override
	public String getDescription() {
		return getVersion() + " by " + getAuthor() + "\n" +
				"ShadowSuit is an ability which enhances a chiblockers strength in the shadows. "
				+ "Tap shift with this ability bound to enter the stealth mode. While active, "
				+ "you will not be able to sprint as this will disable the ability. "
				+ "Changing slots, attacking, or being attacked will also disable it.";
	}
	
	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isSneakAbility() {
		return true;
	}

	@Override
	public String getAuthor() {
		return "Kestrel";
	}

	@Override
	public String getVersion() {
		return "v1.1";
	}

	@Override
	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().
			registerEvents(new SSListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(getName() + " by " + getAuthor() + " "
				+ getVersion()  + " loaded!");
		// Values are milliseconds: 4500 gives a 4.5 s cooldown and 30000 gives a 30 s cap.
		ConfigManager.getConfig().addDefault("ExtraAbilities.Kestrel.ShadowSuit.Cooldown", 4500L);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Kestrel.ShadowSuit.MaxDuration", 30000L);
		ConfigManager.defaultConfig.save();
		
		// The permission is only created when absent, so a repeated load does not add it twice,
		// and default TRUE grants it to every player.
		if (Bukkit.getPluginManager().getPermission("bending.ability.ShadowSuit") == null) {
			Bukkit.getPluginManager().addPermission(new Permission("bending.ability.ShadowSuit"));
			Bukkit.getPluginManager().getPermission("bending.ability.ShadowSuit").setDefault(PermissionDefault.TRUE);
		}
	}

	@Override
	public void stop() {
	}
	
	// A disabled suit ends on its next progress tick.
	public void setDisabled(boolean disable) {
		this.disable = disable;
	}
	
}
