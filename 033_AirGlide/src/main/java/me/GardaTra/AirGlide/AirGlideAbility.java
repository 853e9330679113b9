/*
 * Plugs the glide into ProjectKorra as a harmless Air ability used by sneaking. On load it
 * registers a new AGListener and adds the AirGlide permission with default TRUE, so players hold
 * it unless it is denied. On stop it unregisters that listener from the move handler list and
 * removes the permission. The static listener field links the two calls, so stop only undoes a
 * listener that onThisLoad created.
 */
package me.GardaTra.AirGlide;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.permissions.PermissionDefault;

public class AirGlideAbility extends AbilityModule {

	// the listener registered on load, kept so it can be unregistered on stop
	private static AGListener listener;

	public AirGlideAbility() {
		super("AirGlide");
	}

	public String getDescription() {
		return "Crouch (default: shift) and hold with this ability bound and you will glide down instead of falling.";
	}

	public String getAuthor() {
		return "ExampleAuthor";
	}

	public String getVersion() {
		return "v2";
	}

	public String getElement() {
		return Element.Air.toString();
	}

	public boolean isShiftAbility() {
		return true;
	}

	public boolean isHarmlessAbility() {
		return true;
	}

	public void onThisLoad() {

		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + this.getName() + " by " + this.getAuthor());
		listener = new AGListener();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener, ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new AGPermissions().airGlidePerm);
		// The permission is looked up again by name because the object just added came from a
		// throwaway AGPermissions instance.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.AirGlide")
				.setDefault(PermissionDefault.TRUE);

	}

	public void stop() {
		ProjectKorra.plugin.getLogger().info("Disabled " + this.getName());
		if (listener != null) {
			PlayerMoveEvent.getHandlerList().unregister(listener);
			listener = null;
		}
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new AGPermissions().airGlidePerm);
	}

}
