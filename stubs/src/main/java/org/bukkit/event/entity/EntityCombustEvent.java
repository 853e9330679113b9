// Stand-in for the Minecraft server API (Bukkit): an entity is about to catch fire.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityCombustEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * No setter here; Bukkit's event has setDuration for handlers to change it.
	 */
	private final int duration;
	private boolean cancelled;

	public EntityCombustEvent(Entity entity, int duration) {
		super(entity);
		this.duration = duration;
	}

	public int getDuration() { return duration; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
