/*
 * Registers the MedKit ability with ProjectKorra. On load it opens its YAML config, adds defaults
 * for the cooldown, healing and item settings, saves the file, and registers the event listener.
 * The other classes read their settings through the static config handle that this class sets.
 * They read it when their fields are set up, so onThisLoad must run before any of them is created
 * or first used.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class MedKitAddon extends AbilityModule {
	
	/**
	 * Null until onThisLoad assigns it; read by MedKit, MedKitItem and MedKitListener.
	 */
	public static Config c;
	
	public MedKitAddon() {
		super("MedKit");
	}
	
	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getDescription() {
		return "Left-Click to heal yourself. If enabled in the config, you will need a specific item to use this ability.";
	}

	@Override
	public String getElement() {
		return "";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isShiftAbility() {
		// The listener triggers on the arm-swing animation rather than sneaking.
		return false;
	}

	@Override
	public void onThisLoad() {
		c = new Config(new File("ExampleDev.yml"));
		FileConfiguration config = c.get();
		
		// Defaults only fill in keys the file does not already set.
		config.addDefault("Abilities.MedKit.Cooldown", 10000);
		
		config.addDefault("Abilities.MedKit.Healing.Amplifier", 1);
		config.addDefault("Abilities.MedKit.Healing.Duration", 120);
		
		config.addDefault("Abilities.MedKit.Item.Enabled", true);
		// Stored as the enum name so MedKitItem can turn it back into a Material with getMaterial.
		config.addDefault("Abilities.MedKit.Item.Material", Material.DRAGON_EGG.name());
		config.addDefault("Abilities.MedKit.Item.Give_Message", "&9You have been given a medkit");
		
		c.save();
		
		ProjectKorra.plugin.getLogger().info("MedKit ability loaded!");
		// Registered last because the listener's fields read the config as soon as it is
		// constructed.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new MedKitListener(), ProjectKorra.plugin);
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("MedKit ability disabled!");
	}
}
