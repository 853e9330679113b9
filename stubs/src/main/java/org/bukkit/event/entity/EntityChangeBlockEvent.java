// Stand-in for the Minecraft server API (Bukkit): an entity (a landing falling block) changes a block.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	private final Material to;
	private final byte data;
	private boolean cancelled;

	public EntityChangeBlockEvent(Entity entity, Block block, Material to, byte data) {
		super(entity);
		this.block = block;
		this.to = to;
		this.data = data;
	}

	public Block getBlock() { return block; }
	public EntityType getEntityType() { return entity.getType(); }
	public Material getTo() { return to; }
	public byte getData() { return data; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
