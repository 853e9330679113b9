/*
 * Registers AirSurf with ProjectKorra as a harmless Air ability that is not a shift ability. On
 * load it adds config defaults, the swing listener and a permission granted by default, and
 * schedules AirSurfManager every tick. stop takes the permission, listener and task away again.
 */
package com.Dortezo.airsurf;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class AirSurfInfo extends AbilityModule {
	
	private static Plugin pk;
	private final AirSurfListener listener = new AirSurfListener();
	/**
	 * Scheduler id kept so stop can cancel the repeating task.
	 */
	private int task;

	public AirSurfInfo() {
		super("AirSurf");
		
	}

	@Override
	public String getDescription() {
		return "Coded by Alex, Click (default left_shift) to mount a cloud of air that you can ride on and click again to dismount";
	}

	@Override
	public String getAuthor() {
		return "Alex";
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
	public String getElement() {
		return Element.Air.toString();
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public void onThisLoad() {
		
		ProjectKorra.plugin.getLogger().info(getName()+ " " +getVersion()+" by "+getAuthor()+" has been loaded!");
		loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener, ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new AirSurfPerms().airsurfDef);
		// Runs after addPermission, because getPermission finds only registered nodes.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.AirSurf").setDefault(PermissionDefault.TRUE);
		// Delay 0 and period 1 drive progressAll once per server tick on the main thread.
		task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new AirSurfManager(), 0, 1);
	}
	public static void loadConfig() {
		
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
		
		// Defaults answer reads of keys missing from the file: cooldown 500, timed rides on, 100
		// ticks.
		config.addDefault("ExtraAbilities.Alex.AirSurf.cooldown", 500L);
		config.addDefault("ExtraAbilities.Alex.AirSurf.doTime", true);
		config.addDefault("ExtraAbilities.Alex.AirSurf.time", 100);
		pk.saveConfig();
	}
	@Override
	public void stop() {
		
		ProjectKorra.plugin.getLogger().info(getName()+" ability has been disabled.");
		// A fresh AirSurfPerms has the same node name, so this matches the permission added on
		// load.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new AirSurfPerms().airsurfDef);
		// A later onThisLoad registers both again.
		HandlerList.unregisterAll(listener);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
	}

}
