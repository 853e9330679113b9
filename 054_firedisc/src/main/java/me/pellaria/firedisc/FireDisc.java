/*
 * Throws a fire disc from the caster's eye along the gaze, one block per progress call, drawn as a
 * ring of flames. The disc ends when it passes its range or enters a solid block, or when it
 * reaches a living entity other than the caster, which then takes the damage. The constructor
 * reads range, damage and cooldown from the static config that load() creates and fills with
 * defaults, so load must run before any disc is made. load also registers FireDiscListener and a
 * permission granted by default.
 */
package me.pellaria.firedisc;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.FireAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.util.DamageHandler;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

/**
 * Fire addon ability that throws a disc of fire along the player's gaze, one block per tick.
 */
public class FireDisc extends FireAbility implements AddonAbility {

	/**
	 * This config is shared by every disc and stays null until load runs, so config() and the
	 * constructor both need load to run first.
	 */
	private static Config config;
	
	private Location origin, loc;
	private Vector direction;
	private double range, damage;
	private long cooldown;

	public FireDisc(Player player) {
		super(player);
		
		this.range = config().getDouble("Abilities.FireDisc.Range");
		this.damage = config().getDouble("Abilities.FireDisc.Damage");
		this.cooldown = config().getLong("Abilities.FireDisc.Cooldown");
		
		this.origin = player.getEyeLocation();
		this.loc = this.origin.clone();
		// Normalized so that each step in progress moves the disc exactly one block.
		this.direction = player.getEyeLocation().getDirection().normalize();
		
		// The cooldown starts with the throw, so the next click passes the bending check only after it.
		this.bPlayer.addCooldown(this);
		start();
	}

	public long getCooldown() {
		return cooldown;
	}

	public Location getLocation() {
		return this.loc;
	}

	public String getName() {
		return "FireDisc";
	}

	public boolean isHarmlessAbility() {
		return false;
	}

	public boolean isSneakAbility() {
		return false;
	}

	public void progress() {
		if (player == null) {
			remove();
			return;
		} else if (!player.isOnline() || player.isDead()) {
			remove();
			return;
		}
		
		// Location.add changes loc in place and returns it, so the disc advances one block along
		// the gaze per tick.
		this.loc = this.loc.add(this.direction);
		
		// With a step length of 1, the distance after n steps is n. So with the default range of
		// 20 the disc draws on steps 1 to 20 and ends on step 21.
		if (this.loc.distance(this.origin) > this.range || GeneralMethods.isSolid(this.loc.getBlock())) {
			remove();
			return;
		}
		
		// The disc is drawn as a flat ring of flames around its centre.
		for (int i = 0; i < 8; i++) {
			// Gives eight points, 45 degrees apart, on a horizontal circle of radius 0.5.
			double angle = i * Math.PI / 4;
			playFirebendingParticles(this.loc.clone().add(Math.cos(angle) * 0.5, 0, Math.sin(angle) * 0.5), 1, 0, 0, 0);
		}
		playFirebendingSound(this.loc);
		
		// The first living entity other than the caster within 2 blocks takes the damage and ends the disc.
		for (Entity e : GeneralMethods.getEntitiesAroundPoint(this.loc, 2)) {
			// Only the first match, in the order returned, is damaged, because the disc ends right
			// after it.
			if (e instanceof LivingEntity && e.getEntityId() != player.getEntityId()) {
				DamageHandler.damageEntity(e, this.damage, this);
				remove();
				return;
			}
		}
	}

	public String getAuthor() {
		return "ExampleDev";
	}

	public String getVersion() {
		return "1.0";
	}

	public void load() {
		FireDisc.config = new Config(new File("ExampleDev.yml"));
		
		FileConfiguration c = config.get();
		
		c.addDefault("Abilities.FireDisc.Range", 20);
		c.addDefault("Abilities.FireDisc.Damage", 3);
		c.addDefault("Abilities.FireDisc.Cooldown", 3000);
		
		config.save();
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FireDiscListener(), ProjectKorra.plugin);
		
		// Bukkit's addPermission rejects a name that is already registered, so the permission is
		// added only when it is missing.
		if (ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.firedisc") == null) {
			Permission perm = new Permission("bending.ability.firedisc");
			perm.setDefault(PermissionDefault.TRUE);
			
			ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		}
	}

	public void stop() {}
	
	public static FileConfiguration config() {
		return FireDisc.config.get();
	}

	@Override
	public String getDescription() {
		return "Left click to throw a disc of fire in the direction you are looking.";
	}
}
