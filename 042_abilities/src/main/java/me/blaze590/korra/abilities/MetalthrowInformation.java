/*
 * Registers MetalThrow as an Earth sub-ability and sets it up when the ability system loads it. On
 * load it writes default damage, speed and distance values into the ProjectKorra configuration. It
 * then registers the event listener and adds the ability permission with a default of TRUE.
 * Stopping removes that permission again.
 */
package me.blaze590.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class MetalthrowInformation extends AbilityModule {
	
	private Plugin pk;
	
	public void loadConfig()
	{
		  PluginManager pm = Bukkit.getPluginManager();
	        pk = pm.getPlugin("ProjectKorra"); 
	        FileConfiguration config = pk.getConfig();
	        config.addDefault("ExtraAbilities.ExampleDev.Metalthrow.damage", 3.0);
	        config.addDefault("ExtraAbilities.ExampleDev.Metalthrow.speed", 2.0);
	        config.addDefault("ExtraAbilities.ExampleDev.Metalthrow.distance", 2);
	        pk.saveConfig();
}
	public MetalthrowInformation() {
		super("MetalThrow");
	}
	
	@Override
	public boolean isHarmlessAbility() {
		return false;
	}
	
	
	@Override
	public String getDescription() {
		return "D";
	}
	
	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getVersion() {
		return "v1.0";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public boolean isSubAbility() {
		return true;
	}
	
	@Override
	public boolean isShiftAbility() {
		return false;
	}
	
	
	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("\nMetalThrow Has Been Loaded (PK Ability)\nDeveloped By ExampleDev");
		// Must run before the listener is built on the next line, because the listener reads
		// damage and speed in its field initializers.
		loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new MetalthrowListener(), ProjectKorra.plugin);
		
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new MetalthrowPermissions().metalthrowDefault);
		// The permission is looked up by name after being added, so that its default can be set to
		// TRUE.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.MetalThrow").setDefault(PermissionDefault.TRUE);
	}

	@Override
	public void stop() {
		// Removal goes by name, so the next load can add the permission again.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new MetalthrowPermissions().metalthrowDefault);
	}


}
