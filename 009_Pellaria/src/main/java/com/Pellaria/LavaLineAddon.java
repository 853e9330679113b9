/*
 * Registers LavaLine with ProjectKorra's module system as a lavabending earth ability and wires
 * its runtime pieces on load. onThisLoad creates the shared config first, since LavaLine and the
 * listener read their settings from it when constructed. It then registers the click listener and
 * a task repeating every tick. stop reverts all lava and drops every active line.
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

public class LavaLineAddon extends AbilityModule {
	
	/**
	 * Shared by LavaLine and LavaLineListener; null until onThisLoad runs.
	 */
	public static Config c;

	public LavaLineAddon() {
		super("LavaLine");
	}

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Earth) + "Sneak (Default: Shift) at lava and click to select it, then release and hold shift to guide lava along a line to damage other entities";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Lavabending;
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
		c = new Config(new File("ExampleAuthor.yml"));
		FileConfiguration config = c.get();
		// Defaults apply only to keys absent from the file, and save writes them out; times are
		// milliseconds and ranges are blocks.
		config.addDefault("Abilities.LavaLine.Cooldown", 7000);
		config.addDefault("Abilities.LavaLine.Range", 24);
		config.addDefault("Abilities.LavaLine.Revert_Time", 1000);
		config.addDefault("Abilities.LavaLine.SourceRange", 7);
		config.addDefault("Abilities.LavaLine.AbilityRange", 10);
		c.save();
		ProjectKorra.plugin.getLogger().info("LavaLine ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new LavaLineListener(), ProjectKorra.plugin);
		// Delay 0 and period 1 run LavaLineManager on every server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new LavaLineManager(), 0, 1);
	}

	@Override
	public void stop() {
		LavaLine.removeAll();
		ProjectKorra.plugin.getLogger().info("LavaLine ability disabled!");
	}

}
