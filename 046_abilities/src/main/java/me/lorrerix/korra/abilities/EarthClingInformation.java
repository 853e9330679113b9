/*
 * Registers the EarthCling ability with the bending plugin as a harmless Earth ability that is
 * used with shift. When loaded, it adds config defaults, registers the event listener and adds the
 * ability's permission, which everyone gets by default. stop() removes that permission and
 * unregisters the listener, so each load is expected to be paired with a stop.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EarthClingInformation extends AbilityModule {

	private Plugin pk;
	private EarthClingListener listener;
	
	public EarthClingInformation() {
		super("EarthCling");

	}

	@Override
	public String getDescription() {
		// The version and author are filled in from the getters below, so changing them also
		// changes this text.
		return "Scale to walls using Earth bending."
				+ " Shift next a wall or ceiling cling to it."
				+ " Run next to a wall then left clicking to wall run."
				+ " Shift or left click while wall running to stop. Currently " + getVersion() + ". Developed by " + getAuthor() + ".";
	}

	@Override
	public String getAuthor() {
		return "exampledev";
	}

	@Override
	public String getVersion() {
		return "v1.0.7";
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
		ProjectKorra.plugin.getLogger().info("EarthCling developed by exampledev has been loaded!");
		// This runs before the listener is built because the listener's field initializers read
		// the speed and cooldown keys whose defaults are added here.
		loadConfig();
		listener = new EarthClingListener();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener, ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new EarthClingPermissions().EarthClingDefault);
		// This flips the newly added permission to be granted by default, so players need no
		// explicit grant to use the ability.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.EarthCling").setDefault(PermissionDefault.TRUE);
	}

	public void loadConfig() {
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();

		// addDefault supplies 0.5 and 0 only for keys the config does not already set; a cooldown
		// of 0 means no wait between uses.
		config.addDefault("ExtraAbilities.exampledev.EarthCling.speed", 0.5);
		config.addDefault("ExtraAbilities.exampledev.EarthCling.cooldown", 0);
		pk.saveConfig();
	}
	
	@Override
	public void stop() {
		// Bukkit removes permissions by name, so a fresh instance matches the one added in
		// onThisLoad.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new EarthClingPermissions().EarthClingDefault);
		// A later onThisLoad registers a new listener.
		HandlerList.unregisterAll(listener);
	}
	
}
