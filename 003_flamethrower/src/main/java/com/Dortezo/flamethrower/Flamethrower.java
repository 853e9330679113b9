/*
 * Fires a widening spiral of flame particles from a point beside the caster's hand. It damages
 * entities near the particles and can optionally set them on fire. The listener creates an
 * instance, which adds itself to the static map keyed by player. The per-tick task then calls
 * progressAll, which advances each instance ten spiral steps per tick. An instance ends when the
 * player leaves, dies or unbinds the ability, when a point lands in a non-air block, or once the
 * step counter passes lastStep.
 */
package com.Dortezo.flamethrower;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Utilities.ParticleEffect;
import com.projectkorra.ProjectKorra.firebending.FireMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Flamethrower {
	
	/**
	 * One live blast per player, so a new cast replaces the old entry. The map is concurrent so
	 * that remove() during progressAll's key iteration does not throw.
	 */
	private static ConcurrentHashMap<Player,Flamethrower> instances = new ConcurrentHashMap<Player,Flamethrower>();
	
	/**
	 * These are read from the plugin config each time an instance is built, so config changes
	 * apply to the next cast.
	 */
	private boolean dofireticks = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.Rowan.Flamethrower.doFireTicks");
	private double damage = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.Rowan.Flamethrower.damage");
	private int fireticks = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Rowan.Flamethrower.fireTicks");
	private long cooldown = ProjectKorra.plugin.getConfig().getLong("ExtraAbilities.Rowan.Flamethrower.cooldown");
	int step;
	float lGrow = 0.03F;
	float rGrow = 0.005F;
	double aVelocity = Math.PI / 16;
	double lastStep = 200;
	double rotation = 0D;
	boolean randomize = false;
	private Location origin;
	private Location location;
	private BendingPlayer bplayer;
	private Player player;
	
	public Flamethrower(Player player) {
		this.player = player;
		this.bplayer = GeneralMethods.getBendingPlayer(player.getName());
		// The origin, including its pitch and yaw, is fixed at cast time, so the blast keeps its
		// first aim even if the player turns.
		this.origin = getHandLoc();
		instances.put(player, this);
		bplayer.addCooldown("Flamethrower", cooldown);
	}
	
	public void progress() {
		if(!player.isOnline() || player.isDead() || GeneralMethods.getBoundAbility(player) == null || !GeneralMethods.getBoundAbility(player).equalsIgnoreCase("Flamethrower")) {
			remove();
			return;
		}
		location = origin.clone();
		
		for (int x = 0; x < 10; x++) {
			// With ten steps per tick and lastStep 200, steps 0 to 200 run over about 21 ticks
			// before removal.
			if(step > lastStep) {
				step = 0;
				remove();
				return;
			}
			if(randomize) {
				if(step == 0) {
					FlamethrowerMethods.returnRandomAngle();	
				}
			}
			// For example, step 100 gives radius 0.5, length 3.0 and theta 100π/16 plus rotation,
			// so the spiral widens as it lengthens.
			double theta = step * aVelocity + rotation;
			float radius = step * rGrow;
			float length = step * lGrow;
			Vector v =  new Vector(Math.cos(theta) * radius, length, Math.sin(theta) * radius);
			// Degrees are converted to radians so the offset follows the origin's pitch and then
			// its yaw.
			FlamethrowerMethods.rotateAroundAxisX(v, (location.getPitch()+90) * 0.017453292F);
            FlamethrowerMethods.rotateAroundAxisY(v, (-location.getYaw() * 0.017453292F));
            location.add(v);
            ParticleEffect.FLAME.display(location, 0, 0, 0, 0, 1);
            FireMethods.playFirebendingSound(location);
            // This runs for every step, so an entity near several points can be damaged more than
            // once in a tick.
            for(Entity entity : GeneralMethods.getEntitiesAroundPoint(location, 2)) {
    			if(entity.getEntityId()==player.getEntityId()) continue;
    			GeneralMethods.damageEntity(player, entity, damage);
    			if(dofireticks) {
    				entity.setFireTicks(fireticks);
    			}
    		}
            if(location.getBlock().getType() != Material.AIR) {
            	remove();
            	return;
            }
            // Undoing the offset keeps each point measured from origin rather than from the
            // previous point.
            location.subtract(v);
            step++;
		}
	}
	
	private Location getHandLoc() {
		Location loc = player.getLocation().add(0.0D, 1.0D, 0.0D);
		loc = GeneralMethods.getRightSide(loc, 0.5D);
		return  loc;
	}
	
	private void remove() {
		instances.remove(player);
	}
	
	public static void removeAll() {
		for(Player player : instances.keySet()) {
			instances.get(player).remove();
		}
	}
	
	public static void progressAll() {
		for(Player player : instances.keySet()) {
			instances.get(player).progress();
		}
	}

}
