/*
 * Registers the Combustion ability with ProjectKorra as a Fire ability of the Combustion
 * sub-element, activated with shift. On load it writes default config values, registers the event
 * listener, adds the permission with an operator-only default and starts a task that runs every
 * tick. The listener and task id are kept in fields so that stop can undo each of these steps and
 * then clear all running Combustion instances.
 */
package com.WelvoVex.korra.abilities;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

public class CombustionAddon extends AbilityModule {

    private Plugin pk;
    
    public static CombustionAddon ability;
    /**
     * Kept so stop can unregister this exact listener instance.
     */
    private CombustionListener listener;
    /**
     * Scheduler id returned when the repeating task is started; stop cancels the task by this id.
     * It stays 0 until onThisLoad runs.
     */
    private int task;

    public CombustionAddon() {
        super("Combustion");
    }

    @Override
    public String getAuthor() {
        return "AddonDev";
    }

    @Override
    public String getVersion() {
        return "v1.4";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }

    @Override
    public String getElement() {
        return Element.Fire.toString();
    }
    

    @Override
    public SubElement getSubElement() {
        return SubElement.Combustion;
    }


    @Override
    public boolean isShiftAbility() {
        return true; //True = you activate ability with shift down
    }


    @Override
    public void onThisLoad() {
    	
    // Runs first, so the default keys are in the shared config before the listener, permission or
    // task are set up.
    loadConfig();
    
    ProjectKorra.plugin.getLogger().info(getName()+ " " + getVersion() + " developed by " + getAuthor() + " has been loaded!");
    ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener = new CombustionListener(), ProjectKorra.plugin);
    ProjectKorra.plugin.getServer().getPluginManager().addPermission(new CombustionPermissions().perm);
    // The permission is looked up by name right after it is added, so the lookup finds it; the OP
    // default gives it only to operators unless it is granted elsewhere.
    ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Combustion").setDefault(PermissionDefault.OP);

    // With a delay of 0 and a period of 1 tick, CombustionManager starts at once and then runs on
    // the main thread every server tick.
    task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new CombustionManager(), 0L, 1L);
    }
      
    public void loadConfig() {
		FileConfiguration config = ConfigManager.defaultConfig.get();
		
		// addDefault keeps any value already set in the file, so edits to these keys survive
		// reloads.
		config.addDefault("ExtraAbilities.AddonDev.Combustion.damage", 4.0);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.fireTick", 100);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.misfireModifier", -1);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.power", 3);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.range", 100);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.warmup", 1500);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.cooldown", 5000);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.regenTime", 10000);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.damageBlocks", true);
		config.addDefault("ExtraAbilities.AddonDev.Combustion.regenBlocks", true);
		
		ConfigManager.defaultConfig.save();
	}

    @Override
    public String getDescription() {
        return "Hold Shift to focus large amounts of energy into your body, Release Shift to fire Combustion. Move your mouse to direct where the beam travels. Left-Click to detonate the beam manually";
    }

    @Override
    public void stop() {
        ProjectKorra.plugin.getLogger().info(getName()+" addon ability disabled.");
        ProjectKorra.plugin.getServer().getPluginManager().removePermission(new CombustionPermissions().perm);
        // The task is cancelled and the listener unregistered before removeAll, so no tick or
        // event can reach an instance while they are being cleared.
        ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
        HandlerList.unregisterAll(listener);
        Combustion.removeAll();
    }

}
