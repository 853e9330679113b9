/*
 * Combustion for a Fire player: holding sneak charges it. Releasing after the warmup sends a beam
 * from the player's eyes that steers with his gaze and explodes on the first solid block or living
 * entity, or where it is when he clicks. An early release instead explodes at the player, with
 * power plus misfireModifier as the radius. Active casts sit in a static map keyed by player;
 * progressAll() advances each one a step per call, and setClicked(true) is seen on the next step.
 * Explosions damage and ignite living entities in the radius and, if damageBlocks is set, clear
 * blocks, as regenerating TempBlocks when regenBlocks is set.
 */
package com.WelvoVex.korra.abilities;

import java.util.concurrent.ConcurrentHashMap;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Charges while shift is held, then fires a beam that follows the gaze and explodes on the first
 * solid block or living entity it meets, or where it is when the player clicks.
 */
public class Combustion {

	/**
	 * Holds at most one cast per player: the constructor refuses a second, and remove() or the
	 * dead/offline check takes it out.
	 */
	public static ConcurrentHashMap<Player, Combustion> instances = new ConcurrentHashMap<Player, Combustion>();

	private static final String PATH = "ExtraAbilities.AddonDev.Combustion.";
	// Blocks the beam travels each tick, checked every half block.
	private static final double SPEED = 3;

	private Player player;
	private double damage;
	private int fireTick;
	private int misfireModifier;
	private int power;
	private double range;
	private long warmup;
	private long cooldown;
	private long regenTime;
	private boolean damageBlocks;
	private boolean regenBlocks;

	/**
	 * The warmup is measured from this creation time.
	 */
	private long startTime;
	/**
	 * fired switches progress() from waiting on the charge to moving the beam; location stays null
	 * until then.
	 */
	private boolean fired;
	private boolean clicked;
	private Location location;
	/**
	 * Distance covered by the beam in half-block steps, compared against range.
	 */
	private double travelled;

	public Combustion(Player player) {
		// One charge or beam at a time: a new press while one is active does nothing.
		if (instances.containsKey(player)) {
			return;
		}
		this.player = player;
		// Settings are read once per cast, so a config change affects only casts started after it.
		FileConfiguration config = ConfigManager.defaultConfig.get();
		damage = config.getDouble(PATH + "damage");
		fireTick = config.getInt(PATH + "fireTick");
		misfireModifier = config.getInt(PATH + "misfireModifier");
		power = config.getInt(PATH + "power");
		range = config.getDouble(PATH + "range");
		warmup = config.getLong(PATH + "warmup");
		cooldown = config.getLong(PATH + "cooldown");
		regenTime = config.getLong(PATH + "regenTime");
		damageBlocks = config.getBoolean(PATH + "damageBlocks");
		regenBlocks = config.getBoolean(PATH + "regenBlocks");
		startTime = System.currentTimeMillis();
		instances.put(player, this);
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	private void progress() {
		// A dead or offline player's cast is dropped with no explosion and no cooldown.
		if (player.isDead() || !player.isOnline()) {
			instances.remove(player);
			return;
		}
		if (!fired) {
			if (player.isSneaking()) {
				return;
			}
			// Shift released: a full charge fires the beam, an early release misfires at the player.
			if (System.currentTimeMillis() - startTime < warmup) {
				explode(player.getLocation(), power + misfireModifier);
				remove();
				return;
			}
			fired = true;
			// The beam starts at the eyes and also moves on the tick it fires, so travelled is
			// still 0 at the click check below on that tick.
			location = player.getEyeLocation();
		}
		// A click counts once the beam has left the player.
		if (clicked && travelled > 0) {
			explode(location, power);
			remove();
			return;
		}
		// Six moves of 0.5 per tick (step 0 to 2.5) make up the 3 blocks of SPEED. The gaze is
		// read on each move, so turning bends the beam. Each position is tested before its flame
		// is drawn.
		for (double step = 0; step < SPEED; step += 0.5) {
			location.add(player.getEyeLocation().getDirection().multiply(0.5));
			travelled += 0.5;
			// A solid block, or any living entity other than the caster within 2 blocks, stops the
			// beam with an explosion.
			if (location.getBlock().getType().isSolid() || hitsEntity()) {
				explode(location, power);
				remove();
				return;
			}
			// Reaching range ends the beam without an explosion but still starts the cooldown;
			// with a range of 20 that is the 40th move, during the 7th tick.
			if (travelled >= range) {
				remove();
				return;
			}
			ParticleEffect.FLAME.display(location, 0, 0, 0, 0, 1);
		}
	}

	private boolean hitsEntity() {
		// The caster is skipped here, but explode() does not skip him.
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(location, 2)) {
			if (entity instanceof LivingEntity && entity != player) {
				return true;
			}
		}
		return false;
	}

	private void explode(Location center, int radius) {
		ParticleEffect.EXPLOSION_LARGE.display(center, 0, 0, 0, 0, 1);
		// The caster is not excluded, so he is damaged and set on fire when inside the radius, as
		// on a misfire centred on him.
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(center, radius)) {
			if (entity instanceof LivingEntity) {
				GeneralMethods.damageEntity(player, entity, damage);
				entity.setFireTicks(fireTick);
			}
		}
		if (!damageBlocks) {
			return;
		}
		// Air and bedrock are left as they are; every other block in the radius is cleared.
		for (Block block : GeneralMethods.getBlocksAroundPoint(center, radius)) {
			if (block.getType() == Material.AIR || block.getType() == Material.BEDROCK) {
				continue;
			}
			if (regenBlocks) {
				// A TempBlock of air puts the block back after regenTime milliseconds.
				new TempBlock(block, Material.AIR, (byte) 0).setRevertTime(regenTime);
			} else {
				block.setType(Material.AIR);
			}
		}
	}

	private void remove() {
		instances.remove(player);
		// Each end that comes through here starts the cooldown: a hit, a click, a misfire or
		// running out of range.
		GeneralMethods.getBendingPlayer(player.getName()).addCooldown("Combustion", cooldown);
	}

	public static void progressAll() {
		// ConcurrentHashMap iteration tolerates progress() removing entries during the loop.
		for (Combustion combustion : instances.values()) {
			combustion.progress();
		}
	}

	public static void removeAll() {
		// Clears the casts without explosions or cooldowns.
		instances.clear();
	}
}
