/*
 * Registers IceSlide with ProjectKorra as a harmless, shift-activated icebending ability. On load
 * it writes config defaults, registers the movement listener and schedules Runner. It owns the
 * static Config that IceSlide reads, and stop empties the tracked players.
 */
package com.Pellaria.korra.IceGlide;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class Info extends AbilityModule {

	/**
	 * Static so IceSlide can read its settings; it stays null until configure runs.
	 */
	public static Config c;

	public Info() {
		super("IceSlide");
	}

	@Override
	public String getAuthor() {
		return "Pellaria";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Water) + "This is a mobility move for icebenders. When you are standing on ice, you can hold sneak to go faster.";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Icebending;
	}

	@Override
	public String getVersion() {
		return "1.3";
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
		// Runs before the listener and task exist, so c is set before anything can load IceSlide.
		configure();
		
		ProjectKorra.plugin.getLogger().info("IceSlide ability loaded!");
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new Listen(), ProjectKorra.plugin);
		// Zero delay and a period of one tick, so progressAll runs on every server tick on the
		// main thread.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new Runner(), 0L, 1L);
	}
	
	public void configure() {
		c = new Config(new File("Pellaria.yml"));
		FileConfiguration conf = c.get();

		// addDefault supplies these values whenever the file lacks the key.
		conf.addDefault("Abilities.IceSlide.PackedIce_Sliding", true);
		conf.addDefault("Abilities.IceSlide.Speed", 1.6);
		
		c.save();
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("IceSlide ability disabled!");
		
		IceSlide.instances.clear();
	}
}
