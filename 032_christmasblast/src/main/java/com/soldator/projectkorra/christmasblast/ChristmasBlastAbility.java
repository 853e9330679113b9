/*
 * Registers a holiday-themed addon ability with the bending plugin, which either withdraws itself
 * or starts its runtime pieces depending on the current month. onThisLoad first schedules the
 * config defaults, then reads the month from the system clock. Outside December, unless the
 * IgnoreMonth setting is true, it schedules removal of the ability from the manager's shared maps.
 * Otherwise it logs, registers the click listener, adds a permission that defaults to true and
 * starts a per-tick progress task. Both loadConfig and unload defer their work by 20 ticks on the
 * scheduler, and stop undoes the permission and clears live instances.
 */
package com.soldator.projectkorra.christmasblast;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.ability.AbilityModuleManager;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.scheduler.BukkitRunnable;

public class ChristmasBlastAbility extends AbilityModule {

    public ChristmasBlastAbility() {
        super("ChristmasBlast");
    }
    
    // Basic Ability Details
    public String getAuthor() {
        return "winterdev, frostbyte & ProjectKorra Staff";
    }
    public String getVersion() {
        // Prepending the empty string forces the int into string concatenation, giving "2015
        // (1.0.0)" rather than an arithmetic value.
        return "" + 2015 + " (1.0.0)";
    }
    public boolean isHarmlessAbility() {
        return false;
    }
    public String getElement(){
    	return null;
    }

    @Override
    public boolean isShiftAbility() {
        return true;
    }

    public void onThisLoad() {
        loadConfig();
                
        // Pattern "MM" always yields two digits, so a July date formats as "07", which
        // Integer.valueOf parses to 7 and fails the December check.
        DateFormat dayDateFormat = new SimpleDateFormat("MM"); // e.g., 12 or 07
        Date date = new Date();
        int monthCheck = Integer.valueOf(dayDateFormat.format(date));
        
        // Both conditions must hold to disable: in March (3) with IgnoreMonth false the ability is
        // withdrawn, but IgnoreMonth true keeps it enabled in any month.
        if (monthCheck != 12 && !ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.Christmas.ChristmasBlast.IgnoreMonth")) {
        	ProjectKorra.plugin.getLogger().info(new StringBuilder().append("It isn't December! Disabling ChristmasBlast!").toString());
            unload();
        }
        else {
	        ProjectKorra.plugin.getLogger().info(new StringBuilder().append(getName()).append(" ").toString() + getVersion()
	        		+ " developed by " + getAuthor() + " has been loaded!");
	        // The listener and task are only created in this branch, so a disabled ability never
	        // reacts to clicks or ticks.
	        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new ChristmasBlastListener(), ProjectKorra.plugin);
	        ProjectKorra.plugin.getServer().getPluginManager().addPermission(new Permission("bending.ability.ChristmasBlast"));
	        // PermissionDefault.TRUE grants the permission to every player unless a permissions
	        // setup denies it explicitly.
	        ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.ChristmasBlast").setDefault(PermissionDefault.TRUE);
	        // A delay of 0 and a period of 1 run the manager on the main thread every server tick,
	        // starting immediately.
	        ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new ChristmasBlastManager(), 0, 1);
        }
    }
    
    /**
     * Runs its body 20 ticks later, so these defaults are not in place during the rest of
     * onThisLoad.
     */
    public void loadConfig() {
        new BukkitRunnable() {
            public void run() {
            	Config config = ConfigManager.defaultConfig;

                // addDefault only supplies a value that readers see when the key is absent; an
                // existing setting in the file takes precedence.
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Cooldown", Integer.valueOf(1000));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Range", Integer.valueOf(20));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Radius", Integer.valueOf(4));
                
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Speed.Enabled", Boolean.valueOf(true));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Speed.Duration", Integer.valueOf(5000));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Speed.Power", Integer.valueOf(1));
                
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Jump.Enabled", Boolean.valueOf(true));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Jump.Duration", Integer.valueOf(5000));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Jump.Power", Integer.valueOf(1));
                
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Haste.Enabled", Boolean.valueOf(true));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Haste.Duration", Integer.valueOf(5000));
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.Affects.Haste.Power", Integer.valueOf(1));
                
                config.get().addDefault("ExtraAbilities.Christmas.ChristmasBlast.IgnoreMonth", Boolean.valueOf(false));

                config.save();
            }
        }.runTaskLater(ProjectKorra.plugin, 20);
    }
    
    /**
     * Deferring by 20 ticks lets the removal run after the current load step has finished; each of
     * the five collections drops its "ChristmasBlast" entry.
     */
    public void unload() {
        new BukkitRunnable() {
            public void run() {
                AbilityModuleManager.abilities.remove("ChristmasBlast");
                AbilityModuleManager.ability.remove("ChristmasBlast");
                AbilityModuleManager.descriptions.remove("ChristmasBlast");
                AbilityModuleManager.authors.remove("ChristmasBlast");
                AbilityModuleManager.harmlessabilities.remove("ChristmasBlast");
            }
        }.runTaskLater(ProjectKorra.plugin, 20);
    }
    
    public String getDescription() {
    	StringBuilder holiday = new StringBuilder();
    	// Each word carries its own colour code because colour persists until the next code,
    	// alternating green and red between two white snowman characters.
    	holiday.append(ChatColor.WHITE + "\u2603");
    	holiday.append(" ");
    	holiday.append(ChatColor.DARK_GREEN + "Happy");
    	holiday.append(" ");
    	holiday.append(ChatColor.DARK_RED + "Holidays");
    	holiday.append(" ");
    	holiday.append(ChatColor.DARK_GREEN + "to");
    	holiday.append(" ");
    	holiday.append(ChatColor.DARK_RED + "you");
    	holiday.append(" ");
    	holiday.append(ChatColor.DARK_GREEN + "all!");
    	holiday.append(" ");
    	holiday.append(ChatColor.WHITE + "\u2603");
    	
		// The result has three lines: the author credit, a usage hint and the coloured holiday
		// line.
		return java.lang.String.valueOf(new StringBuilder().append("Developed by: ").append(getAuthor()).append("\n")
				.append("Left-Click to bring holiday joy!\n").append(holiday.toString()));
    }

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info(getName() + " addon ability disabled.");
		// The permission is removed by name, so a fresh Permission object with the same name is
		// enough.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new Permission("bending.ability.ChristmasBlast"));
		ChristmasBlast.removeAll(ChristmasBlast.class);
	}
}
