/*
 * Registers Midenor as an Earth ability module in ProjectKorra and wires it into the server. On
 * load it logs a message, adds config defaults, registers the sneak listener and adds the
 * ability's permission with a default of TRUE for every player. stop removes that permission
 * again.
 */
package me.midenor.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Registers Midenor with ProjectKorra as an Earth ability.
 */
public class MidenorInformation extends AbilityModule {
	
	/**
	 * Handle to the ProjectKorra plugin, looked up by name. It is set only in loadConfig and is
	 * null until that runs.
	 */
	private Plugin pk;
	
	public MidenorInformation() {
		// The name must match the literal "Midenor" that the listener compares bound abilities
		// against, uses as its cooldown key and puts in the permission node.
		super("Midenor");
	}
	
	public String getDescription() {
		return "Shift to sense the vibrations within the earth and"
				+ " see what is around you while in total darkness.";
	}
	
	public String getAuthor() {
		return "Gravelhart";
	}
	
	public String getVersion() {
		return "v1.0.0";
	}
	
	public boolean isHarmlessAbility() {
		return false;
	}
	
	public String getElement() {
		return Element.Earth.toString();
	}
	
	public boolean isShiftAbility() {
		return false;
	}

	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("Midenor developed by Gravelhart has been loaded!");
		
		// Must run before the listener is created below, because MidenorListener reads range,
		// particles and cooldown from the config when it is constructed.
		loadConfig();
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new MidenorListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new MidenorPermissions().midenorDefault);
		// The node was added on the line above, so this lookup finds it. Setting TRUE lets every
		// player use the ability without an explicit grant.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Midenor").setDefault(PermissionDefault.TRUE);
	}
	
	public void loadConfig() {
		PluginManager pm = Bukkit.getPluginManager();
		this.pk = pm.getPlugin("ProjectKorra");
		
		FileConfiguration config = this.pk.getConfig();
		
		// addDefault only supplies fallbacks: getInt returns range 15, particles 5 or cooldown 5
		// seconds when a key is unset, and values that are already set are kept.
		config.addDefault("ExtraAbilities.Gravelhart.Midenor.range", 15);
		config.addDefault("ExtraAbilities.Gravelhart.Midenor.particles", 5);
		config.addDefault("ExtraAbilities.Gravelhart.Midenor.cooldown", 5);
		
		this.pk.saveConfig();
	}
	
	public void stop() {
		// Builds a fresh Permission object with the same node name as the one added in onThisLoad.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new MidenorPermissions().midenorDefault);
	}
	
}
