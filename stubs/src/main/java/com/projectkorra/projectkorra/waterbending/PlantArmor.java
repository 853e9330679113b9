// Stand-in for the bending plug-in (beta generation): the stock PlantArmor ability, only its state: the
// players wearing it, dressed in leaves over their own armour (the console's `plantarmor` command puts
// it on or takes it off); removeEffect gives the own armour back.
package com.projectkorra.projectkorra.waterbending;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlantArmor {
	public static ConcurrentHashMap<Player, PlantArmor> instances = new ConcurrentHashMap<>();

	private final ItemStack[] oldArmor;

	public PlantArmor(Player player) {
		oldArmor = player.getInventory().getArmorContents();
		player.getInventory().setHelmet(new ItemStack(Material.LEAVES));
		instances.put(player, this);
	}

	/** Gives the player his own armour back. */
	public static void removeEffect(Player player) {
		PlantArmor armor = instances.get(player);
		if (armor != null) {
			player.getInventory().setArmorContents(armor.oldArmor);
		}
	}
}
