/*
 * Handles player move events at normal priority by reading the moving player's unique id.
 */
package me.torrirex.korra.abilities;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EarthSinkListener implements Listener{
	@EventHandler(priority = EventPriority.NORMAL)
	public void onMove(PlayerMoveEvent e){
		UUID id = e.getPlayer().getUniqueId();
	}
}
