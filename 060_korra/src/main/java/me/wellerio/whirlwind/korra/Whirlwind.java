package me.wellerio.whirlwind.korra;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AirAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class Whirlwind extends AirAbility implements AddonAbility {
	
	private Permission perm; // The ability permission
	
	private long cooldown; // Cooldown, started when the whirlwind ends
	private long duration; // Longest time the whirlwind lasts while shift is held
	private double radius; // Reach of the whirlwind around the player
	private double push; // Speed that mobs are pushed away with
	private double lift; // Speed that mobs are lifted with
	
	private boolean spun; // Whether or not the whirlwind has run, so only a real whirlwind costs the cooldown
	
	/**
	 * Constructed on every sneak toggle without an active Whirlwind. It runs while shift is held.
	 */
	public Whirlwind(Player player) {
		super(player);
		this.setFields();
		this.start();
	}
	
	public void setFields() {
		cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.WelleRio.Whirlwind.Cooldown");
		duration = ConfigManager.getConfig().getLong("ExtraAbilities.WelleRio.Whirlwind.Duration");
		radius = ConfigManager.getConfig().getDouble("ExtraAbilities.WelleRio.Whirlwind.Radius");
		push = ConfigManager.getConfig().getDouble("ExtraAbilities.WelleRio.Whirlwind.Push");
		lift = ConfigManager.getConfig().getDouble("ExtraAbilities.WelleRio.Whirlwind.Lift");
		spun = false;
	}
	
	public long getCooldown() {
		return cooldown;
	}
	
	public Location getLocation() {
		return player.getLocation();
	}
	
	public String getName() {
		return "Whirlwind";
	}
	
	public String getDescription() {
		return "Hold shift to spin the air around you into a whirlwind that lifts the mobs near you and throws them away!";
	}
	
	public boolean isHarmlessAbility() {
		return false;
	}
	
	public boolean isSneakAbility() {
		return true;
	}
	
	public void progress() {
		// The listener checks no binding, so the ability checks it (and the cooldown) itself.
		if (player.isDead() || !player.isOnline() || !bPlayer.canBend(this)) {
			remove();
			return;
		}
		// Releasing shift or running out of time ends the whirlwind. A toggle that only released
		// shift ends at once and costs nothing.
		if (!player.isSneaking() || System.currentTimeMillis() > getStartTime() + duration) {
			if (spun) {
				bPlayer.addCooldown(this);
			}
			remove();
			return;
		}
		spun = true;
		
		Location centre = player.getLocation();
		ParticleEffect.CLOUD.display(centre, (float) radius / 2, 1, (float) radius / 2, 0.1f, 20);
		
		// Every mob within the radius, but the player, is lifted and pushed straight away from him.
		for (Entity e : GeneralMethods.getEntitiesAroundPoint(centre, radius)) {
			if (e instanceof LivingEntity && e.getEntityId() != player.getEntityId()) {
				Vector away = GeneralMethods.getDirection(centre, e.getLocation()).setY(0);
				if (away.lengthSquared() > 0) {
					away.normalize();
				}
				e.setVelocity(away.multiply(push).setY(lift));
			}
		}
	}
	
	public String getAuthor() {
		return "WelleRio";
	}
	
	public String getVersion() {
		return "v1.0.0";
	}
	
	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new WhirlwindListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(this.getName() + " " + "by " + this.getAuthor() + " " + this.getVersion() + " has been enabled!");
		// Cooldown and Duration are in milliseconds, Push and Lift in blocks per tick.
		ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Whirlwind.Cooldown", 6000L);
		ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Whirlwind.Duration", 3000L);
		ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Whirlwind.Radius", 5.0);
		ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Whirlwind.Push", 0.8);
		ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Whirlwind.Lift", 0.5);
		ConfigManager.defaultConfig.save();
		
		perm = new Permission("bending.ability.Whirlwind"); // Creates the ability permission, granted by default
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		perm.setDefault(PermissionDefault.TRUE);
	}
	
	public void stop() {
		ProjectKorra.log.info("Whirlwind by " + this.getAuthor() + " " + this.getVersion() + " has been disabled!");
		if (perm != null) {
			ProjectKorra.plugin.getServer().getPluginManager().removePermission(perm);
		}
	}
}
