/*
 * Starts a slide whenever a player who passes usable moves while sneaking. IceSlide runs usable
 * again on every tick before applying any push.
 */
package com.Pellaria.korra.IceGlide;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Listen implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void onMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if (usable(player)) {
			if (player.isSneaking()) {
    			// The constructor stores itself in IceSlide.instances. Every qualifying move event
    			// makes a new object that replaces the player's entry.
    			new IceSlide(player);				
			}
		}
	}
	
	/**
	 * The checks run in order: water element, icebending ability, build protection at the player's
	 * location, permission to bend IceSlide, and bending toggled on. The first check that fails
	 * returns false.
	 */
	public boolean usable(Player player) {
		if (!GeneralMethods.getBendingPlayer(player.getName()).hasElement(Element.Water)) {
			return false;
		} else if (!WaterMethods.canIcebend(player)) {
			return false;
		} else if (GeneralMethods.isRegionProtectedFromBuild(player, "IceSlide", player.getLocation())) {
			return false;
		} else if (!GeneralMethods.canBend(player.getName(), "IceSlide")) {
			return false;
		} else if (!GeneralMethods.getBendingPlayer(player.getName()).isToggled()) {
			return false;
		} else {
			return true;
		}
	}
}
