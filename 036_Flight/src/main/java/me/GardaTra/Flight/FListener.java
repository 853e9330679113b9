package me.GardaTra.Flight;

import com.projectkorra.ProjectKorra.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FListener implements Listener {
	
	@EventHandler
	public void onPlayerSneak(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		// Only pressing sneak starts a flight; releasing it is noticed by Flight.progress.
		if (!event.isSneaking()) {
			return;
		}
		// Calling equalsIgnoreCase on the literal copes with a null bound ability.
		if (!"Flight".equalsIgnoreCase(Methods.getBoundAbility(player))) {
			return;
		}
		if (!Methods.canBend(player.getName(), "Flight")) {
			return;
		}
		// The player has to be in the air already (jump first).
		if (player.isOnGround()) {
			return;
		}
		new Flight(player);
	}

}
