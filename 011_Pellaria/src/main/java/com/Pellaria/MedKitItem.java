/*
 * Builds the MedKit item and gives it to players. The item is one unit of the configured material,
 * with a red display name and four lines of lore. The listener also builds one to check whether a
 * player carries a matching stack.
 */
package com.Pellaria;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class MedKitItem {
	
	/**
	 * Resolved once, when the class is first used. getMaterial returns null for a name that
	 * matches no material.
	 */
	private static Material medkititem = Material.getMaterial(MedKitAddon.c.get().getString("Abilities.MedKit.Item.Material"));
	
	public static ItemStack medkit() {
		ItemStack medkit = new ItemStack(medkititem, 1);
		ItemMeta im = medkit.getItemMeta();
		
		List<String> lore = new ArrayList<String>();
		lore.add("Used in the slot that ");
		lore.add("you have MedKit bound ");
		lore.add("to, this item allows ");
		lore.add("you to heal yourself.");
		
		im.setDisplayName(ChatColor.RED + "MedKit");
		im.setLore(lore);
		
		medkit.setItemMeta(im);
		
		return medkit;
	}
	
	public static void giveMedKit(Player player) {
		
		PlayerInventory pi = player.getInventory();
		// Any part that does not fit is not placed, since addItem's leftover map is ignored.
		pi.addItem(medkit());
	}
}
