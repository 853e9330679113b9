/*
 * Starts a BrivaDor cast when a player's arm-swing animation fires. The cast starts once bending
 * permission, build protection at the player's location and the cooldown all allow it, and
 * BrivaDor is the bound ability.
 */
package brivador;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class BrivaDorListener implements Listener{

	@EventHandler
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bplayer = Methods.getBendingPlayer(player.getName());
		// This null check guards the equalsIgnoreCase call further down.
		if (Methods.getBoundAbility(player) == null) {
			return;
		}
		if (!Methods.canBend(player.getName(), "BrivaDor")) {
			return;
		}
		if (Methods.isRegionProtectedFromBuild(player, "BrivaDor", player.getLocation())) {
			return;
		}
		// The cooldown set in the BrivaDor constructor blocks recasts until it expires.
		if (bplayer.isOnCooldown("BrivaDor")) {
			return;
		}
		if (Methods.getBoundAbility(player).equalsIgnoreCase("BrivaDor")) {
			new BrivaDor(player);
		}
	}
}
