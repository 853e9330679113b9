/*
 * Describes the Propel ability to the ProjectKorra ability loader and sets it up on load.
 * onThisLoad first adds config defaults, then builds the click listener that reads them, then
 * registers a permission node granted to everyone by default. stop removes that node again.
 */
package me.Propel.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class PropelInformation extends AbilityModule{

	public PropelInformation() {
		// The name given here is the same string the listener compares, ignoring case, against a
		// player's bound ability.
		super("Propel");
	}

	//Ability Description
	public String getDescription(){
		return ChatColor.GRAY + "Propel, The ability to leap at your target!" + ChatColor.DARK_RED + "  " +ChatColor.GOLD +"Developed by ExampleDev." + "  " + ChatColor.YELLOW + "IGN:" + "  " + ChatColor.GREEN + "_ExampleIgn";
	}

	public String getAuthor(){
		return "ExampleDev";
	}
	
	public String getVersion(){
		return "1.8.2";
	}
	
	public boolean isHarmlessAbility(){
		return false;
	}

	public String getElement(){
		//This ability requires the Chi Element of ProjectKorra. 
		return Element.Chi.toString();
	}

	public boolean isShiftAbility(){
		return false;
	}

	private Plugin pk;

	/**
	 * Order matters here: PropelListener reads its config values once, in its field initialisers,
	 * so the defaults from loadConfig must exist before the listener is built.
	 */
	public void onThisLoad(){
		//Notification for when ability is loaded
		ProjectKorra.plugin.getLogger().info("Propel has been loaded developed by ExampleDev");
		//loading the config
		loadConfig();
		//Registering Abilities Events
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new PropelListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new PropelPermissions().PropelDefault);
		// Looks the node up by name right after adding it and sets its default to TRUE, so players
		// without an explicit grant can still use Propel.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Propel").setDefault(PermissionDefault.TRUE);
	}

	public void loadConfig(){
		//Register the config
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
		//Config Defaults
		config.addDefault("ExampleDev-Abilities.ExampleDev.Propel.Distance", 3);
		// These keys must match the ones the listener reads exactly, including the capitalised
		// Distance. addDefault only supplies a fallback, so a value already in the file wins.
		config.addDefault("ExampleDev-Abilities.ExampleDev.Propel.range", 2);
		config.addDefault("ExampleDev-Abilities.ExampleDev.Propel.cooldown", 5500);
		pk.saveConfig();
	}

	/**
	 * Bukkit removes the node by its name, so a fresh PropelPermissions instance matches the one
	 * added on load.
	 */
	public void stop(){
		//Removes the ability permission
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new PropelPermissions().PropelDefault);
	}  


}
