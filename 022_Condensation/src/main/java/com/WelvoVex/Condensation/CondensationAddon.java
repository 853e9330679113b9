/*
 * Plugs Condensation into ProjectKorra as a Water sneak ability. onThisLoad registers the sneak
 * listener, adds the ability permission granted to everyone by default, and schedules CManager
 * every tick. stop undoes each of these steps and clears all sessions.
 */
package com.WelvoVex.Condensation;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;

import org.bukkit.event.HandlerList;
import org.bukkit.permissions.PermissionDefault;

public class CondensationAddon extends AbilityModule {
	
	public static CondensationAddon ability;
	private CListener listener;
	/**
	 * Scheduler id, kept so stop can cancel the repeating task.
	 */
	private int task;

	public CondensationAddon() {
		super("Condensation");
	}

	@Override
	public String getDescription() {
		return "Crouch while in rain to fill up empty water bottles or buckets.";
	}

	@Override
	public String getAuthor() {
		return "SampleDev and ExampleCoder";
	}

	@Override
	public String getVersion() {
		return "v1.2";
	}
	
	@Override
	public String getElement() {
		return Element.Water.toString();
	}
	
	@Override
	public boolean isShiftAbility() {
		return true;
	}
	
	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + this.getName() + " by " + this.getAuthor());

		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener = new CListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new CPermissions().condensationPerm);
		// Looks the permission up by node after adding it, so every player gets it by default.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Condensation").setDefault(PermissionDefault.TRUE);
		// A delay of 0 and a period of 1 tick, so sessions advance on every server tick.
		task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new CManager(),
				0L, 1);
	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("Disabled " + this.getName());

		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new CPermissions().condensationPerm);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
		HandlerList.unregisterAll(listener);
		// Clearing comes last, dropping any sessions left after the task that advanced them has
		// stopped.
		Condensation.removeAll();
	}

}
