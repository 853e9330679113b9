/*
 * Registers the AirLaunch ability with ProjectKorra and supplies its metadata. On load it adds
 * default tuning values to a YAML config, saves it, and registers the listener that reads those
 * values. The static config handle is shared with that listener, so it must be assigned before the
 * listener is built.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class AirLaunchAddon extends AbilityModule {

	/**
	 * Shared with AirLaunchListener, whose field initialisers read every setting through it; it
	 * stays null until onThisLoad runs.
	 */
	public static Config c;
	
	public AirLaunchAddon() {
		super("AirLaunch");
	}

	@Override
	public String getAuthor() {
		return "Zephyrine";
	}

	@Override
	public String getDescription() {
		return "To use, simply click in any direction to be launched that way. " + "Additionally, if you shift and then click, you will be launched with twice the power.";
	}

	@Override
	public String getElement() {
		return Element.Air.toString();
	}

	@Override
	public String getVersion() {
		return "2.0";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isShiftAbility() {
		return true;
	}

	@Override
	public void onThisLoad() {
		c = new Config(new File("Zephyrine.yml"));
		
		FileConfiguration cf = c.get();
		
		// addDefault only fills in keys that are absent, so values already present in the file
		// take precedence over these.
		cf.addDefault("Abilities.AirLaunch.Particles", "spell");
		cf.addDefault("Abilities.AirLaunch.Click.Power", 2.6);
		cf.addDefault("Abilities.AirLaunch.Click.ParticleAmount", 8);
		cf.addDefault("Abilities.AirLaunch.Click.Cooldown", 7000);
		cf.addDefault("Abilities.AirLaunch.Sneak.Power", 2.3);
		cf.addDefault("Abilities.AirLaunch.Sneak.ParticleAmount", 5);
		cf.addDefault("Abilities.AirLaunch.Sneak.Cooldown", 5000);
		cf.addDefault("Abilities.AirLaunch.Sneak&Click.Power", 3);
		cf.addDefault("Abilities.AirLaunch.Sneak&Click.ParticleAmount", 5);
		cf.addDefault("Abilities.AirLaunch.Sneak&Click.Cooldown", 5000);

		c.save();
		ProjectKorra.plugin.getLogger().info("AirLaunch ability loaded!");

		// Done last because constructing the listener reads c immediately; creating it before c is
		// assigned would fail.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new AirLaunchListener(), ProjectKorra.plugin);
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("AirLaunch ability disabled!");
	}

}
