/*
 * Gives Chi benders a double jump while sprinting, using two listeners that share only the
 * player's allow-flight flag. The move handler grants flight while a qualifying player sprints
 * over a solid block and is not flying. The jump handler catches the resulting flight toggle,
 * cancels it, removes flight again and launches the player upward with a sound. Both handlers act
 * only for players with the permission, the Chi element and bending toggled on, and never in
 * creative mode.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;

public class DoubleJump implements Listener 
{
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onJump(PlayerToggleFlightEvent event)
	{
		Player player = event.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		
		if ((player.hasPermission("bending.ability.doublejump")) && (bPlayer.hasElement(Element.Chi)) && (bPlayer.isToggled())) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				// Cancelling keeps the client from entering flight, and removing allow-flight
				// means a further tap does nothing until onMove grants flight again.
				event.setCancelled(true);
				player.setAllowFlight(false);
				player.setFlying(false);
				// setVelocity replaces the whole velocity, so horizontal speed drops to zero and
				// the player goes straight up at 0.8.
				player.setVelocity(new Vector(0.0D,0.8D,0.0D));
				Bukkit.getServer().getWorld(player.getWorld().getName()).playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 5.0F, 5.0F);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onMove(PlayerMoveEvent event)
	{
		Player player = event.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		
		if ((player.hasPermission("bending.ability.doublejump")) && (bPlayer.hasElement(Element.Chi)) && (bPlayer.isToggled())) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				// Allowing flight lets the next jump tap fire a PlayerToggleFlightEvent
				if (player.isSprinting() && player.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() != Material.AIR && !player.isFlying()) {
					player.setAllowFlight(true);
				}
				
				if (!player.isSprinting()) {
					// This runs on every move while not sprinting, so walking or standing removes
					// the double jump that sprinting granted.
					player.setAllowFlight(false);
				}
			}
		}
	}
}
