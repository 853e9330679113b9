/*
 * Launches a player straight upward: the constructor checks they may bend it, reads cooldown and
 * boost from config, sets the velocity, shows air particles, adds the cooldown and starts the
 * ability. progress then removes it once the player can no longer bend it. load registers the
 * sneak listener and writes the config defaults that setFields reads.
 */
package com.ak4.AirThrust;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.FlightAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class AirThrust extends FlightAbility implements AddonAbility {
	
	private long cooldown;
	private Location location;
	private double boost;

	public AirThrust(Player player) {
		super(player);
		
		// Returning here, before config is read, means a player who may not bend this gets no
		// boost and no cooldown.
		if(!bPlayer.canBend(this)){
			remove();
			return;
		}
		
		setFields();
		
		// This replaces the whole velocity, so horizontal motion is dropped; the default boost of
		// 2.5 gives (0, 2.5, 0).
		player.setVelocity(new Vector(0, boost , 0));
		getAirbendingParticles().display(0.0F, 0.0F, 0.0F, 1.0F, 32, player.getLocation(), 16.0);
		bPlayer.addCooldown(this);
		start();
	}
	
	public void setFields(){
		this.cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.AK4.AirThrust.Cooldown");
		this.boost = ConfigManager.getConfig().getDouble("ExtraAbilities.AK4.AirThrust.Boost");
		// This is captured once, so getLocation returns the launch point, not where the player
		// flies.
		this.location = player.getLocation();
	}
	
	@Override
	public void progress() {
		// The cooldown was already added in the constructor, so a check that counts cooldowns
		// would end the ability at once.
		if(!bPlayer.canBendIgnoreCooldowns(this)){
			endAbility();
		}		
	}

	@Override
	public long getCooldown() {
		return this.cooldown;
	}

	@Override
	public String getDescription() {
		return "* AddonMaker Addon * \nManipulate the air around you to thrust yourself up into the air. Useful for getting out of water, lava. Tap Sneak to be propelled into the air.";
	}

	@Override
	public Location getLocation() {
		return this.location;
	}

	@Override
	public String getName() {
		return "AirThrust";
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
	public void stop() {		
	}

	@Override
	public String getAuthor() {
		return "AddonMaker";
	}

	@Override
	public String getVersion() {
		return "v1.2";
	}
	
	@Override
	public void load(){
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new AirThrustListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(">>> Started " + getName() + " " + getVersion() + " created by " + getAuthor() + ".");
		
		// addDefault only fills keys that are absent, so values a server has set are kept.
		ConfigManager.getConfig().addDefault("ExtraAbilities.AK4.AirThrust.Cooldown", 1000);
		ConfigManager.getConfig().addDefault("ExtraAbilities.AK4.AirThrust.Boost", 2.5);
		ConfigManager.defaultConfig.save();
	}
	
	public void endAbility(){
		remove();
	}

}
