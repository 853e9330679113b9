// Stand-in for the Minecraft server API (Bukkit): an entity with health (20), potion effects and a gaze.
// damage() fires the damage event and, unless it is cancelled, lowers the health; at 0 it is dead. After
// a hit it is spared for 10 ticks, but for what a harder hit adds (the no-damage ticks run from 20).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20, maxHealth = 20;
	private int noDamageTicks;
	private double lastDamage;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() { return health; }
	public double getMaxHealth() { return maxHealth; }

	public void setHealth(double health) {
		this.health = Math.max(0, Math.min(maxHealth, health));
		if (this.health == 0 && !isDead()) {
			System.out.println("[server] " + getName() + " died");
			die();
		}
	}

	protected void die() {
		remove();
	}

	public void setNoDamageTicks(int ticks) { noDamageTicks = ticks; }
	public double getEyeHeight() { return 0.85 * getHeight(); }

	public Location getEyeLocation() {
		return getLocation().add(0, getEyeHeight(), 0);
	}

	public void damage(double amount) {
		damage(amount, null, DamageCause.CUSTOM);
	}

	public void damage(double amount, Entity source) {
		damage(amount, source, source == null ? DamageCause.CUSTOM : DamageCause.ENTITY_ATTACK);
	}

	/** Fires the damage event as the server does and applies what is left of it. */
	public void damage(double amount, Entity source, DamageCause cause) {
		if (isDead() || noDamageTicks > 10 && amount <= lastDamage) {
			return;
		}
		EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount)
				: new EntityDamageByEntityEvent(source, this, cause, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		double dealt = noDamageTicks > 10 ? event.getDamage() - lastDamage : event.getDamage();
		if (noDamageTicks <= 10) {
			noDamageTicks = 20;
		}
		lastDamage = event.getDamage();
		double left = Math.max(0, health - dealt);
		System.out.printf("[server] %s took %.1f damage (health %.1f)%n", getName(), dealt, left);
		setHealth(left);
	}

	/** Instant health heals at once (4 for level I, doubling with each level); others run for their
	 * duration. */
	public boolean addPotionEffect(PotionEffect effect) {
		if (effect.getType() == PotionEffectType.HEAL) {
			setHealth(health + (4 << effect.getAmplifier()));
		} else {
			effects.put(effect.getType(), effect.copy());
		}
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

	/** The first block along the gaze that is not transparent (only AIR when the set is null), or the
	 * block at the maximum distance. Elements of the set may be Materials. */
	public Block getTargetBlock(Set<?> transparent, int maxDistance) {
		List<Block> line = getLineOfSight(transparent, maxDistance);
		return line.get(line.size() - 1);
	}

	public List<Block> getLineOfSight(Set<?> transparent, int maxDistance) {
		List<Block> line = new ArrayList<>();
		Location eye = getEyeLocation();
		Vector step = eye.getDirection().multiply(0.05);
		for (int i = 0; i <= maxDistance * 20; i++) {
			Block b = eye.getBlock();
			if (line.isEmpty() || !line.get(line.size() - 1).equals(b)) {
				line.add(b);
				boolean see = transparent == null ? b.getType() == Material.AIR : transparent.contains(b.getType());
				if (!see) {
					break;
				}
			}
			eye.add(step);
		}
		return line;
	}

	/** Effects run out as the ticks pass. */
	@Override
	public void tick() {
		super.tick();
		tickEffects();
	}

	protected void tickEffects() {
		if (noDamageTicks > 0) {
			noDamageTicks--;
		}
		effects.values().removeIf(e -> !e.tick());
	}
}
