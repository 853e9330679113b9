/*
 * Registers WaterControl as a ProjectKorra water-element addon ability and wires it into the
 * server. On load it hooks up the sneak listener, adds the permission with a default of true, and
 * starts the per-tick task. stop removes the permission and discards all running instances.
 */
package me.GardaTra.WaterControl;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.permissions.PermissionDefault;

public class WaterControlAddon extends AbilityModule {
	
	public static WaterControlAddon ability;
	
	public WaterControlAddon() {
		super("WaterControl");
	}

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getDescription() {
		return "Crouch (default: shift) while looking at a Water Block and you will be able to move it around!";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
	}

	@Override
	public String getVersion() {
		return "v1.0";
	}

	public boolean isHarmlessAbility() {
		return true;
	}
	
	public boolean isShiftAbility() {
		return true;
	}
	
	public void onThisLoad(){
		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + getName() + " by " + getAuthor());
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new WCListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new WCPermissions().waterControlPerm);
		// getPermission looks up the node added on the line before, so these two steps must stay
		// in this order.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.WaterControl").setDefault(PermissionDefault.TRUE);
        // A delay of zero and a period of one tick mean every held block is steered once per
        // server tick.
        ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new WCManager(), 0, 1);
	}

    public void stop() {
    	ProjectKorra.plugin.getLogger().info("Disabled " + getName());
    	ProjectKorra.plugin.getServer().getPluginManager().removePermission(new WCPermissions().waterControlPerm);
    	WaterControl.instances.clear();
    }
	    	
}
