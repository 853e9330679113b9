// Stand-in for the Minecraft server API (Bukkit): an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	public enum DamageCause {
		CUSTOM, ENTITY_ATTACK, FALL, FIRE, FIRE_TICK, LAVA, SUFFOCATION, DROWNING, PROJECTILE, ENTITY_EXPLOSION,
		BLOCK_EXPLOSION, MAGIC, POISON, CONTACT, VOID
	}

	private final DamageCause cause;
	/**
	 * The damage is fixed when the event is made; Bukkit's event has setDamage, which this stub
	 * lacks.
	 */
	private final double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		super(entity);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() { return cause; }
	public double getDamage() { return damage; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
