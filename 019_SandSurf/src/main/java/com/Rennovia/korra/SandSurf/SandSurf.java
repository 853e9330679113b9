/*
 * Lets a sandbender glide over sand while holding sneak. The constructor checks that the player
 * may bend, reads cooldown, maximum duration and speed from the config, then starts the ability.
 * ProjectKorra then calls progress each tick. It ends the ability when bending is disallowed, the
 * region is protected, sneaking stops or the duration runs out. Otherwise it pushes the player
 * along their view direction while they stand over sand. load registers a SandSurfListener, writes
 * config defaults and registers the permission.
 */
package com.Rennovia.korra.SandSurf;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.SandAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class SandSurf extends SandAbility implements AddonAbility {
	
	private long cooldown;
	private long maxDuration;
	private double speed;
	private Location location;

	/**
	 * If canBend fails, the fields are never read and start is skipped, so the instance never
	 * runs.
	 */
	public SandSurf(Player player) {
		super(player);
		if (!this.bPlayer.canBend(this))
			return;
		setFields();
		start();
	}
	
	public void setFields() {
		this.cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.ExampleDev.SandSurf.Cooldown");
		this.maxDuration = ConfigManager.getConfig().getLong("ExtraAbilities.ExampleDev.SandSurf.MaxDuration");
		this.speed = ConfigManager.getConfig().getDouble("ExtraAbilities.ExampleDev.SandSurf.Speed");
	}
	
	public void progress() {
		if (!this.bPlayer.canBend(this)) {
			remove();
			return;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(this.player, this.player.getLocation())) {
			remove();
			return;
		}
		if (!this.player.isSneaking()) {
			remove();
			return;
		}
		// A maxDuration of 0 (the default) disables the limit. With 5000, the ability ends once
		// more than 5000 ms have passed. The cooldown is added only on this path.
		if ((System.currentTimeMillis() - getStartTime() > this.maxDuration) && (this.maxDuration > 0L)) {
			remove();
			this.bPlayer.addCooldown(this);
			return;
		}
		// Finds the top block near the block under the player's feet, so the sand test uses the
		// ground being surfed.
		this.location = GeneralMethods.getTopBlock(this.player.getLocation().clone().add(0, -1, 0), 0, 1).getLocation();
		// Over non-sand the tick does nothing, but the ability stays active while sneaking
		// continues.
		if (!isSand(this.location.getBlock())) return;
		// The view direction is a unit vector, so speed sets the velocity's length, for example
		// 0.7 blocks per tick by default.
		this.player.setVelocity(this.player.getLocation().getDirection().multiply(speed));
		ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(this.location.getBlock().getType(), (byte) 0), (float)Math.random(), (float)Math.random(), (float)Math.random(), 0.0F, 50, this.player.getLocation(), 32.0D);
	}
	
	public long getCooldown() {
		return this.cooldown;
	}
	
	/**
	 * Returns the player's live position, not the location field.
	 */
	public Location getLocation() {
		return player.getLocation();
	}

	public String getName() {
		return "SandSurf";
	}

	public String getDescription() {
		return getVersion() + " by " + getAuthor() + "\n" + "SandSurf is an ability for sandbenders allowing them to glide across sand.";
	}

	public String getInstructions() {
		return "Hold sneak while on sand";
	}
	
	@Override
	public boolean isHarmlessAbility() {
	    return true;
	}
	  
	@Override
	public boolean isSneakAbility() {
	    return true;
	}

	public String getAuthor() {
		return "ExampleDev";
	}

	public String getVersion() {
		return "v1.0";
	}

	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new SandSurfListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(getName() + " " + getVersion() + " by " + getAuthor() + " loaded!");

		ConfigManager.getConfig().addDefault("ExtraAbilities.ExampleDev.SandSurf.Cooldown", Long.valueOf(0L));
		ConfigManager.getConfig().addDefault("ExtraAbilities.ExampleDev.SandSurf.MaxDuration", Long.valueOf(0L));
		ConfigManager.getConfig().addDefault("ExtraAbilities.ExampleDev.SandSurf.Speed", Double.valueOf(0.7));
		ConfigManager.defaultConfig.save();
		// The permission is created only if absent. PermissionDefault.TRUE grants it to every
		// player.
		if (Bukkit.getPluginManager().getPermission("bending.ability.SandSurf") == null) {
			Bukkit.getPluginManager().addPermission(new Permission("bending.ability.SandSurf"));
		    Bukkit.getPluginManager().getPermission("bending.ability.SandSurf").setDefault(PermissionDefault.TRUE);
		}
	}

	public void stop() {
	}
}
