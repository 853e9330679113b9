// Stand-in for the Minecraft server API (Bukkit): the held hotbar slot changes.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;

	/**
	 * Discards previous and current, unlike Bukkit, which keeps them for getPreviousSlot and
	 * getNewSlot.
	 */
	public PlayerItemHeldEvent(Player player, int previous, int current) {
		super(player);
	}

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
