/*
 * Runs one firebending ability instance per activation. While the player sneaks, a charge effect
 * is drawn at a point four blocks ahead of their eyes. Once the charge time has passed, the comet
 * flies along the look direction captured at activation, 1.5 blocks per tick. progress is the
 * per-tick driver; on hitting a solid block or a living entity it calls createEDI, which draws the
 * blast, damages nearby living entities and, depending on config flags, removes or replaces blocks
 * and throws some of them. Block changes made as temp blocks are stored per player in a static map
 * and reverted by remove after a delay, or all at once by revertAllExplosions.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.firebending.FireMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class FireComet extends AddonAbility {
	
	/**
	 * START charges while the player sneaks; SHOOT moves the comet. The state only goes from START
	 * to SHOOT, never back.
	 */
	public enum State {
		START, SHOOT;
	}
	
	/**
	 * Read once when the class initialises and refreshed by reloadVariables. Cooldown and
	 * ChargeTime are milliseconds, compared with currentTimeMillis or passed to addCooldown, while
	 * DelayRegenTime is used as a tick count for runTaskLater.
	 */
	public static long COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.Cooldown");
	public static long CHARGETIME = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.ChargeTime");
	public static int RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.Range");
	public static double MAXDAMAGE = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.emberdev.FireComet.Damage");
	public static int EXPLOSIONPOWER = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.ExplosionPower");
	public static boolean DISSIPATE = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.Dissipate");
	public static long DELAYREGENTIME = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.DelayRegenTime");
	public static boolean REGENBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.RegenBlocks");
	public static boolean DAMAGEBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.DamageBlocks");
	public static boolean THROWBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.ThrowBlocks");
	public static boolean KEEPTHROWBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.KeepThrownBlocks");
	
	/**
	 * Per-instance copies taken at construction, so reloading the statics does not change comets
	 * already running.
	 */
	private long cooldown = COOLDOWN;
	private int range = RANGE;
	private double maxdamage = MAXDAMAGE;
	private long chargetime = CHARGETIME;
	private int explosionpower = EXPLOSIONPOWER;
	private boolean dissipate = DISSIPATE;
	private boolean regenblocks = REGENBLOCK;
	private boolean damageblocks = DAMAGEBLOCK;
	private long delayregentime = DELAYREGENTIME;
	private boolean throwblocks = THROWBLOCK;
	
    /**
     * Static and shared by all comets; FireCometListener reads both to decide whether a falling
     * block may land: the comets' thrown blocks still in the air are in blocksDropping.
     */
    public static boolean keepthrownblocks = KEEPTHROWBLOCK;
    public static Set<Entity> blocksDropping = ConcurrentHashMap.newKeySet();
    
    public ParticleEffect particleOrbital = ParticleEffect.DRIP_LAVA;
    public ParticleEffect particleNucleus = ParticleEffect.FLAME;
    public static final Random random = new Random(System.nanoTime());
    
    /**
     * fireAtomCharge advances step by 10 per charge tick, so the orbit turns 10 * PI/80 = PI/8 per
     * tick, a full circle every 16 ticks.
     */
    public double angularVelocity = Math.PI / 80;
    public int step = 0;
    
    Random rand = new Random();
    private boolean charged = false;
    private long starttime;
    private long time;
    private State state = State.START;
    private BendingPlayer bPlayer;
    private Location eyeloc;
    private Location fixedloc;
    
    Material[] blocks = {Material.AIR, 	Material.BEDROCK, 	Material.CHEST,	 	Material.TRAPPED_CHEST, 
    		Material.OBSIDIAN,		Material.PORTAL, 		Material.ENDER_PORTAL,	Material.ENDER_PORTAL_FRAME, 
    		Material.FIRE, 			Material.WALL_SIGN, 	Material.SIGN_POST, 	Material.WATER,
    		Material.STATIONARY_WATER,	Material.LAVA, 			Material.STATIONARY_LAVA};
    
    Material[] passableBlocks = {Material.AIR, Material.DOUBLE_PLANT, Material.VINE, Material.LONG_GRASS, Material.DEAD_BUSH,
    		       Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM, Material.BROWN_MUSHROOM,
    		       Material.TORCH, Material.WEB, Material.SAPLING, Material.SNOW, Material.CARPET};
    
    /**
     * Keyed by player UUID, holding the locations turned into temporary air by that player's
     * latest explosion. A newer explosion by the same player replaces the list.
     */
    private static HashMap<UUID, List<Location>> explodedBlocks = new HashMap<UUID, List<Location>>();
    
	/**
	 * Only records the start time and the launch point; the first call to progress decides whether
	 * the comet lives.
	 */
	public FireComet(Player player) {
		putInstance(player, this);
		
		this.time = System.currentTimeMillis();
		this.starttime = this.time;
		this.bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		this.eyeloc = this.getPlayer().getEyeLocation();
		// add changes eyeloc in place and keeps its direction: eyes at (0,64,0) looking along +X
		// give (4,64,0). eyeloc stays fixed afterwards as the origin for the range check.
		this.eyeloc = eyeloc.add(eyeloc.getDirection().multiply(4));
	}
	
	public boolean progress() {	
		// Each guard ends the comet without a cooldown, so losing the bind, permission or build
		// rights mid-charge costs nothing.
		if (this.getPlayer().isDead() || !this.getPlayer().isOnline()) {
			this.remove();
			return true;
		}
		
		if (!containsPlayer(this.getPlayer(), FireComet.class)) {
			this.remove();
			return true;
		}
		
		if (GeneralMethods.getBoundAbility(this.getPlayer()) == null) {
			this.remove();
			return true;
		}
		
		if (!GeneralMethods.canBend(this.getPlayer().getName(), "FireComet")) {
			this.remove();
			return true;
		}
		
		if (!GeneralMethods.getBoundAbility(this.getPlayer()).equalsIgnoreCase("FireComet")) {
			this.remove();
			return true;
		}
		
		if(GeneralMethods.isRegionProtectedFromBuild(this.getPlayer(), "FireComet", this.getPlayer().getLocation())) {
			this.remove();
			return true;
		}
		
		// An active cooldown also removes the comet, which blocks reactivation until addCooldown's
		// time has passed.
		if (bPlayer.isOnCooldown("FireComet")) {
			this.remove();
			return true;
		}
		
		switch (this.state) {
		
		case START: {
			if (this.getPlayer().isSneaking()) {
				if (this.charged) {
					return true;
				} else {
 					// fixedloc is reset from eyeloc on every charge tick, so the shot starts at
 					// the launch point with the captured direction.
 					fixedloc = eyeloc.clone();
	 				fireAtomCharge(fixedloc);
				}
			} else if (!this.getPlayer().isSneaking()) {
				// Releasing sneak before the charge completes removes the comet with no cooldown.
				this.remove();
				return true;
			}
			// With starttime T and chargetime 2500, the first tick after T + 2500 sets charged and
			// switches to SHOOT in the same tick.
			if (System.currentTimeMillis() > (this.starttime + chargetime)) {
				charged = true;
			}
			if (charged) {
				this.state = State.SHOOT;
			}
			break;
		}
            
		case SHOOT: {
			time = System.currentTimeMillis();
			//Moves fixedloc
			fixedloc = fixedloc.add(fixedloc.getDirection().multiply(1.5));	
			double distance = fixedloc.distance(eyeloc);
			//If it hits a block it removes and creates EDI
			if (GeneralMethods.isSolid(fixedloc.getBlock())) {
				createEDI(fixedloc, explosionpower, maxdamage);
				this.bPlayer.addCooldown("FireComet", cooldown);
				this.remove();
				return true;
			}
			//Remove if hits water
			if (fixedloc.getBlock().isLiquid()) {
				this.remove();
				this.bPlayer.addCooldown("FireComet", cooldown);
				return true;
			}
			//Stops it at its max range
			if (distance > range) {
				this.remove();
				this.bPlayer.addCooldown("FireComet", cooldown);
				return true;
			}
			//Flying
			firecomet(fixedloc);
			break;
		}
		}
		return true;
	}
	//Charges FireComet
	@SuppressWarnings("deprecation")
	private void fireAtomCharge(Location loc) {
		final Location location = loc.clone();
	
		// Ten runnables are started per charge tick, each growing its particle spread by 0.1 per
		// tick and cancelling itself after about ten ticks, so bursts from consecutive ticks
		// overlap.
		for(int i = 0; i < 10; i++) {
		new BukkitRunnable() {
			float w = 0;
			public void run() {
				w = (float) (w + .1);
				if(w > .9) {
					this.cancel();
				}
				particleNucleus.display(location, w, w, w, 0, 8);
				ParticleEffect.SMOKE.display(location, w, w, w, 0, 1);
			}
		}.runTaskTimer(ProjectKorra.plugin, 0, 1);
		}
		
		for (int i = 0; i < 10; i++) {
			double angle = step * angularVelocity;

			for (int j = 0; j < 3; j++) {
				// Three circles of radius 2.5, tilted by 0, 60 and 120 degrees about the X axis.
				// The Y rotation by 0 leaves the vector unchanged.
				double xRotation = Math.PI / 3 * j;
				Vector v = new Vector(Math.cos(angle), Math.sin(angle), 0).multiply(2.5);

				rotateAroundAxisX(v, xRotation);
				rotateAroundAxisY(v, 0);
				
				// The shared location is shifted and shifted back, so every orbital point is
				// measured from the same centre.
				location.add(v);
				particleOrbital.display(location, 0F, 0F, 0F, 0, 3);
				location.subtract(v);
			}
			step++;
		}
		}
	//Flying FireComet
	private void firecomet(Location loc) {
		// Drawn for every block within 1.5 of the comet. The sound plays with a 1 in 4 chance per
		// block, so several may play in one tick.
		for (Block block : GeneralMethods.getBlocksAroundPoint(loc, 1.5)) {
			ParticleEffect.FLAME.display(block.getLocation(), 0.9F, 0.9F, 0.9F, 0, 12);
			ParticleEffect.SMOKE.display(block.getLocation(), 0.9F, 0.9F, 0.9F, 0, 5);
			if (GeneralMethods.rand.nextInt(4) == 0) {
				FireMethods.playFirebendingSound(loc);
			}
		}
		// Every entity but the caster within 3 blocks is set on fire for 120 ticks. The first
		// living one detonates the comet; others are only ignited.
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 3)) {
			if (entity.getEntityId() != this.getPlayer().getEntityId()) {
				entity.setFireTicks(120);
				if (entity instanceof LivingEntity) {
					createEDI(loc, explosionpower, maxdamage);
					this.bPlayer.addCooldown("FireComet", cooldown);
					this.remove();
					return;
				}
			}
		}
	}
	//EDI explosion happens
	@SuppressWarnings("deprecation")
	private void explosion(Location loc) {
		ParticleEffect.FLAME.display(loc, 0.f, 0.f, 0.f, 1, 25);
		ParticleEffect.LARGE_SMOKE.display(loc, 0.f, 0.f, 0.f, 1, 25);
		ParticleEffect.HUGE_EXPLOSION.display(loc, 0.f, 0.f, 0.f, .1F, 5);
		loc.getWorld().playSound(loc, Sound.EXPLODE, 2, 0.8F);
	}
	//This is EDI
	private void createEDI(Location loc, int size, double damage) {
		List<Location> explBlc = new ArrayList<Location>();
		List<Block> throwBlc = new ArrayList<Block>();
		
	    this.time = System.currentTimeMillis();
		explosion(loc);
		if(damageblocks) {	
			// Power 0 gives the explosion effect without the server's own block damage; the block
			// changes below are done by hand.
			loc.getWorld().createExplosion(loc, 0);
			if(regenblocks) {
				for ( Location l : GeneralMethods.getCircle(loc, size, size, false, true, 0)) {
					// An existing temp block at the spot is reverted and removed first, so the new
					// TempBlock holds the real original block.
					if(TempBlock.isTempBlock(l.getBlock())) {
						TempBlock.revertBlock(l.getBlock(), Material.AIR);
						TempBlock.removeBlock(l.getBlock());
					}
					if (!Arrays.asList(blocks).contains(l.getBlock().getType()) && !GeneralMethods.isRegionProtectedFromBuild(getPlayer(), "FireComet", l)) {
						explBlc.add(l);
						// The air TempBlock keeps the original for revert. placeRandomBlock and
						// placeRandomFire then may set a block or fire on top of it.
						new TempBlock(l.getBlock(), Material.AIR, (byte) 0);
						placeRandomBlock(l);
						if(!dissipate) {
						placeRandomFire(l);
						}
					}
				}
			} else {
				// Without regeneration, blocks are set to air directly and not recorded, so they
				// are never restored.
				for ( Location l : GeneralMethods.getCircle(loc, size, size, false, true, 0)) {
					if (!Arrays.asList(blocks).contains(l.getBlock().getType()) && !GeneralMethods.isRegionProtectedFromBuild(getPlayer(), "FireComet", l)) {
						Block newBlock = l.getWorld().getBlockAt(l);
						newBlock.setType(Material.AIR);
						placeRandomBlock(l);
						if(!dissipate) {
						placeRandomFire(l);
						}
					}
				}
			}
		} 
		// Uses size as the radius, so damage reach follows ExplosionPower (default 3 blocks).
		for(Entity e : GeneralMethods.getEntitiesAroundPoint(loc, size)) {
			if (e instanceof LivingEntity) {
        		GeneralMethods.damageEntity(this.getPlayer(), e, damage);
        		e.setFireTicks(120);
		    }
		}
		// Only locations in explBlc are thrown, and that list is filled only when regenblocks is
		// on. Each falling block takes the block's current type, air unless something was placed
		// there.
		if (throwblocks) {
			for (Location location: explBlc) {
				throwBlc.add(location.getBlock());
			}
					for (Block b: throwBlc) {
						// Each velocity component is -2 + [0,5), so between -2 and just under 3,
						// giving a slight upward and outward bias.
						float x = -2F + (float)(Math.random()*5);
						float y = -2F + (float)(Math.random()*5);
						float z = -2F + (float)(Math.random()*5);
			        
						FallingBlock fallingblock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
						fallingblock.setDropItem(false);
						fallingblock.setVelocity(new Vector(x, y, z));
						blocksDropping.add(fallingblock);
					}
		}
		// Stored even when empty. revertExplosion in remove reads this list.
		explodedBlocks.put(this.getPlayer().getUniqueId(), explBlc);
	}
		
	private void placeRandomFire(Location l) {	
        // Fire is placed with a 1 in 3 chance, and only where the block below is solid.
        int chance = rand.nextInt(3);
            
        if (l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()).getType().isSolid() && chance == 0) {
        	l.getBlock().setType(Material.FIRE);
        }     	 
    }
	
	private void placeRandomBlock(Location l) {	
        // With a 1 in 3 chance, the spot takes the material of the solid block below it, leaving
        // rubble on the crater floor.
        int chance = rand.nextInt(3); 
            
        if (l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()).getType().isSolid()) {
    		Material block = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()).getType();
            if (chance == 0) {
            	l.getBlock().setType(block);
            }
        }     
    }
	
	/**
	 * Schedules each still-temporary block to revert after delayregentime ticks (1000 by default,
	 * 50 seconds at 20 ticks per second), then drops the player's entry immediately.
	 */
	private void revertExplosion() {	
		if(explodedBlocks.containsKey(this.getPlayer().getUniqueId())) {
			List<Location> explBlc = explodedBlocks.get(this.getPlayer().getUniqueId());
				for(final Location l : explBlc) {
					if(TempBlock.isTempBlock(l.getBlock())) {
					    new BukkitRunnable() {
					        public void run() {
								TempBlock.revertBlock(l.getBlock(), Material.AIR);
					        }
					    }.runTaskLater(ProjectKorra.plugin, delayregentime);
					}
				}
				explodedBlocks.remove(this.getPlayer().getUniqueId());
		}
	}
	
	/**
	 * Reverts every stored block at once and empties the map, without the regen delay.
	 */
	public static void revertAllExplosions() {	
				Iterator<Map.Entry<UUID, List<Location>>> it = explodedBlocks.entrySet().iterator();
		        while (it.hasNext()) {
		            Map.Entry<UUID, List<Location>> pairs = it.next();
		            for (Location l : pairs.getValue()) {
		            	if(TempBlock.isTempBlock(l.getBlock())) {
							TempBlock.revertBlock(l.getBlock(), Material.AIR);
						}
		            }
		            it.remove();
		        }
	}
	
	/**
	 * Standard rotation about the X axis. It changes v in place and returns the same vector, which
	 * is why callers ignore the return value.
	 */
	private Vector rotateAroundAxisX(Vector v, double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double y = v.getY() * cos - v.getZ() * sin;
		double z = v.getY() * sin + v.getZ() * cos;
		return v.setY(y).setZ(z);
	}

	/**
	 * Rotation about the Y axis in the same in-place way; at angle 0 it leaves x and z unchanged.
	 */
	private Vector rotateAroundAxisY(Vector v, double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double x = v.getX() * cos + v.getZ() * sin;
		double z = v.getX() * -sin + v.getZ() * cos;
		return v.setX(x).setZ(z);
	}

	@Override
	public void remove() {
		super.remove();
		// super.remove runs first; every path that explodes calls createEDI before remove, so the
		// list just stored is what gets scheduled for revert.
		revertExplosion();
	}
	
	/**
	 * Refreshes the statics and this instance's fields; other live comets keep their old values,
	 * except keepthrownblocks, which is shared.
	 */
	public void reloadVariables() {
		COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.Cooldown");
		CHARGETIME = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.ChargeTime");
		RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.Range");
		MAXDAMAGE = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.emberdev.FireComet.Damage");
		EXPLOSIONPOWER = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.ExplosionPower");
		DISSIPATE = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.Dissipate");
		DELAYREGENTIME = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.emberdev.FireComet.DelayRegenTime");
		REGENBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.RegenBlocks");
		DAMAGEBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.DamageBlocks");
		THROWBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.ThrowBlocks");
		KEEPTHROWBLOCK = ConfigManager.defaultConfig.get().getBoolean("ExtraAbilities.emberdev.FireComet.KeepThrownBlocks");
		keepthrownblocks = KEEPTHROWBLOCK;
		
		cooldown = COOLDOWN;
		range = RANGE;
		maxdamage = MAXDAMAGE;
		chargetime = CHARGETIME;
		explosionpower = EXPLOSIONPOWER;
		dissipate = DISSIPATE;
		regenblocks = REGENBLOCK;
		damageblocks = DAMAGEBLOCK;
		delayregentime = DELAYREGENTIME;
		throwblocks = THROWBLOCK;
	}

}
