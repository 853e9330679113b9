/*
 * Turns player input into Combustion actions. Both handlers stop early unless the player has a
 * bound ability, can bend Combustion, is outside a build-protected region and is not on cooldown.
 * A shift press starts a new Combustion. An arm swing sets the clicked flag on the player's entry
 * in Combustion.instances.
 */
package com.WelvoVex.korra.abilities;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class CombustionListener implements Listener {
	
	@EventHandler
	public void onPlayerToggleSneakEvent(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		// Checked first because the bound ability name is dereferenced in the final condition.
		if(GeneralMethods.getBoundAbility(player) == null) {
			return;
		}
		
		if(!GeneralMethods.canBend(player.getName(), "Combustion")) {
			return;
		}
		
		if(GeneralMethods.isRegionProtectedFromBuild(player, "Combustion", player.getLocation())) {
			return;
		}
		
		if(bPlayer.isOnCooldown("Combustion")) {
			return;
		}
		// The toggle-sneak event fires before the sneak state changes, so isSneaking being false
		// here means shift is being pressed.
		if((GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Combustion")) && (!player.isSneaking())) {
			new Combustion(player);
		}
	}
	
	@EventHandler
	public void onPlayerToggleClickEvent(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		if(GeneralMethods.getBoundAbility(player) == null) {
			return;
		}
		if(!GeneralMethods.canBend(player.getName(), "Combustion")) {
			return;
		}
		if(GeneralMethods.isRegionProtectedFromBuild(player, "Combustion", player.getLocation())) {
			return;
		}
		
		if(bPlayer.isOnCooldown("Combustion")) {
			return;
		}
		
		// An arm swing does nothing unless this player already has a running instance.
		if(!Combustion.instances.containsKey(player)) {
			return;
		}
		if(Combustion.instances.get(player).equals(null)) {
			return;
		}
		if((GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Combustion")) && (!player.isSneaking())) {
			// The flag is only set here; the instance decides what a click does.
			Combustion.instances.get(player).setClicked(true);
		}
	}
	
}
