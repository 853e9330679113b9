/*
 * Describes Volkan to ProjectKorra as a harmful, non-shift earth ability of the lavabending
 * subelement. On load it registers the listener, starts the manager as a repeating task and adds
 * the ability permission. stop removes that permission and cancels the task using the fields saved
 * at load.
 */
package com.melrovan.korra.Volkan;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;

import java.util.logging.Level;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class VolkanInfo extends AbilityModule {
	
	/**
	 * Scheduler task id saved in onThisLoad, needed by stop to cancel the tick task.
	 */
	private int id;
	private Permission perm;

	public VolkanInfo() {

		// The listener and blasts compare the bound ability against this same name.
		super("Volkan");
	}

	@Override
	public String getAuthor() {

		return "Tarnwick";
	}

	@Override
	public String getDescription() {

		return "To use,Tap Shift to Earthbendable block and Left Click while looking at the target!"
				+ " -Coded by Tarnwick ! c: ";
	}

	@Override
	public String getElement() {

		return Element.Earth.name();
	}

	@Override
	public SubElement getSubElement() {
		return SubElement.Lavabending;
	}
	@Override
	public String getVersion() {

		return "1.0V";
	}

	@Override
	public boolean isHarmlessAbility() {

		return false;
	}

	@Override
	public boolean isShiftAbility() {

		return false;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new VolkanListener(), ProjectKorra.plugin);
		
		// Delay 0 and period 1 run VolkanManager on every server tick.
		id = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new VolkanManager(), 0, 1);
		
		perm = new Permission("bending.ability.Volkan");
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		// Default TRUE gives the permission to all players unless it is overridden.
		perm.setDefault(PermissionDefault.TRUE);
		
		

		ProjectKorra.plugin
				.getLogger()
				.log(Level.INFO, "Volkanv1 by Tarnwick Enabled ! !");
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(perm);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(id);
		ProjectKorra.plugin.getLogger().log(Level.INFO, "Volkanv1 by Tarnwick Disabled !");}

}
