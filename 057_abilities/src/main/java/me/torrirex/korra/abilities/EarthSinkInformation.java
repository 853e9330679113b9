/*
 * Registers EarthSink with ProjectKorra as a combo: Collapse with shift held, then EarthTunnel
 * with a left click. createNewComboInstance builds an EarthSink for each player who completes it.
 * On load it logs a message, adds the config defaults and registers the permission with a default
 * of true. It also schedules EarthSinkManager to run every tick. Stopping removes the permission
 * and ends all active instances.
 */
package me.torrirex.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.Combo.ComboAbilityModule;
import com.projectkorra.ProjectKorra.ComboManager;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.SubElement;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EarthSinkInformation extends ComboAbilityModule {
	
	private Plugin pk;

	public EarthSinkInformation() {
		super("EarthSink");
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info(getName() + " " + getVersion()+ " developed by abilitydev has been loaded!");
		this.loadConfig();
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new EarthSinkPermissions().earthsinkDefault);
		// The permission is looked up again by its name, which returns the one just registered,
		// and its default is set to true.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission(("bending.ability.EarthSink")).setDefault(PermissionDefault.TRUE);
		// A delay of 0 and a period of 1 means the manager starts at once and then runs every
		// server tick.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new EarthSinkManager(), 0, 1);
	}
	
	/**
	 * This adds default values for cooldown, range, regen delay and effect duration, all in
	 * milliseconds except range, and then saves the config.
	 */
	public void loadConfig(){
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
		
		config.addDefault("ExtraAbilities.abilitydev.EarthSink.Cooldown", 8000);
		config.addDefault("ExtraAbilities.abilitydev.EarthSink.Range", 25);
		config.addDefault("ExtraAbilities.abilitydev.EarthSink.RegenDelay", 4000);
		config.addDefault("ExtraAbilities.abilitydev.EarthSink.EffectDuration", 4000);
		pk.saveConfig();
	}

	@Override
	public String getVersion() {
		return "v1.3";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public SubElement getSubElement() {
		return null;
	}

	@Override
	public String getAuthor() {
		return "abilitydev";
	}

	@Override
	public String getDescription() {
		return "Sink a foe in Earth!";
	}

	@Override
	public String getInstructions() {
		return "Collapse (Hold Shift) > EarthTunnel (LeftClick At Target)";
	}
	
	@Override
	public Object createNewComboInstance(Player player) {
		return new EarthSink(player);
	}
	
	@Override
	public ArrayList<ComboManager.AbilityInformation> getCombination() {
		ArrayList<ComboManager.AbilityInformation> combination = new ArrayList<ComboManager.AbilityInformation>();
		combination.add(new ComboManager.AbilityInformation("Collapse", ComboManager.ClickType.SHIFTDOWN));
		combination.add(new ComboManager.AbilityInformation("EarthTunnel", ComboManager.ClickType.LEFTCLICK));
		return combination;
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info(getName() + " ability has been disabled.");
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new EarthSinkPermissions().earthsinkDefault);
		// This clears the active instances only. Any blocks that were already placed are still
		// reverted by the manager.
		EarthSink.removeAll();
	}

}
