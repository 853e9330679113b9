/*
 * Registers an Earth shift ability with the bending plugin's module loader and supplies its name,
 * description and element. On load, it writes default duration and cooldown values to a YAML
 * config and then registers the sneak listener that reads them.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class PulseAddon extends AbilityModule{

	public static Config c;

	public PulseAddon() {
		super("Pulse");
	}

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getDescription() {
		return "Tap sneak while on an earthbendable block to sense the vibrations around you for a short time.";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public String getVersion() {
		return "1.1";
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
		// The static config must be assigned and its defaults saved before the listener is built,
		// because the listener's constructor reads both keys from it.
		PulseAddon.c = new Config(new File("ExampleAuthor.yml"));
		FileConfiguration config = c.get();
		config.addDefault("Abilities.Pulse.Duration", 400);
		config.addDefault("Abilities.Pulse.Cooldown", 26000);
		PulseAddon.c.save();
		ProjectKorra.plugin.getLogger().info("Pulse ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new PulseListener(), ProjectKorra.plugin);
	}
}
