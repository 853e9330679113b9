/*
 * Registers FartBlast with the bending plugin as a harmful, sneak-activated Air ability, and on
 * load builds the shared config, the sneak listener and a repeating per-tick task. The static
 * config c must exist before FartBlastListener or FartBlast is constructed, because both read
 * their values from it in field initializers. The task drives every active blast forward, and stop
 * clears those blasts.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class FartBlastAddon extends AbilityModule {
	
	public static Config c;
	
	public FartBlastAddon() {
		super("FartBlast");
	}
	
	@Override
	public String getAuthor() {
		return "ExampleDev [originally SampleAuthor]";
	}

	@Override
	public String getDescription() {
		return "The infamous FartBlast ability is originally developed by SampleAuthor, although he probably wants no part in it. " +
				"To use, simply sneak to fart, and if you hit entities it will cause nausea and poison.";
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
		return true;
	}

	@Override
	public void onThisLoad() {
		c = new Config(new File("ExampleDev.yml"));
		FileConfiguration config = c.get();
		// Defaults apply only to keys missing from the file. Potion durations are in ticks, so 80
		// lasts 4 seconds at 20 ticks per second.
		config.addDefault("Abilities.FartBlast.Cooldown", 7000);
		config.addDefault("Abilities.FartBlast.Nausea.Amplifier", 1);
		config.addDefault("Abilities.FartBlast.Nausea.Duration", 80);
		config.addDefault("Abilities.FartBlast.Poison.Amplifier", 1);
		config.addDefault("Abilities.FartBlast.Poison.Duration", 80);
		c.save();
		
		ProjectKorra.plugin.getLogger().info("FartBlast ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FartBlastListener(), ProjectKorra.plugin);
		// A period of 1 progresses each blast one block per tick, so the 7-block range ends a
		// blast after about 7 ticks.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new FartBlastManager(), 0, 1);
	}

	@Override
	public void stop() {
		FartBlast.removeAll();
		ProjectKorra.plugin.getLogger().info("FartBlast ability disabled!");
	}
}
