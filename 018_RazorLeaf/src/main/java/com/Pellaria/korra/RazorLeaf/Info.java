/*
 * Registers a plant-bending Water ability with ProjectKorra. On load it writes defaults to its own
 * config file, then registers the click listener and schedules the per-tick manager. The listener
 * and the disc class read the shared static config in their field initializers, so generateConfig
 * must run before either class is used. Stopping the module clears every active disc.
 */
package com.Pellaria.korra.RazorLeaf;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class Info extends AbilityModule{

	/**
	 * Assigned only in generateConfig and read by the other classes' initializers, so it stays
	 * null until the module has loaded.
	 */
	public static Config c;
	
	public Info() {
		super("RazorLeaf");
	}

	@Override
	public String getAuthor() {
		return "Leafwright";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Water) + "Click while using PlantArmor to fire out a disc of razor sharp plant material, but this will use up your PlantArmor.";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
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
		generateConfig();
		ProjectKorra.log.info("RazorLeaf ability loaded!");
		// The listener's static cooldown is read from c when this class is first initialized here,
		// which is after generateConfig has set c.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new RazorLeafListener(), ProjectKorra.plugin);
		// With a delay of 0 and a period of 1 tick, every live disc advances once per server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new RazorLeafManager(), 0L, 1L);
	}
	
	public void generateConfig() {
		c = new Config(new File("Leafwright.yml"));
		
		FileConfiguration config = c.get();
		
		// These are defaults added to the config; for example, the damage default of 4 becomes 12
		// under the Avatar State multiplier of 3.
		config.addDefault("Abilities.RazorLeaf.Damage", 4);
		config.addDefault("Abilities.RazorLeaf.Cooldown", 5000);
		config.addDefault("Abilities.RazorLeaf.Range", 20);
		config.addDefault("Abilities.RazorLeaf.Selection_Range", 7);
		config.addDefault("Abilities.RazorLeaf.AvatarState_Multiplier", 3);
		
		c.save();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Plantbending;
	}

	@Override
	public void stop() {
		ProjectKorra.log.info("RazorLeaf ability disabled!");
		// Emptying the registry means no disc is advanced by the still-scheduled manager.
		RazorLeaf.removeAll();
	}
	
}
