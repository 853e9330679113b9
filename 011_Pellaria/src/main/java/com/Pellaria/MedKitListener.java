/*
 * Reacts to two player actions. An arm swing heals the player through MedKit when canUse allows
 * it, then starts the ability cooldown. A chat message of exactly "@medkit" from a permitted
 * player hands out the item and is cancelled. The item requirement, cooldown length and give
 * message are read from the config once per listener instance.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerChatEvent;

public class MedKitListener implements Listener {
	
	private boolean item = MedKitAddon.c.get().getBoolean("Abilities.MedKit.Item.Enabled");
	private long cooldown = MedKitAddon.c.get().getLong("Abilities.MedKit.Cooldown");
	private String message = MedKitAddon.c.get().getString("Abilities.MedKit.Item.Give_Message");
		
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEvent(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		
		if (canUse(player)) {
			new MedKit(player);
			// The cooldown starts only after healing, so another swing before it ends fails
			// canUse.
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("MedKit", cooldown);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onChat(PlayerChatEvent event) {
		Player player = event.getPlayer();
		String msg = event.getMessage();
		
		if (player.hasPermission("bending.ability.medkit.getitem") && msg.contentEquals("@medkit")) {
			MedKitItem.giveMedKit(player);
			
			// Cancelling keeps the trigger text out of public chat.
			event.setCancelled(true);
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
		}
	}
	
	/**
	 * Returns false at the first failed check, in this order: an ability is bound, the item is
	 * carried when required, the player may bend MedKit, the region allows building here, and no
	 * cooldown is running. Only if all pass does it compare the bound ability's name with MedKit,
	 * ignoring case.
	 */
	private boolean canUse(Player player) {
		if (GeneralMethods.getBoundAbility(player) == null) {
			return false;
		} else if (item && !player.getInventory().containsAtLeast(MedKitItem.medkit(), 1)) {
			return false;
		} else if (!GeneralMethods.canBend(player.getName(), "MedKit")) {
			return false;
		} else if (GeneralMethods.isRegionProtectedFromBuild(player, "MedKit", player.getLocation())) {
			return false;
		} else if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("MedKit")) {
			return false;
		} else if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("MedKit")) {
			return true;
		} else {
			return false;
		}
	}
}
