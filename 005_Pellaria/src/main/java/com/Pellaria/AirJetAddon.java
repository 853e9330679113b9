/*
 * Registers AirJet with ProjectKorra as an air ability triggered by left click. On load it builds
 * its YAML config, wires up the click listener and starts the per-tick driver. The config sits in
 * the static field c, which AirJet and AirJetListener read their settings from. onThisLoad must
 * therefore set c before either of them is created.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class AirJetAddon extends AbilityModule {

	public static Config c;
	
	public AirJetAddon() {
		super("AirJet");
	}

	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getDescription() {
		return "A mobility ability for airbenders, left click to propel yourself foward with a strong jetstream of air.";
	}

	@Override
	public String getElement() {
		return Element.Air.toString();
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public void onThisLoad() {
		// Set before the listener below is constructed, because that listener reads its cooldown
		// from c in a field initializer.
		c = new Config(new File("ExampleDev.yml"));
        FileConfiguration config = c.get();
        
        config.addDefault("Abilities.AirJet.Speed", 1.2);
        config.addDefault("Abilities.AirJet.Duration", 130);
        config.addDefault("Abilities.AirJet.Cooldown", 7000);
        config.addDefault("Abilities.AirJet.Particles", "spell");
        
        c.save();
        
        ProjectKorra.plugin.getLogger().info("AirJet ability developed by ExampleDev loaded!");
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new AirJetListener(), ProjectKorra.plugin);
        // Runs AirJetManager every tick with no initial delay, so Duration is counted in ticks,
        // 130 by default.
        ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new AirJetManager(), 0L, 1L);
	}

}
