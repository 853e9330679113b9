/*
 * Describes BrivaDor to ProjectKorra's ability loader and wires it into the server when it is
 * loaded. onThisLoad adds config defaults, registers the click listener and the permission node,
 * makes that node granted by default, and schedules BrivaDorManager to run every tick with no
 * initial delay. stop logs and removes the permission node again.
 */
package brivador;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.SubElement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Registers BrivaDor with ProjectKorra as an Earth lavabending ability.
 */
public class BrivaDorInfo extends AbilityModule {
	private Plugin pk;

	public BrivaDorInfo() {
		super("BrivaDor");
	}

	@Override
	public String getDescription() {
		return "Click (default left-mouse) to cool a configurable amount of lava";
	}

	@Override
	public String getAuthor() {
		return "Alex";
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
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Lavabending;
	}

	@Override
	public boolean isShiftAbility() {
		return true;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info(getName() + " " + getVersion() + " by " + getAuthor() + " has been loaded!");
		// Defaults are added before the first cast, because BrivaDor reads these keys when it is
		// constructed.
		loadConfig();

		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new BrivaDorListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new BrivaDorPerms().brivadorDef);
		// Must come after addPermission, since getPermission looks the node up by name and would
		// find nothing before it was added.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.BrivaDor").setDefault(PermissionDefault.TRUE);

		// A period of 1 tick means each active cast is progressed about twenty times a second.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new BrivaDorManager(), 0L, 1L);
	}

	public void loadConfig() {
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
		config.addDefault("ExtraAbilities.Alex.BrivaDor.radius", 5);
		config.addDefault("ExtraAbilities.Alex.BrivaDor.cooldown", 1500L);
		config.addDefault("ExtraAbilities.Alex.BrivaDor.revert", false);
		// BrivaDor compares revertTime against offsets of System.currentTimeMillis, so it is in
		// milliseconds. With revert false, blocks are reverted only when a cast ends.
		config.addDefault("ExtraAbilities.Alex.BrivaDor.revertTime", 100000);
		pk.saveConfig();
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info(getName() + " ability has been disabled.");
		// Bukkit removes permissions by name, so a fresh BrivaDorPerms instance removes the node
		// that was added on load.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new BrivaDorPerms().brivadorDef);
	}
}
