/*
 * Models one flying disc per instance, stored in a static registry under an id. Each tick the
 * manager calls progressAll. Each progress either removes the disc (owner offline or dead, disc
 * has hit, or it is past range) or moves it up to two blocks along the owner's view direction.
 * Each step draws particle rings and damages nearby living entities.
 */
package com.Pellaria.korra.RazorLeaf;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.AvatarState;
import com.projectkorra.projectkorra.earthbending.EarthMethods;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class RazorLeaf {

	/**
	 * ConcurrentHashMap lets cancel remove entries while progressAll is iterating the keys without
	 * a ConcurrentModificationException.
	 */
	private static ConcurrentHashMap<Integer, RazorLeaf> razorleaf = new ConcurrentHashMap<Integer, RazorLeaf>();
	
	private int RANGE = Info.c.get().getInt("Abilities.RazorLeaf.Range");
	private double DAMAGE = Info.c.get().getDouble("Abilities.RazorLeaf.Damage");
	private double STATEPOWER = Info.c.get().getDouble("Abilities.RazorLeaf.AvatarState_Multiplier");
	/**
	 * Set by a solid block, lava, a protected region or a damaged entity; checked before each
	 * step.
	 */
	private boolean hasHit;
	/**
	 * Counts one-block steps, since direction is normalized.
	 */
	private double distance;
	private Location loc;
	private Vector direction;
	private Player player;
	private int id;
	private static int nextId = Integer.MIN_VALUE;
	
	public RazorLeaf(Player player) {
		this.player = player;
		this.direction = player.getEyeLocation().getDirection().normalize();
		// Starts one block in front of the eyes along the view direction.
		this.loc = player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(1));
		createInstance();
	}
	
	private void createInstance() {
		this.id = nextId;
		razorleaf.put(id, this);
		// Ids count up from Integer.MIN_VALUE; after MAX_VALUE is used, the counter resets to
		// MIN_VALUE and then increments.
		if (nextId == Integer.MAX_VALUE) nextId = Integer.MIN_VALUE;
		nextId++;
	}
	
	private void progress() {
		if (!player.isOnline()) {
			cancel();
			return;
		} else if (player.isDead()) {
			cancel();
			return;
		} else if (hasHit || distance > RANGE) {
			cancel();
			return;
		}
		
		progressRazorLeaf();
	}
	
	private void progressRazorLeaf() {
		// With Range 20, steps run while distance is 1 to 19, so the disc moves at most 19 blocks,
		// about 10 ticks.
		for (int i = 0; i < 2; i++) {
			distance++;
			
			if (hasHit || distance >= RANGE) return;
			
			// Location.add mutates loc in place.
			loc = loc.add(direction.clone().multiply(1));
			
			if (GeneralMethods.isSolid(loc.getBlock()) || EarthMethods.isLava(loc.getBlock()) || GeneralMethods.isRegionProtectedFromBuild(player, "RazorLeaf", loc)) {
				hasHit = true;
				return;
			}
			
			// Draws flat rings with radii from 0 up to about 0.5 in 0.1 steps, with 30 points
			// each.
			for (double e = 0; e < .6; e += 0.1) {
				for (Location t : getCircle(loc, e, 30)) {
					int color = GeneralMethods.rand.nextInt(3);
					switch(color) {
						case 0: GeneralMethods.displayColoredParticle(t, "00d06c");
								break;
						case 1: GeneralMethods.displayColoredParticle(t, "00FF00");
								break;
						case 2: GeneralMethods.displayColoredParticle(t, "C1FFC4");
								break;
					}
					
					// Any living entity within 1.5 blocks of the centre, except the caster, is
					// damaged and sets hasHit.
					for (Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 1.5)) {
						if (entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {
							damage((LivingEntity) entity);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Returns amount points evenly spaced on a horizontal circle at the centre's height; for
	 * example, with amount 30 the points are 2π/30 (12 degrees) apart, and with radius 0 every
	 * point equals the centre.
	 */
	public ArrayList<Location> getCircle(Location center, double radius, int amount) {
		World world = center.getWorld();
		double increment = (2 * Math.PI) / amount;
		ArrayList<Location> locations = new ArrayList<Location>();
		for(double i = 0;i < amount; i++) {
			double angle = i * increment;
			double x = center.getX() + (radius * Math.cos(angle));
			double z = center.getZ() + (radius * Math.sin(angle));
			locations.add(new Location(world, x, center.getY(), z));
		}
		return locations;
	}
	
	private void damage(LivingEntity entity) {
		if(AvatarState.isAvatarState(player)) {
			GeneralMethods.damageEntity(player, entity, DAMAGE  * STATEPOWER);
			hasHit = true;
		} else {
			GeneralMethods.damageEntity(player, entity, DAMAGE, "RazorLeaf");
			hasHit = true;
		}
	}
	
	/**
	 * Removing the id from the registry stops further ticks for this disc.
	 */
	private void cancel() {
		razorleaf.remove(this.id);
	}
	
	public static void progressAll() {
		for (int id : razorleaf.keySet()) razorleaf.get(id).progress();
	}
	
	public static void removeAll() {
		razorleaf.clear();
	}
	
}
