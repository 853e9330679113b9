/*
 * Registers a shift-activated, harmless Air ability named "Flight" with ProjectKorra's addon
 * system. On load it attaches FListener to Bukkit events and schedules FManager, which advances
 * all active Flight instances. On stop it removes them all.
 */
package me.GardaTra.Flight;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

public class FAbility extends AbilityModule {

	public FAbility() {
		super("Flight");
	}

	@Override
	public String getDescription() {
		return "Jump in the air, crouch (default: shift) and hold with this ability bound and you will glide around in the direction you look.";
	}

	@Override
	public String getAuthor() {
		return "SampleAuthor";
	}

	@Override
	public String getVersion() {
		return "v1.0";
	}

	@Override
	public String getElement() {
		return Element.Air.toString();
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
		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + getName() + " by " + getAuthor());
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FListener(), ProjectKorra.plugin);
		// A zero delay and a one-tick period run FManager on the main server thread every tick,
		// about twenty times a second at normal server speed.
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new FManager(), 0L, 1L);
	}

	@Override
	public void stop() {
		Flight.removeAll();
		ProjectKorra.plugin.getLogger().info("Disabled " + getName());
	}

}
