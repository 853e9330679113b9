/*
 * Hooks the EarthSkate ability into ProjectKorra by supplying its description, element and flags.
 * On load it writes config defaults, registers the listener that carries out the skating, and adds
 * the ability's permission, which is granted to everyone by default. stop() removes that
 * permission again through a fresh Permission object with the same name.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EarthSkateInformation extends AbilityModule {

	private Plugin pk;

	public EarthSkateInformation() {
		super("EarthSkate");
	}

	@Override
	public String getDescription() {
		// The version and author are taken from the getters, so the text follows whatever they
		// return.
		return "Bind earth to your feet making earth shoes that allow you to skate "
				+ "on earthbendable blocks. Sprint then left click to skate. You must"
				+ " be standing ontop of an earthbendable block. Currently "+this.getVersion()+". Developed by "+this.getAuthor()+".";
	}

	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public String getVersion() {
		return "v1.0.4";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public boolean isShiftAbility() {
		return true;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("EarthSkate developed by ExampleDev has been loaded!");
		// The listener reads its settings in field initializers, so the defaults must be added
		// before it is constructed on the next line, or those fields would come back as 0 or
		// false.
		loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new EarthSkateListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new EarthSkatePermissions().earthSkateDefault);
		// Fetched by name after adding, so the default is set on the permission the plugin manager
		// now holds.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.EarthSkate")
			.setDefault(PermissionDefault.TRUE);
	}
	
	public void loadConfig() {
	    final PluginManager pm = Bukkit.getPluginManager();
	    pk = pm.getPlugin("ProjectKorra");
	    final FileConfiguration config = pk.getConfig();
	    
	    config.addDefault("ExtraAbilities.ExampleDev.EarthSkate.speed", 0.8);
	    // A time of 0 means the listener schedules no time limit at all.
	    config.addDefault("ExtraAbilities.ExampleDev.EarthSkate.time", 0);
	    config.addDefault("ExtraAbilities.ExampleDev.EarthSkate.ignoreNonsolidBlocks", false);
	    config.addDefault("ExtraAbilities.ExampleDev.EarthSkate.cooldown", 0);
	   
	    pk.saveConfig();
	}
	
	public void stop() {
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new EarthSkatePermissions().earthSkateDefault);
	}
}
