package com.fensano.cooladekorra.abilities;

import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.TempBlock;
import com.projectkorra.ProjectKorra.Ability.AvatarState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * One EarthSmash: charged while its player sneaks, raised on release as a clump of earth where the
 * player looks, grabbed by aiming at it and sneaking, and shot along the gaze by a left click while
 * grabbed; a player standing on it who sneaks rides it along his gaze. The static fields are the
 * settings EarthSmashAbility.loadConfig() may replace; their initial values are the defaults. The AS_
 * values apply while the player is in the Avatar State.
 */
public class EarthSmash {

	public static boolean ALLOW_GRAB = true;
	public static boolean ALLOW_SHOOTING = true;
	// REMOVE_SPOUTS is kept for the file; riding here makes and removes no spout.
	public static boolean ALLOW_FLIGHT = true;
	public static boolean REMOVE_SPOUTS = true;
	public static double GRAB_RANGE = 10;
	public static double SHOOTING_DAMAGE = 7;
	public static double KNOCKBACK_POWER = 3.5;
	public static double KNOCKUP_POWER = 0.15;
	public static double FLYING_PLAYER_SPEED = 0.7;
	public static double AS_GRAB_RANGE = 16;
	public static double AS_SHOOTING_DAMAGE = 10;
	public static double AS_KNOCKBACK_POWER = 4.5;
	public static double AS_KNOCKUP_POWER = 0.3;
	public static double AS_FLYING_PLAYER_SPEED = 1;
	public static long CHARGE_TIME = 1500;
	public static long MAIN_COOLDOWN = 7000;
	public static long LIFT_ANIMATION_COOLDOWN = 30;
	public static long SHOOTING_ANIMATION_COOLDOWN = 25;
	public static int TRAVEL_RANGE = 20;
	public static int MAX_BLOCKS_TO_PASS_THROUGH = 3;
	public static int REQUIRED_BENDABLE_BLOCKS = 11;
	public static int FLYING_REMOVE_TIMER = 10000;
	public static int AS_CHARGE_TIME = 1000;
	public static int AS_FLYING_REMOVE_TIMER = 20000;

	/**
	 * Every live smash, from the start of its charge until it is removed; safe to remove from while
	 * it is looped over.
	 */
	public static CopyOnWriteArrayList<EarthSmash> instances = new CopyOnWriteArrayList<EarthSmash>();

	private enum State {CHARGING, LIFTING, LIFTED, GRABBED, SHOT, RIDDEN}

