// Stand-in for the Minecraft server API (Bukkit): a human with an inventory and a game mode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory();

	public HumanEntity(EntityType type, Location location) {
		super(type, location);
	}

	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
	/** Players are in survival on the stand-in. */
	public GameMode getGameMode() { return GameMode.SURVIVAL; }
}
