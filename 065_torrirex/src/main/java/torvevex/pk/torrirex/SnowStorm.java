/*
 * Charges a sneaking player's ability, then spins snow streams around them that damage, slow and
 * snow over nearby ground. The constructor records start times and lays out stream angles.
 * progress runs each tick through SnowStormInfo's repeating task. It drops the instance on any
 * failed check and waits out the charge time while the player sneaks. In SHOOT it calls
 * rotateShield until sneaking stops or the duration ends. rotateShield grows the radius and places
 * TempBlock snow kept in snows, which every exit path reverts.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.airbending.AirMethods;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SnowStorm extends AddonAbility {
	
	/**
	 * The static values are read from the config when the class initializes and again in
	 * reloadVariables; each instance copies them into its fields below when it is constructed.
	 */
	public static double DAMAGE = ConfigManager.defaultConfig.get().getDouble(
	"ExtraAbilities.frostmaker.SnowStorm.Damage");
	public static long COOLDOWN = ConfigManager.defaultConfig.get().getInt(
	"ExtraAbilities.frostmaker.SnowStorm.Cooldown");
	public static double MAXRADIUS = ConfigManager.defaultConfig.get()
	.getInt("ExtraAbilities.frostmaker.SnowStorm.Radius");
	public static long CHARGETIME = ConfigManager.defaultConfig.get().getInt(
	"ExtraAbilities.frostmaker.SnowStorm.ChargeTime");
	public static long DURATION = ConfigManager.defaultConfig.get().getInt(
	"ExtraAbilities.frostmaker.SnowStorm.Duration");
	
	private double damage = DAMAGE;
	private long chargetime = CHARGETIME;
	private double maxradius = MAXRADIUS;
	private long cooldown = COOLDOWN;
	private long duration = DURATION;
	
	/**
	 * Current stream radius in blocks; it starts at 2 and grows by 0.3 on each rotateShield call
	 * until it equals maxradius.
	 */
	private double radius = 2;
	private double speedfactor = 1;
	private boolean charged = false;
	
	/**
	 * time marks the end of charging and is the base for the SHOOT duration; starttime is the base
	 * for the charge time.
	 */
	private long time;
	private long starttime;
	
	private BendingPlayer bPlayer;
	
	public static enum State {START, SHOOT}
	private State state = State.START;
	
	private int numberOfStreams = 5;
	private List<TempBlock> snows = new ArrayList<TempBlock>();
	
	private HashMap<Integer, Integer> angles = new HashMap<>();
	
	public SnowStorm(Player player) {
		this.putInstance(player, this);
		time = System.currentTimeMillis();
		starttime = time;
		bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		
		int angle = 0;
		// Integer division: with 5 streams di is 2, so the keys are -5, -3, -1, 1, 3 and 5 (six
		// entries) and their angles cycle 0, 90, 180, 270, 0, 90.
		int di = 14 / numberOfStreams;
		for (int i = (-7 + di); i < 7; i += di) {
			this.angles.put(i, angle);
			angle += 90;
			if (angle == 360) {
				angle = 0;
			}
		}
	}
	
	public boolean progress() {
		// Each failed check ends the instance without a cooldown; remove also reverts placed snow.
		if (this.getPlayer().isDead() || !this.getPlayer().isOnline()) {
			remove();
			return true;
		} else if (!containsPlayer(this.getPlayer(), SnowStorm.class)) {
			remove();
			return true;
		} else if (GeneralMethods.getBoundAbility(this.getPlayer()) == null) {
			remove();
			return true;
		} else if (!GeneralMethods.canBend(this.getPlayer().getName(),
		"SnowStorm")) {
			remove();
			return true;
		} else if (!GeneralMethods.getBoundAbility(this.getPlayer())
		.equalsIgnoreCase("SnowStorm")) {
			remove();
			return true;
		} else if (GeneralMethods.isRegionProtectedFromBuild(this.getPlayer(),
		"SnowStorm", this.getPlayer().getLocation())) {
			remove();
			return true;
		} else if (bPlayer.isOnCooldown("SnowStorm")) {
			remove();
			return true;
		}
		
		switch (state) {
			case START :
				if (this.getPlayer().isSneaking()) {
					if (charged) {
						return true;
					}
					ParticleEffect.SNOW_SHOVEL.display(this.getPlayer().getEyeLocation().add(
					this
					.getPlayer().getEyeLocation().getDirection().normalize().multiply(.8)),
					0f,
					0f, 0f, 0, 2);
					// Charging completes only while sneak stays held; time is reset here so the
					// duration counts from the start of SHOOT rather than from construction.
					if (System.currentTimeMillis() > starttime + chargetime) {
						time = System.currentTimeMillis();
						charged = true;
					}
					if (charged) state = State.SHOOT;
				} else {
					revertSnow();
					remove();
					return true;
				}
				break;
			case SHOOT :
				rotateShield();
				if (!this.getPlayer().isSneaking()) {
					revertSnow();
					remove();
					return true;
				}
				// Only this timeout adds the cooldown; releasing sneak during SHOOT ends the
				// ability without one.
				if (System.currentTimeMillis() > time + duration) {
					revertSnow();
					remove();
					bPlayer.addCooldown("SnowStorm", cooldown);
					return true;
				}
				break;
			default :
				break;
		}
		
		return true;
	}
	
	private void rotateShield() {
		int i;
		Location origin = this.getPlayer().getEyeLocation();
		Set<Integer> keys = angles.keySet();
		java.util.Iterator<Integer> it = keys.iterator();
		while (it.hasNext()) {
			i = it.next();
			double angle = angles.get(i);
			angle = Math.toRadians(angle);
			// factor times i/radius reduces to i/maxradius, so f depends only on the key: with
			// maxradius 8 and key 5, f = sqrt(1 - 25/64) ≈ 0.78, which pulls the outer streams
			// inward.
			double factor = radius / maxradius;
			double f = Math.sqrt(1 - factor * factor * (i / radius)
			* (i / radius));
			double x = origin.getX() + radius * Math.cos(angle) * f;
			double z = origin.getZ() + radius * Math.sin(angle) * f;
			Location effect = new Location(origin.getWorld(), x, origin.getY(),
			z);
			Location effect1 = new Location(origin.getWorld(), x,
			origin.getY() + 1, z);
			Location effect2 = new Location(origin.getWorld(), x,
			origin.getY() + 2, z);
			
			if (!GeneralMethods.isRegionProtectedFromBuild(getPlayer(),
			"SnowStorm",
			effect)) {
				ParticleEffect.SNOW_SHOVEL.display(effect,
				0.8f,
				0.4f, 0.8f, 0, 3);
				ParticleEffect.SNOW_SHOVEL.display(effect1,
				0.8f,
				0.4f, 0.8f, 0, 3);
				ParticleEffect.SNOW_SHOVEL.display(effect2,
				0.8f,
				0.4f, 0.8f, 0, 3);
				// A one-in-four chance per stream per tick plays the air sound.
				if (GeneralMethods.rand.nextInt(4) == 0) {
					AirMethods.playAirbendingSound(effect);
				}
				
				// For each unprotected stream point, every ring from radius 0 up to below
				// maxradius is scanned, so damage, slowness and snow repeat once per stream on
				// every tick.
				double s = 0;
				for (; s < maxradius; s++) {
					List<Location> locs = getCirclePoints(origin, 25, s, 1);
					for (Location l : locs) {
						// Each ring point is checked, as the rings reach past the stream point.
						if (GeneralMethods.isRegionProtectedFromBuild(getPlayer(),
						"SnowStorm", l)) {
							continue;
						}
						for (Entity entity : GeneralMethods.getEntitiesAroundPoint(l,
						2)) {
							if (entity.getEntityId() == getPlayer().getEntityId()) {
								continue;
							}
							GeneralMethods.damageEntity(getPlayer(), entity, damage);
							
							if (entity instanceof Player) {
								Player target = (Player) entity;
								
								target.addPotionEffect(new PotionEffect(
								PotionEffectType.SLOW, 200,
								2));
							}
						}
						
						// Climb to the first air block, then drop onto solid ground
						Block blo = l.getBlock();
						// Rises to the first air block, then sinks until the block below is solid,
						// so snow rests on the ground; over the void it stops at the world's floor.
						while (blo.getType() != Material.AIR) {
							blo = blo.getRelative(BlockFace.UP);
						}
						while (blo.getY() > 0 && !blo.getRelative(BlockFace.DOWN)
						.getType()
						.isSolid()) blo = blo.getRelative(BlockFace.DOWN);
						TempBlock snow = new TempBlock(blo,
								Material.SNOW, (byte) 0);
						// Every placed TempBlock is kept so that revertSnow can restore it; the
						// list is never cleared.
						snows.add(snow);
					}
				}
			}
			angles.put(i, angles.get(i) + (int) (10 * speedfactor));
			
		}
		// With maxradius 8 the radius goes 2, 2.3, 2.6 and so on, reaching 8 after about 20 ticks;
		// the next line clamps any overshoot.
		if (radius < maxradius) radius += 0.3;
		if (radius > maxradius) radius = maxradius;
	}
	
	/**
	 * Returns ring points at the location's height. The step is 360/points in integer degrees, so
	 * 25 points give a 14-degree step and 26 points (0 to 350). startAngle is added in radians,
	 * and a size of 0 puts every point at the location itself.
	 */
	public static List<Location> getCirclePoints(Location location, int points,
	double size, int startAngle) {
		List<Location> locations = new ArrayList<Location>();
		for (int i = 0; i < 360; i += 360 / points) {
			double angle = (i * Math.PI / 180);
			double x = size * Math.cos(angle + startAngle);
			double z = size * Math.sin(angle + startAngle);
			Location loc = location.clone();
			loc.add(x, 0, z);
			locations.add(loc);
		}
		return locations;
	}
	
	/**
	 * Exit paths in progress call this and then remove, which calls it again.
	 */
	private void revertSnow() {
		for (TempBlock tb : snows) {
			tb.revertBlock();
		}
	}
	
	@Override
	public void remove() {
		super.remove();
		revertSnow();
	}
	
	/**
	 * Rereads the config into both the static defaults and this instance's fields; other instances
	 * keep their own copies.
	 */
	public void reloadVariables() {
		DAMAGE = ConfigManager.defaultConfig.get().getDouble(
		"ExtraAbilities.frostmaker.SnowStorm.Damage");
		COOLDOWN = ConfigManager.defaultConfig.get().getInt(
		"ExtraAbilities.frostmaker.SnowStorm.Cooldown");
		MAXRADIUS = ConfigManager.defaultConfig.get().getInt(
		"ExtraAbilities.frostmaker.SnowStorm.Radius");
		CHARGETIME = ConfigManager.defaultConfig.get().getInt(
		"ExtraAbilities.frostmaker.SnowStorm.ChargeTime");
		DURATION = ConfigManager.defaultConfig.get().getInt(
		"ExtraAbilities.frostmaker.SnowStorm.Duration");
		
		damage = DAMAGE;
		chargetime = CHARGETIME;
		maxradius = MAXRADIUS;
		cooldown = COOLDOWN;
		duration = DURATION;
	}
}
