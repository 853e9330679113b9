/*
 * Starts a Condensation attempt on each sneak toggle by a player with the Water element, leaving
 * Condensation to decide whether the attempt is kept.
 */
package com.WelvoVex.Condensation;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class CListener implements Listener{
	
	@EventHandler
	public void onPlayerToggleSneakEvent(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bplayer = GeneralMethods.getBendingPlayer(player.getName());
		// This runs on both pressing and releasing sneak, and the next progress check drops an
		// attempt made on release.
		if(bplayer.hasElement(Element.Water))
			new Condensation(player);
	}

}
