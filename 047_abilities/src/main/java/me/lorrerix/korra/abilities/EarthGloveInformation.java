/*
 * Registers the EarthGlove ability with ProjectKorra as a shift-driven, non-harmless Earth ability
 * with a fixed description, author and version. On load it logs a line, adds the ability's config
 * defaults, registers the listener and adds its permission node with default true; stop removes
 * that node. The defaults are added before the listener is built because the listener reads the
 * same key paths into its fields once, when it is constructed.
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

public class EarthGloveInformation extends AbilityModule {
	private Plugin pk;
	public EarthGloveInformation() {
		super("EarthGlove");
	}
	@Override
	public String getDescription() {
		// The text embeds the values returned by getVersion and getAuthor, so changing either
		// changes the description.
		return "Left click to fire an earthend glove. If the glove hits a living entity, it will grab the entity and when you shift, the entity will be pulled towards you. If the entity is non-living, the glove will fling the entity to you. Currently " + this.getVersion() + ". Developed by " + this.getAuthor() + ".";
	}
	@Override
	public String getAuthor() {
		return "stonecrafter";
	}
	@Override
	public String getVersion() { 
		return "v1.1.3";
	}

	@Override
	public boolean isHarmlessAbility() { 
		return false;
	}
	@Override
	public String getElement() {
		return Element.Earth.toString();
	}
	
	public boolean isShiftAbility() {
		return true;
	}
	public void onThisLoad() {
	    ProjectKorra.plugin.getLogger().info("EarthGlove developed by stonecrafter has been loaded!");
	    loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new EarthGloveListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new EarthGlovePermissions().EarthGloveDefault);
		// The node is looked up by name after being added, so the default is set on the instance
		// the plugin manager holds.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.EarthGlove").setDefault(PermissionDefault.TRUE);
	}
	public void loadConfig() {
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
		// addDefault only supplies keys the file lacks. The listener compares time with elapsed
		// milliseconds and range with block distances, and uses speed and the two pull values to
		// scale unit direction vectors.
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.pull", 0.8);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.entitypull", 3.7);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.range", 20);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.time", 5000);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.damage", 1.0);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.speed", 1.05);
		config.addDefault("ExtraAbilities.stonecrafter.EarthGlove.cooldown", 5000);
		pk.saveConfig();
	}
	public void stop() {
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new EarthGlovePermissions().EarthGloveDefault);
	}
}
