/*
 * Registers the ability with ProjectKorra. On load it registers BRListener and the permission node
 * with an OP default, and on stop it unregisters them and gives back saved elements.
 * playerelements maps a target's UUID to the letters BloodbendRemove recorded and is shared with
 * BRListener, which drops entries on restore.
 */
package me.GardaTra.BloodbendingRemove;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.permissions.PermissionDefault;

public class BloodbendRemoveAbility extends AbilityModule {

	public static BloodbendRemoveAbility ability;
	/**
	 * Values are letter strings such as "aw" for Air and Water. An entry is removed on restore, or
	 * all entries at once on stop.
	 */
	public static ConcurrentHashMap<UUID, String> playerelements = new ConcurrentHashMap<UUID, String>();
	// the listener registered on load, kept so it can be unregistered on stop
	private static BRListener listener;

	public BloodbendRemoveAbility() {
		super("BloodbendingRemove");
	}

	@Override
	public String getDescription() {
		return "Crouch (default: shift) and hold with this ability bound, then right click on a player and you will remove their bending! This ability has a 20 second cooldown and can only be used by a Bloodbender. This ability cannot be used upon a target in the Avatar State, or another Bloodbender!";
	}

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getVersion() {
		return "v2.0";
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
		return false;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("Enabling Addon Ability " + getName() + " by " + getAuthor());

		listener = new BRListener();
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener, ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new BRPermissions().bloodbendRemovePerm);
		// The permission must be added first, or getPermission cannot find it to set the OP
		// default.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.BloodbendingRemove").setDefault(PermissionDefault.OP);
	} //onThisLoad
	
	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info("Disabled " + getName());
		
		// Uses the stored listener instance to unregister it from right-click events.
		PlayerInteractEntityEvent.getHandlerList().unregister(listener);
		
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new BRPermissions().bloodbendRemovePerm);
		
		if (!playerelements.isEmpty()) {
			// When Energybending is loaded, no elements are given back here and the map is only
			// cleared.
			if (!GeneralMethods.abilityExists("Energybending")) {
				for (UUID playeruuid:playerelements.keySet()) {
					Player player = Bukkit.getPlayer(playeruuid);
					// Offline players are skipped, and their letters are lost when the map is
					// cleared.
					if (player == null) {
						continue;
					}
					BendingPlayer bplayer = GeneralMethods.getBendingPlayer(player.getName());
					
					// Each recorded letter adds its element back, so "af" restores Air and Fire,
					// and saveElements then stores the result.
					if (playerelements.get(playeruuid).contains("a")) {
						bplayer.addElement(Element.Air);
					}
					if (playerelements.get(playeruuid).contains("e")) {
						bplayer.addElement(Element.Earth);
					}
					if (playerelements.get(playeruuid).contains("f")) {
						bplayer.addElement(Element.Fire);
					}
					if (playerelements.get(playeruuid).contains("w")) {
						bplayer.addElement(Element.Water);
					}
					GeneralMethods.saveElements(bplayer);
				}
			}
			playerelements.clear();
		}
	} //stop
} //BloodbendRemoveAbility
