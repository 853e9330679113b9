/*
 * Fires a ball of water from a player's eyes that flies wherever the player is looking, draws
 * spinning particle rings, and stops at the first solid block, water, lava, protected region, air
 * shield or living entity it meets. Each ball registers itself under an int id in a shared static
 * map. progressAll walks that map once per call. Each ball removes itself through cancel once its
 * caster is dead or offline, it has hit something, or it has covered its range.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.airbending.AirShield;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class WaterBall {
	
	/**
	 * Live balls keyed by id; a ball stays here, and keeps moving, until cancel or removeAll takes
	 * it out.
	 */
	private static ConcurrentHashMap<Integer, WaterBall> waterball = new ConcurrentHashMap<Integer, WaterBall>();
	private Location head;
	private Player player;
	private boolean hasHit;
	private double distance, RANGE;
	private double DAMAGE;
	private int KNOCKBACK;
	private int id;
	/**
	 * Counts steps flown; it is added to the ring angles in radians, so the rings turn one radian
	 * per step.
	 */
	private int point = 0;
	private static int nextId = Integer.MIN_VALUE;
	
	public WaterBall(Player p) {
		this.RANGE = WaterBallAddon.config.get().getDouble("Abilities.WaterBall.Range");
		this.DAMAGE = WaterBallAddon.config.get().getDouble("Abilities.WaterBall.Damage");
		this.KNOCKBACK = WaterBallAddon.config.get().getInt("Abilities.WaterBall.KnockBack");
		this.player = p;
		
		this.head = p.getEyeLocation();
		createWaterBall();
	
	}
	
	/**
	 * Ids are handed out in increasing order; after Integer.MAX_VALUE the counter goes back to
	 * MIN_VALUE and the ++ makes the next id MIN_VALUE + 1.
	 */
	private void createWaterBall() {
		this.id = nextId;
		waterball.put(this.id, this);
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}
		nextId++;
	}
	
	/**
	 * End conditions are checked before moving, so a hit set during one call only removes the ball
	 * on the next call.
	 */
	public void progress() {
		if (this.player.isDead() || !this.player.isOnline()) {
			this.cancel();
			return;
		}
		if (this.hasHit) {
			this.cancel();
			return;
		}
		if (this.distance >= this.RANGE) {
			this.cancel();
			return;
		}
		this.progressWaterBall();
	}
	
	private void progressWaterBall() {
		// Each call takes two steps, and each step adds 1 to distance but moves the head 0.8
		// blocks. With the default range of 50.0 that is 49 moves, about 39 blocks, over 25 calls.
		for (int i = 0; i < 2; i++) {
			this.distance += 1;
			this.point ++;
		    if (this.hasHit) {
				return;
			}
			if (this.distance >= this.RANGE) {
				return;
			}
			// Uses the caster's current look direction on every step, so the player steers the
			// ball; add changes head in place.
			this.head = this.head.add(player.getLocation().getDirection().clone().multiply(0.8));
			if (GeneralMethods.isSolid(this.head.getBlock())
					|| WaterMethods.isWater(this.head.getBlock())
					|| EarthMethods.isLava(this.head.getBlock())
					|| GeneralMethods.isRegionProtectedFromBuild(this.player, "WaterBall", this.head)
					|| AirShield.isWithinShield(this.head)) {
				this.hasHit = true;
				return;
			}
			
			WaterMethods.playWaterbendingSound(this.head);
			ParticleEffect.DRIP_WATER.display(this.head, 0.2F, 0.2F, 0.2F, 0.0F, 10);
			
			// Two tilted rings of particles spinning around the ball
			for (int j = -180; j < 180 ;j = j + 30) {
				double rot = j * Math.PI / 180;
				double angle2 = Math.PI * 126 / 180;
				
				Vector vec = new Vector(Math.cos(rot + point) , Math.sin(rot + point), 0);
				vec.multiply(0.75);

				Vector axis = vec.clone();
				rotateAroundAxisX(vec, angle2);
				rotateAroundAxisY(vec, -(((this.head.getYaw() * Math.PI) / 180) - 1.575));
				
				rotateAroundAxisX(axis, -angle2);
				rotateAroundAxisY(axis, -(((this.head.getYaw() * Math.PI) / 180) - 1.575));
				
				GeneralMethods.displayColoredParticle(this.head.clone().add(vec), "06C1FF");
				GeneralMethods.displayColoredParticle(this.head.clone().add(axis), "06C1FF");
			}
			
			// Every living entity within 2 blocks other than the caster is damaged in this step;
			// hasHit then ends the loop at the next step.
			for (Entity entity : GeneralMethods.getEntitiesAroundPoint(this.head, 2)) {
				if (entity instanceof LivingEntity && entity.getEntityId() != this.player.getEntityId())
				    damage((LivingEntity)entity);
			}
		}
	}
	
	/**
	 * Pushes the target along the caster's look direction scaled by KNOCKBACK, puts out any fire
	 * on it, and marks the ball as spent.
	 */
	private void damage(LivingEntity entity) {
		GeneralMethods.damageEntity(this.player, entity, this.DAMAGE, "WaterBall");
		entity.setVelocity(this.player.getLocation().getDirection().clone().multiply(this.KNOCKBACK));
		if (isBurning(entity)) {
			entity.setFireTicks(0);
		}
		this.hasHit = true;
	}
	
	public static void removeAll() {
		waterball.clear();
	}
	
	public static void progressAll() {
		Iterator iterator = waterball.keySet().iterator();
		while (iterator.hasNext()) {
			waterball.get(iterator.next()).progress();
		}
	}
	
	private void cancel() {
		waterball.remove(this.id);
	}
	
	private boolean isBurning(LivingEntity entity) {
		if (entity.getFireTicks() > 0) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Rotates v in place about the X axis; callers ignore the return value and rely on the change
	 * to v.
	 */
	private Vector rotateAroundAxisX(Vector v, double angle) {
	    double cos = Math.cos(angle);
	    double sin = Math.sin(angle);
	    double y = v.getY() * cos - v.getZ() * sin;
	    double z = v.getY() * sin + v.getZ() * cos;
	    return v.setY(y).setZ(z);
	}
	
 
	/**
	 * Same in-place rotation, about the Y axis.
	 */
	private Vector rotateAroundAxisY(Vector v, double angle) {
	    double cos = Math.cos(angle);
	    double sin = Math.sin(angle);
	    double x = v.getX() * cos + v.getZ() * sin;
	    double z = v.getX() * -sin + v.getZ() * cos;
	    return v.setX(x).setZ(z);
	}

}
