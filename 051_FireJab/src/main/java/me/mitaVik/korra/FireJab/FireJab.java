/*
 * A sneak-triggered firebending blast for ProjectKorra. The constructor checks that the player can
 * bend it, reads its settings from the config and starts it, after which the framework calls
 * progress repeatedly. Each call moves the blast speed blocks along the player's facing (re-read
 * every call when controllable) and shows smoke, flame and dust. The blast ends when it runs out
 * of range, enters a solid block or reaches a living target. load registers the listener, the
 * permission and the config defaults that setFields later reads.
 */
package me.mitaVik.korra.FireJab;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.FireAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class FireJab extends FireAbility implements AddonAbility {

	private Permission perm;
	private long cooldown;
	
	private double range;
	private double speed;
	private double damage;
	private double fireTicks;
	
	private boolean ignite;
	private boolean controllable;
	
	private Location origin;
	private Location location;
	private Vector direction;
	
	/**
	 * Returning before setFields leaves every field unset and the ability unstarted, so progress
	 * never runs for a player who can't bend it.
	 */
	public FireJab(Player player) {
		super(player);
		if(!bPlayer.canBend(this)) {
			return;
		}
		setFields();
		start();
	}
	
	public void setFields() {
		this.cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.Wavecrafter.FireJab.Cooldown");
		this.range = ConfigManager.getConfig().getDouble("ExtraAbilities.Wavecrafter.FireJab.Range");
		this.speed = ConfigManager.getConfig().getDouble("ExtraAbilities.Wavecrafter.FireJab.Speed");
		this.damage = ConfigManager.getConfig().getDouble("ExtraAbilities.Wavecrafter.FireJab.Damage");
		this.controllable = ConfigManager.getConfig().getBoolean("ExtraAbilities.Wavecrafter.FireJab.Controllable");
		this.ignite = ConfigManager.getConfig().getBoolean("ExtraAbilities.Wavecrafter.FireJab.Ignite");
		this.fireTicks = ConfigManager.getConfig().getDouble("ExtraAbilities.Wavecrafter.FireJab.FireTicks");
		
		// The origin is raised one block above the feet, and range is measured from this fixed
		// point rather than from the moving location.
		this.origin = player.getLocation().clone().add(0, 1.0, 0);
		this.location = this.origin.clone();
		// getDirection gives a unit vector, so each step covers exactly speed blocks.
		this.direction = player.getLocation().getDirection();
	}
	
	public void progress() {
		if(!bPlayer.canBendIgnoreBinds(this)) {
			remove();
			return;
		}
		// Comparing squared distances avoids a square root. On a straight path with the defaults,
		// range 10 and speed 1.2, the location reaches 10.8 blocks after nine moves, and the next
		// call removes it.
		if(this.origin.distanceSquared(this.location) > range * range) {
			remove();
			bPlayer.addCooldown(this);
			return;
		}
		
		if(this.controllable) {
			this.direction = this.player.getLocation().getDirection();
		}
		// Cloning keeps multiply from scaling the stored direction, which would lengthen the step
		// on every call when the blast is not controllable.
		this.location.add(this.direction.clone().multiply(this.speed));
		
		ParticleEffect.SMOKE.display(this.location, 0.07F, 0.07F, 0.07F, 0.02F, 20);
		ParticleEffect.FLAME.display(this.location, 0.05F, 0.05F, 0.05F, 0.05F, 15);
		ParticleEffect.RED_DUST.display(this.location, 0.03F, 0.03F, 0.03F, 0.0F, 25);
		playFirebendingSound(this.location);
		
		if(GeneralMethods.isSolid(this.location.getBlock())) { 
			remove();
			return;
		} else {
			// The blast ends on the first living entity other than the caster
			for(Entity e : GeneralMethods.getEntitiesAroundPoint(this.location, 3.0)) {
				if(e instanceof LivingEntity && !e.getUniqueId().equals(this.player.getUniqueId())) {
					DamageHandler.damageEntity(e, this.damage, this);
					// The multiplication by 20 treats FireTicks as seconds, since Minecraft runs
					// 20 ticks per second. The default 2 gives 40 ticks.
					if(this.ignite) e.setFireTicks((int) (this.fireTicks * 20));
				}
				if(e instanceof LivingEntity && !e.getUniqueId().equals(this.player.getUniqueId())) {
					remove();
					bPlayer.addCooldown(this);
					return;
				}
			}
		}
	}
	
    public long getCooldown() {
		return this.cooldown;
	}

	public Location getLocation() {
		return null;
	}

	public String getName() {
		return "FireJab";
	}

	public String getDescription() {
		return "**Add-On developed by Wavecrafter** // With this move bound you can shoot a powerful, short-ranged blast towards your opponents. Useful move if they are getting too close!";
	}

	public boolean isHarmlessAbility() {
		return false;
	}

	public boolean isSneakAbility() {
		return true;
	}

	public String getAuthor() {
		return "Wavecrafter";
	}

	public String getVersion() {
		return "v1.4 for Project Korra v1.8.3";
	}

	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FireJabListener(), ProjectKorra.plugin);
		ProjectKorra.log.info("*" + getAuthor() + "* " + "Successfully loaded " + getName() + "; " + getVersion());
		
		// The permission defaults to true, so every player holds it unless a permissions setup
		// takes it away.
		this.perm = new Permission("bending.ability.FireJab");
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		this.perm.setDefault(PermissionDefault.TRUE);
		
		// addDefault only fills keys that are missing. save writes them to the config file, and
		// setFields reads these same paths for each new blast.
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Cooldown", 5000);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Range", 10);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Speed", 1.2);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Damage", 5);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Controllable", true);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.Ignite", true);
		ConfigManager.getConfig().addDefault("ExtraAbilities.Wavecrafter.FireJab.FireTicks", 2);
		ConfigManager.defaultConfig.save();
	}

	public void stop() {
		return;
	}
}
