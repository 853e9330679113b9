/*
 * Registers Repair with ProjectKorra as a harmless, non-shift Earth ability. On load it logs,
 * fills the RMethods tool lists, then registers an RListener for interact events; on stop it logs
 * and clears those lists. Filling the lists before registering the listener means every event sees
 * populated lists.
 */
package me.GardaTra.EarthRepair;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

public class RepairAddon extends AbilityModule {

	public static RepairAddon ability;
	public RepairAddon() {
		// The name Repair is also the one RMethods.canRepair checks bending permission against.
		super("Repair");
	}
	
	@Override
	public String getDescription() {
		return "Right click on a stone, iron, or gold block to fix the appropriate tool!";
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
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}
	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + this.getName() + " by " + this.getAuthor());
		// This runs before the listener is registered so tool lookups are ready for the first
		// event.
		RMethods.setup(this);
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new RListener(), ProjectKorra.plugin);
	}
	
	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("Disabled " + this.getName());
		RMethods.stop(this);
	}
}
