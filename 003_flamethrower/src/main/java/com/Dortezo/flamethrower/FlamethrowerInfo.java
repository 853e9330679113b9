/*
 * Registers the Flamethrower ability as a ProjectKorra ability module and supplies its
 * description, author, version and Fire element. On load it adds config defaults and registers the
 * click listener. It also adds the permission node with a default of true and schedules
 * FlamethrowerManager to run every tick. stop logs a message and removes the permission again.
 */
package com.Dortezo.flamethrower;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class FlamethrowerInfo extends AbilityModule {
	
	private static Plugin pk;
	private static String name = "Flamethrower";
	
	public FlamethrowerInfo() {
		super(name);
	}

	public String getDescription() {
		return "'Imagine blasting through your opponents heart' Zuko once said, Click in any direction to release this continuous blast of fire";
	}

	public String getAuthor() {
		return "Rowan";
	}

	public String getVersion() {
		return "2.0";
	}

	public boolean isHarmlessAbility() {
		return false;
	}
	
	public String getElement() {
		return Element.Fire.toString();
	}
	
	@Override
	public boolean isShiftAbility() {
		return true;
	}

	
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info(getName() + " " + getVersion() +
				" by " + getAuthor() + " has been loaded!");
		loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FlamethrowerListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new FlamethrowerPerms().flamethrowerDef);
		// A default of true lets every player use the ability without an explicit grant.
		// getPermission finds the node added on the line above.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Flamethrower").setDefault(PermissionDefault.TRUE);
		// A delay of 0 and a period of 1 tick make progressAll run every server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new FlamethrowerManager(), 0, 1);
	}
	
	/**
	 * These defaults back the keys the Flamethrower fields read, for example damage 2.0 and fire
	 * ticks 100.
	 */
	public static void loadConfig() {
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		
		FileConfiguration config = pk.getConfig();
		
		config.addDefault("ExtraAbilities.Rowan.Flamethrower.cooldown", 2500L);
		config.addDefault("ExtraAbilities.Rowan.Flamethrower.damage", 2.0);
		config.addDefault("ExtraAbilities.Rowan.Flamethrower.doFireTicks", false);
		config.addDefault("ExtraAbilities.Rowan.Flamethrower.fireTicks", 100);
		
		
		pk.saveConfig();
	}
	
	public void stop() {
		ProjectKorra.plugin.getLogger().info(getName() + " ability has been disabled.");
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new FlamethrowerPerms().flamethrowerDef);
	}

}
