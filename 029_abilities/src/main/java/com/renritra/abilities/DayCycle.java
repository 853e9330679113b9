/*
 * A sneak-held ProjectKorra ability that makes the world's clock run faster. After the player
 * holds sneak for the charge time, each progress call adds extra ticks to the world time, ramping
 * from basespeed up to maxspeed. Releasing sneak, losing the ability to bend, or passing maxTime
 * world ticks sets slowing, which adds a scaled cooldown and winds the speed back down until the
 * ability removes itself. load writes the config defaults and reads them back into the static
 * fields, so it must run before instances are made.
 */
package com.renritra.abilities;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AvatarAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class DayCycle extends AvatarAbility implements AddonAbility {
	
	public static long chargeDuration = 5000L;
	public static double acceleration = 0.05;
	public static int basespeed = 2;
	public static int maxspeed = 16;
	public static long cooldown = 600000;
	public static long maxTime = 24000;
	
	public Random random;
	public boolean slowing = false;
	public double speed;
	public World world;
	public boolean charged = false;
	public long startWorldTime;

	public DayCycle(Player player) {
		super(player);
		
		// Returning before start() leaves the ability inactive, so progress never runs for this
		// instance.
		if (!bPlayer.canBend(this)) return;
		
		random = new Random("ExampleDev likes to code".hashCode());
		speed = basespeed;
		world = player.getWorld();
		
		start();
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
		return "DayCycle";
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
	public void progress() {
		// Once slowing is set, the deceleration goes on whether or not the player still sneaks.
		if (slowing || (bPlayer.canBendIgnoreCooldowns(this) && player.isSneaking())) {
			if (charged) {
				// getFullTime does not wrap at the end of a day, so with maxTime 24000 this fires
				// one full day after charging finished.
				if (!slowing && world.getFullTime() > startWorldTime + maxTime) {
					removeWithSlow();
				}
				
				// While slowing, speed falls three times faster than it rose: with acceleration
				// 0.05 it drops 0.15 per call, so going from 16 back to 2 takes about 94 calls.
				speed += slowing ? -(acceleration * 3) : acceleration;
				
				if (slowing && speed <= basespeed) {
					remove();
					return;
				} else if (!slowing && speed > maxspeed) {
					speed = maxspeed;
				}
				
				// At speed 2 the clock moves 3 extra ticks per call; at 16 it moves 31.
				world.setTime((int) (world.getTime() + (speed * 2) - 1));
				
				if (player != null && player.isOnline()) {
					// The particle count scales with speed: 1 at speed 2 and 8 at speed 16.
					ParticleEffect.WITCH_MAGIC.display(0.35F, 0.35F, 0.35F, 0, (int)(8 * (speed / maxspeed)), player.getLocation().clone().add(0, 0.8, 0), 50);
				}
			} else {
				// startWorldTime is taken when charging completes, so the maxTime limit counts
				// from that moment.
				if (getStartTime() + chargeDuration < System.currentTimeMillis()) {
					charged = true;
					startWorldTime = world.getFullTime();
				}
			}
		} else {
			removeWithSlow();
		}
	}

	public void removeWithSlow() {
		slowing = true;
		
		// The cooldown scales with speed at release: at speed 4 of 16, 600000 ms becomes 150000
		// ms.
		bPlayer.addCooldown(this, (long)(getCooldown() * (speed / maxspeed)));
	}
	
	@Override
	public void stop() {
	}

	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}
	
	@Override
	public boolean requireAvatar() {
		return false;
	}

	public String getDescription() {
		return "Allows the Avatar to meditate to pass time! Hold sneak until time starts to speed up. (Note: There is a charge time!)";
	}

	@Override
	public void load() {
		Bukkit.getPluginManager().registerEvents(new DayCycleListener(), ProjectKorra.plugin);
		
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.ChargeDuration", chargeDuration);
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.Acceleration", acceleration);
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.BaseSpeed", basespeed);
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.MaxSpeed", maxspeed);
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.Cooldown", cooldown);
		ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.DayCycle.MaxTime", maxTime);
		ConfigManager.defaultConfig.save();
		
		// These values are read back after saving, so a value set in the config replaces the
		// default.
		chargeDuration = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.ExampleDev.DayCycle.ChargeDuration");
		acceleration = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.ExampleDev.DayCycle.Acceleration");
		basespeed = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.ExampleDev.DayCycle.BaseSpeed");
		maxspeed = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.ExampleDev.DayCycle.MaxSpeed");
		cooldown = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.ExampleDev.DayCycle.Cooldown");
		maxTime = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.ExampleDev.DayCycle.MaxTime");
		
		ProjectKorra.plugin.getLogger().log(Level.INFO, getName() + " v" + getVersion() + " by " + getAuthor() + " loaded!");
	}

	
}
