/*
 * Loads the PlantBlast ability into ProjectKorra. On load it writes default settings to
 * Pellaria.yml and shares them through the static c, registers the input listener, and schedules a
 * per-tick manager. PlantBlast, PlantShot and the listener all read c when they are built, so
 * configure() has to run before any of them exist. stop() clears every live blast and shot.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class PlantBlastAddon extends AbilityModule {

	/**
	 * Null until configure() runs, so building a PlantBlast, PlantShot or listener before
	 * onThisLoad would throw a NullPointerException.
	 */
	public static Config c;
	
	public PlantBlastAddon() {
		super("PlantBlast");
	}
	
	@Override
	public String getAuthor() {
		return "Pellaria";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Water) + "Sneak at a block then left click in a direction to shoot a blast of plants at where you clicked. If you are using PlantArmor, you can click and fire multiple smaller blasts towards where you clicked.";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Plantbending;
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
		// Must come before registering the listener, because PlantBlastListener reads c in its
		// field initializers.
		configure();
		ProjectKorra.plugin.getLogger().info("PlantBlast ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new PlantBlastListener(), ProjectKorra.plugin);
		// Delay 0 and period 1 tick, so each blast and shot moves one block per server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new PlantBlastManager(), 0, 1);
	}
	
	private void configure() {
		c = new Config(new File("Pellaria.yml"));
		FileConfiguration config = c.get();
		
		config.addDefault("Abilities.PlantBlast.Damage", 3);
		config.addDefault("Abilities.PlantBlast.Range", 30);
		config.addDefault("Abilities.PlantBlast.Source_Range", 7);
		config.addDefault("Abilities.PlantBlast.Source_Cooldown", 3000);
		config.addDefault("Abilities.PlantBlast.PlantArmor_Cooldown", 1000);
		config.addDefault("Abilities.PlantBlast.Max_PlantArmor_Shots", 5);
		
		// Bukkit copies only the missing keys into the saved file, so values a server owner has
		// edited are kept.
		config.options().copyDefaults(true);
		c.save();
	}
	
	public void stop() {
		ProjectKorra.plugin.getLogger().info("PlantBlast ability disabled!");
		// Passes true to revert, so every placed plant block is removed at once, whatever its
		// timer.
		PlantBlast.removeAll();
		PlantShot.removeAll();
	}

}
