/*
 * Activates AirThrust when a player starts sneaking, skipping cancelled events and the release of
 * sneak.
 */
package com.ak4.AirThrust;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class AirThrustListener implements Listener {

	@EventHandler
	public void onShift(PlayerToggleSneakEvent e){
		if(e.isCancelled()){
			return;
		}
		if(!e.isSneaking()){
			return;
		}
		new AirThrust(e.getPlayer());
	}
	
}
