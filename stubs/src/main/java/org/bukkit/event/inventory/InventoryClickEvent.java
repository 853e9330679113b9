// Stand-in for the Minecraft server API (Bukkit): a player clicks a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, it keeps only the clicker and slot, with no inventory view or click type.
 */
public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final HumanEntity who;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, int slot) {
		this.who = who;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() { return who; }
	public int getSlot() { return slot; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
