/*
 * Registers the StatePhase sandbending ability with ProjectKorra and supplies its metadata. On
 * load, it writes default cooldown and range settings to a config file, then registers the click
 * listener that carries out the ability. The config is kept in a static field, which the listener
 * reads when it is constructed.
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

public class StatePhaseAddon extends AbilityModule {

	/**
	 * Set in onThisLoad and null before that; the listener's field initialisers depend on it.
	 */
	public static Config c;
	
	public StatePhaseAddon() {
		super("StatePhase");
	}

	@Override
	public String getAuthor() {
		return "Quillmason";
	}

	@Override
	public String getDescription() {
		return GeneralMethods.getSubBendingColor(Element.Earth) + "Left-Click at a dirt/grass block to change the block and the blocks around it into sand. "
				+ "Alternatively, if you click at a sand block, the sand blocks around it will turn into dirt. "
				+ "Be careful when using this ability, the changes are permanent.";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Sandbending;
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
		return false;
	}

	@Override
	public void onThisLoad() {
		c = new Config(new File("Quillmason.yml"));
		FileConfiguration con = c.get();
		con.addDefault("Abilities.StatePhase.Cooldown", 2000);
		con.addDefault("Abilities.StatePhase.Range", 8);
		c.save();
        ProjectKorra.plugin.getLogger().info("StatePhase ability loaded!");
        // This must come after the config is created and saved, because constructing the listener
        // reads c and would fail while c is still null.
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new StatePhaseListener(), ProjectKorra.plugin);
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("StatePhase ability disabled!");
	}
	
}