	/** The clump: a 3x3x3 cube of offsets from its centre block, without the 8 corners. */
	private static final int[][] SHAPE;
	static {
		List<int[]> shape = new ArrayList<int[]>();
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -1; z <= 1; z++) {
					if (Math.abs(x) + Math.abs(y) + Math.abs(z) < 3) shape.add(new int[] {x, y, z});
				}
			}
		}
		SHAPE = shape.toArray(new int[0][]);
	}
	/** Lift steps of one block, from the clump centred on the target block to where it floats. */
	private static final int LIFT_STEPS = 2;

	private Player player;
	private State state;
	private long time;
	/** The centre of the clump; null while charging. */
	private Location loc;
	private Material[] materials;
	private List<TempBlock> blocks = new ArrayList<TempBlock>();
	/** Blocks lifted, then blocks travelled once shot. */
	private int steps;
	private double grabDistance;
	private Vector direction;
	private int passed;
	private List<Entity> hit = new ArrayList<Entity>();

	/**
	 * Called on every sneak press and release. The event comes before isSneaking() changes, so a
	 * player not yet sneaking has pressed: he grabs the smash he aims at or starts a charge. On the
	 * release his charge raises a smash (if it is charged) and his grabbed smash is let go.
	 */
	public EarthSmash(Player player) {
		this.player = player;
		if (!player.isSneaking()) {
			if (ALLOW_FLIGHT) {
				EarthSmash under = smashUnder(player);
				if (under != null) {
					under.ride(player);
					return;
				}
			}
			if (ALLOW_GRAB) {
				EarthSmash aimed = aimedSmash(player);
				if (aimed != null) {
					aimed.grab(player);
					return;
				}
			}
			if (!Methods.canBend(player.getName(), "EarthSmash")) return;
			state = State.CHARGING;
			time = System.currentTimeMillis();
			instances.add(this);
			return;
		}
		for (EarthSmash smash : instances) {
			if (smash.player != player) continue;
			if (smash.state == State.CHARGING) {
				smash.raise();
			} else if (smash.state == State.GRABBED || smash.state == State.RIDDEN) {
				smash.state = State.LIFTED;
			}
		}
	}

	public Location getLoc() {
		return loc;
	}

	/**
	 * Shoots the smash the player holds along his gaze.
	 */
	public static void launchSmash(Player player) {
		if (!ALLOW_SHOOTING) return;
		for (EarthSmash smash : instances) {
			if (smash.player == player && smash.state == State.GRABBED) {
				smash.state = State.SHOT;
				smash.direction = player.getEyeLocation().getDirection();
				smash.time = 0;
				smash.steps = 0;
			}
		}
	}

	public static void progressAll() {
		for (EarthSmash smash : instances) {
			smash.progress();
		}
	}

	public static void removeAll() {
		for (EarthSmash smash : instances) {
			smash.remove();
		}
	}

	/** The lifted smash whose centre is near the point the player looks at, within his grab range. */
	private static EarthSmash aimedSmash(Player player) {
		Location aim = Methods.getTargetedLocation(player, AvatarState.isAvatarState(player) ? AS_GRAB_RANGE : GRAB_RANGE);
		for (EarthSmash smash : instances) {
			if (smash.state == State.LIFTED && smash.loc.distance(aim) < 2) {
				return smash;
			}
		}
		return null;
	}

	/** The lifted smash the player stands on: his feet are on its top layer, 1.5 above its centre. */
	private static EarthSmash smashUnder(Player player) {
		Location feet = player.getLocation().add(0, -1.5, 0);
		for (EarthSmash smash : instances) {
			if (smash.state == State.LIFTED && smash.loc.distance(feet) < 1.5) {
				return smash;
			}
		}
		return null;
	}

	private void ride(Player player) {
		this.player = player;
		state = State.RIDDEN;
		time = System.currentTimeMillis();
	}

	private void grab(Player player) {
		this.player = player;
		state = State.GRABBED;
		grabDistance = player.getEyeLocation().distance(loc);
	}

	/**
	 * Ends the charge: a full charge aimed at enough earth within the grab range starts the lift
	 * there, anything else ends the smash.
	 */
	private void raise() {
		boolean avatar = AvatarState.isAvatarState(player);
		if (System.currentTimeMillis() - time < (avatar ? AS_CHARGE_TIME : CHARGE_TIME)) {
			remove();
			return;
		}
		Block target = player.getTargetBlock(null, (int) (avatar ? AS_GRAB_RANGE : GRAB_RANGE));
		if (!Methods.isEarthbendable(player, target)) {
			remove();
			return;
		}
		// The clump copies the earth around the target; other blocks there become the target's type.
		materials = new Material[SHAPE.length];
		int bendable = 0;
		for (int i = 0; i < SHAPE.length; i++) {
			Block block = target.getRelative(SHAPE[i][0], SHAPE[i][1], SHAPE[i][2]);
			if (Methods.isEarthbendable(player, block)) {
				materials[i] = block.getType();
				bendable++;
			} else {
				materials[i] = target.getType();
			}
		}
		if (bendable < REQUIRED_BENDABLE_BLOCKS) {
			remove();
			return;
		}
		Methods.getBendingPlayer(player.getName()).addCooldown("EarthSmash", MAIN_COOLDOWN);
		loc = target.getLocation().add(0.5, 0.5, 0.5);
		state = State.LIFTING;
		time = System.currentTimeMillis();
		draw();
	}

	private void progress() {
		long now = System.currentTimeMillis();
		boolean avatar = AvatarState.isAvatarState(player);
		switch (state) {
		case CHARGING:
			// The release itself is handled by the constructor; a charge also ends with the bind.
			if (!player.isOnline() || player.isDead() || !player.isSneaking()
					|| !"EarthSmash".equalsIgnoreCase(Methods.getBoundAbility(player))) {
				remove();
			}
			break;
		case LIFTING:
			if (now - time < LIFT_ANIMATION_COOLDOWN) break;
			time = now;
			loc.add(0, 1, 0);
			draw();
			if (++steps == LIFT_STEPS) state = State.LIFTED;
			break;
		case GRABBED:
			if (!player.isOnline() || player.isDead() || !player.isSneaking()) {
				state = State.LIFTED;
				break;
			}
			// Kept at the distance it was grabbed at, along the gaze.
			Location eye = player.getEyeLocation();
			Block to = eye.add(eye.getDirection().multiply(grabDistance)).getBlock();
			if (!to.equals(loc.getBlock())) {
				loc = to.getLocation().add(0.5, 0.5, 0.5);
				draw();
			}
			break;
		case RIDDEN:
			if (!player.isOnline() || player.isDead() || !player.isSneaking()
					|| now - time > (avatar ? AS_FLYING_REMOVE_TIMER : FLYING_REMOVE_TIMER)) {
				state = State.LIFTED;
				break;
			}
			// The smash moves along the gaze and carries its rider on top.
			Vector step = player.getEyeLocation().getDirection().multiply(avatar ? AS_FLYING_PLAYER_SPEED : FLYING_PLAYER_SPEED);
			loc.add(step);
			draw();
			player.teleport(player.getLocation().add(step));
			player.setVelocity(step);
			break;
		case SHOT:
			if (now - time < SHOOTING_ANIMATION_COOLDOWN) break;
			time = now;
			loc.add(direction);
			undraw();
			if (++steps > TRAVEL_RANGE
					|| (loc.getBlock().getType().isSolid() && ++passed > MAX_BLOCKS_TO_PASS_THROUGH)) {
				remove();
				break;
			}
			draw();
			for (Entity entity : Methods.getEntitiesAroundPoint(loc, 2.5)) {
				if (entity == player || !(entity instanceof LivingEntity) || hit.contains(entity)) continue;
				hit.add(entity);
				Methods.damageEntity(player, entity, avatar ? AS_SHOOTING_DAMAGE : SHOOTING_DAMAGE);
				entity.setVelocity(direction.clone().multiply(avatar ? AS_KNOCKBACK_POWER : KNOCKBACK_POWER)
						.add(new Vector(0, avatar ? AS_KNOCKUP_POWER : KNOCKUP_POWER, 0)));
			}
			break;
		default:
			break;
		}
	}

	/** Moves the clump's blocks to its centre; only air is filled, so it passes through what stands. */
	private void draw() {
		undraw();
		Block centre = loc.getBlock();
		for (int i = 0; i < SHAPE.length; i++) {
			Block block = centre.getRelative(SHAPE[i][0], SHAPE[i][1], SHAPE[i][2]);
			if (block.getType() == Material.AIR) blocks.add(new TempBlock(block, materials[i], (byte) 0));
		}
	}

	private void undraw() {
		for (TempBlock block : blocks) {
			block.revertBlock();
		}
		blocks.clear();
	}

	private void remove() {
		undraw();
		instances.remove(this);
	}
}
