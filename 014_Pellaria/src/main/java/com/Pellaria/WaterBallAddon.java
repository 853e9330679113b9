/*
 * Registers WaterBall with ProjectKorra as a harmful, non-shift water ability. On load it writes
 * the config defaults, registers the click listener and starts a repeating manager task that
 * advances every ball. The static config must be filled before the listener or any ball is built,
 * because both read it in their constructors, hence loadConfig runs first.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class WaterBallAddon extends AbilityModule {

	public static Config config;

	public WaterBallAddon() {
		super("WaterBall");
	}
	
	@Override
	public String getDescription() {
		return "Take moisture out of the air to form a small ball of water that you shoot and can control, the hit entity will be damaged.";
	}
	
	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	/**
	 * Adds defaults for cooldown, damage, range and knockback and saves the file; WaterBall and
	 * the listener read these same keys.
	 */
	public void loadConfig() {
		this.config = new Config(new File("ExampleAuthor.yml"));
		FileConfiguration c = this.config.get();
		c.addDefault("Abilities.WaterBall.Cooldown", 4000);
	    c.addDefault("Abilities.WaterBall.Damage", 2);
	    c.addDefault("Abilities.WaterBall.Range", 50.0);
	    c.addDefault("Abilities.WaterBall.KnockBack", 1);
	    this.config.save();
		
	}

	@Override
	public void onThisLoad() {
		loadConfig();
		ProjectKorra.plugin.getLogger().info("WaterBall ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new WaterBallListener(), ProjectKorra.plugin);
		// Zero delay and a period of one tick, so every ball moves once per server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new WaterBallManager(), 0L, 1L);
	}

	public void stop() {
		ProjectKorra.plugin.getLogger().info("WaterBall ability disabled!");
		WaterBall.removeAll();
	}

}
