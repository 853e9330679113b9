package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PlantShot {

	/** Holds instance of every single PlantShot */
	private static ConcurrentHashMap<Integer,PlantShot> instance = new ConcurrentHashMap<Integer,PlantShot>();
	private int id; // id of current instance
	private static int nextId = Integer.MIN_VALUE; // id of next instance
	private Player player;
	private Location loc;
	private Vector direction;
	private boolean hasHit;
	private double distance;
	/**
	 * Shares the PlantBlast range and damage keys.
	 */
	private double range = PlantBlastAddon.c.get().getDouble("Abilities.PlantBlast.Range");
	private double damage = PlantBlastAddon.c.get().getDouble("Abilities.PlantBlast.Damage");
	
	/**
	 * Default constructor for the PlantShot class
	 * @param player - player bending the ability
	 */
	public PlantShot(Player player) {
		this.player = player;
		// Starts 0.6 blocks ahead of the eyes.
		this.loc = player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(.6));
		this.direction = player.getEyeLocation().getDirection().normalize();
		createInstance();
	}

	/** Creates an instance */
	private void createInstance() {
		id = nextId;
		instance.put(id, this);
		if (nextId == Integer.MAX_VALUE) {
			nextId = Integer.MIN_VALUE;
		}

		nextId++;
	}

	/** Progresses the ability */
	private void progress() {
		if(player.isDead() || !player.isOnline()) {
			cancel();
		} else if(distance > range || hasHit) {
			cancel();
		} else {
			progressBlast();
		}
	}
	
	/** Progresses the blast */
	private void progressBlast() {
		// Runs exactly once per tick, so the shot advances one block per tick.
		for(int i = 1; i<2; i++) {
			distance++;
			// Location.add mutates loc in place; multiplying direction by 1 leaves it unchanged.
			loc = loc.add(direction.multiply(1));
			// Unlike PlantBlast, there is no plant exception here.
			if(GeneralMethods.isSolid(loc.getBlock()) || GeneralMethods.isRegionProtectedFromBuild(player, "PlantBlast", loc)) {
				hasHit = true;
				return;
			}
			// With radius 0, all 20 points lie at loc itself.
			for(Location l : getCircle(loc, 0, 20)) {
				GeneralMethods.displayColoredParticle(l, "#00d06c");
			}
			// Targets within 1.5 blocks are damaged and the shot stops there.
			for(Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 1.5)) {
				if(entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {
					damage((LivingEntity)entity);
					hasHit = true;
				}
			}
		}
	}
	
	/**
	 * Creates a circle of particles
	 * @param center - center of circle
	 * @param radius - radius of circle
	 * @param amount - how many particles in circle
	 * @return the locations on the circle
	 */
	public ArrayList<Location> getCircle(Location center, double radius, int amount){
	    World world = center.getWorld();
	    // With 20 points, the step is 2π/20, i.e. 18 degrees; with 0 points, the loop never runs
	    // and the list is empty.
	    double increment = (2 * Math.PI) / amount;
	    ArrayList<Location> locations = new ArrayList<Location>();
	    for(int i = 0;i < amount; i++){
	        double angle = i * increment;
	        double x = center.getX() + (radius * Math.cos(angle));
	        double z = center.getZ() + (radius * Math.sin(angle));
	        locations.add(new Location(world, x, center.getY(), z));
	    }
	    return locations;
	}
	
	private void damage(LivingEntity entity) {
		// A shot deals half the configured damage: the default 3 becomes 1.5.
		GeneralMethods.damageEntity(player, entity, damage/2, "PlantBlast");
	}
	
	/** Cancels this instance of the ability */
	private void cancel() {
		// A shot places no blocks, so there is nothing to revert.
		instance.remove(id);
	}
	
	/** Progresses all instances of PlantShot */
	public static void progressAll() {
		for(int id : instance.keySet()) {
			instance.get(id).progress();
		}
	}
	
	/** Removes all instances of PlantShot */
	public static void removeAll() {
		instance.clear();
	}
	
}
