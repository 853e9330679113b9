/*
 * Registers LavaWalk with ProjectKorra as a harmless, passive Lavabending ability of Earth. On
 * load it writes the config defaults, registers the listener and schedules LavaWalkManager. The
 * static config c is read by LavaWalk's static block, so configure must run before LavaWalk is
 * first used. stop reverts all turned blocks and clears all shared state.
 */
package com.Pellaria.korra.LavaWalk;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class LavaWalkInfo extends AbilityModule{

	/**
	 * Null until configure runs. LavaWalk reads the block material and revert time from it.
	 */
	public static Config c;
	
	public LavaWalkInfo() {
		super("LavaWalk");
	}

	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Earth) + "This is a passive ability, when you move over lava, the lava will turn to whatever the configured block is (default : stone). If you are hit whilst lavawalking, you will be temporarily stunned and not able to lavawalk for a few seconds.";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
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
		return false;
	}
	
	@Override
	public SubElement getSubElement() {
		return SubElement.Lavabending;
	}

	@Override
	public void onThisLoad() {
		configure();
		ProjectKorra.plugin.getLogger().info("LavaWalk ability developed by ExampleDev loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new LavaWalkListener(), ProjectKorra.plugin);
		// Delay 0 and period 1 tick run the manager every 50 ms, so a block reverts at most one
		// tick after its deadline.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new LavaWalkManager(), 0, 1);
	}
	
	public void configure() {
		// The file path is relative, not inside a plugin folder.
		c = new Config(new File("ExampleDev.yml"));
		FileConfiguration config = c.get();
		
		config.addDefault("Abilities.LavaWalk.LavaWalked_block", Material.STONE.name());
		// In milliseconds, since LavaWalk adds it to System.currentTimeMillis.
		config.addDefault("Abilities.LavaWalk.Revert_Time", 5000);
		config.addDefault("Abilities.LavaWalk.StunTime", 2500);
		
		c.save();
	}
	
	/**
	 * Restores every turned block at once and empties the shared maps.
	 */
	public void stop() {
		LavaWalk.removeAll();
	}
}
