package me.GardaTra.WaterControl;

import com.projectkorra.ProjectKorra.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class WCListener implements Listener {
	
	@EventHandler
	public void onPlayerSneak(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		// Runs on every sneak toggle, both pressing and releasing. Calling equalsIgnoreCase on the
		// literal copes with a null bound ability.
		if ("WaterControl".equalsIgnoreCase(Methods.getBoundAbility(player))) {
			// Starts the ability, or stops it if this player already has one running
			new WaterControl(player);
		}
	}

}
