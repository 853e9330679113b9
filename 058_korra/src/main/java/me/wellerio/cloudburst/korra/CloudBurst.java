package me.wellerio.cloudburst.korra;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AirAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class CloudBurst extends AirAbility implements AddonAbility {
	
	// Variables being assigned values example Boolean/Double/integer/float/Long/String
	
	private Player p; // Player
	private Location loc; // Actively updated location of ProgressiveAir Ball
	private Location start; // Start location of air ball
	private Vector dir; // Progressions Direction.
	private Permission perm; // The ability permission
	private long startTime; // Start time
	private boolean Charged; // Whether or not ability is charged
	private boolean notified; // Whether or not player has been notified that ability is charged
	private int particleAmount; // Amount airparticles the particle effect will use
	private float BallSize; // Size of ball
	
	// Variables that pull from the configManager //
	
	static FileConfiguration cm = ConfigManager.defaultConfig.get(); // Main bending configration

	/**
	 * These fields read the configuration each time an instance is built. The defaults come from
	 * load: damage 6, range 45, cooldown 3000, knockback 1.5, charge time 6000.
	 */
	private double damage = cm.getDouble("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Damage"); // Damage
	
	private double knockback = cm.getDouble("ExtraAbilities.ExampleAuthor.Air.CloudBurst.KnockBack"); // Knockback
	
	private int range = cm.getInt("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Range"); // Range
	
	private long cooldown = cm.getLong("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Cooldown"); // Cooldown
	
	private long chargetime = cm.getLong("ExtraAbilities.ExampleAuthor.Air.CloudBurst.ChargeTime"); // ChargeTime
	private boolean coolLava = cm.getBoolean("ExtraAbilities.ExampleAuthor.Air.CloudBurst.CoolLava"); // Does the ability cool lava?
	
	// End Config Manager variables
	
	private BendingPlayer bp; // Bending player
	
	public CloudBurst(Player player) {
		super(player);
		particleAmount = 0; // Default particle amount (0)
		BallSize = 2;
		
		// Sets variables that we created.
		
		this.p = player;
		bp = BendingPlayer.getBendingPlayer(p.getName());
		loc = GeneralMethods.getTargetedLocation(p, 6);
		start = GeneralMethods.getTargetedLocation(p, 6);
		dir = p.getEyeLocation().getDirection().normalize().multiply(1.2);
		startTime = System.currentTimeMillis();
		Charged = false;
		notified = false;
		
		
		this.start(); // Registers the ability instance
	}
	
	public long getCooldown() {
		return cooldown;
	}

	public Location getLocation() { // Location of the ability players airball
		return loc;
	}

	public String getName() { // Name of ability
		return "CloudBurst";
	}

	public boolean isHarmlessAbility() { // boolean to see if powr is either harmless or helpful
		return false;
	}

	public boolean isSneakAbility() { // Is holding shift part of charging the ability?
		return true;
	}

	public void progress() {
		// Every path in this branch returns, so the sneaking and release checks below only run
		// before the ball is launched.
		if (Charged) { // If ability is charged actively progress it.

			// The ball moves one step before the collision checks, so a hit is tested at the new
			// position.
			loc.add(dir);

			bp.addCooldown(this);
			ParticleEffect.CLOUD.display(loc, BallSize+.05f, BallSize+.05f ,BallSize+.05f ,.005f, particleAmount);
			
			if(p.isDead() || !p.isOnline()){ // Wheather or not the player is dead or offline
				remove();
				return; 
			}
			
			// Checks run in this order: solid block, liquid, range, then entity. Each one explodes
			// and removes the ability.
			if (GeneralMethods.isSolid(loc.getBlock())) { // Checks if air ball is colliding with a solid block
	
				doExplosion();
				remove();
				return;
			}
			
			if(loc.getBlock().isLiquid()) { // Checks if air ball is colliding with a liquid
				doExplosion(); // Pushes entities back and cools lava
				remove(); // Remove's the ability from the players current abilities.
				return;
			}
			
			if (loc.distance(start) > range) { // Check to see if air ball has surpassed the range
				doExplosion();
				remove();
				return;
			}

			// Only the first living entity other than the caster within 2.5 blocks takes damage.
			// The explosion then pushes everything within 10 blocks.
			for(Entity e : GeneralMethods.getEntitiesAroundPoint(loc, 2.5)){ // Checks for entity impact
				if(e instanceof LivingEntity){
					if(e.getEntityId() != p.getEntityId()){
						DamageHandler.damageEntity(e, damage, this);
						
						doExplosion();
						remove();
						return;
					}
				}
			}
			return;

			}
			
		// While charging, the ball follows the player's aim. It gains one particle per tick up to
		// 101 and shrinks 0.02 per tick from 2. It stops shrinking below 0.1, after about 95
		// ticks.
		if(p.isSneaking() && !Charged){ // Check's if the player is sneaking & if the ability is not yet charged (before user gets to the full charge phase)
			loc = GeneralMethods.getTargetedLocation(p, 6);
			if(particleAmount <= 100){particleAmount++;} // Fill's in the Ball progressively
			if(BallSize >= .1){BallSize = (float) (BallSize-.02);}
			ParticleEffect.CLOUD.display(loc, BallSize, BallSize, BallSize, 0, particleAmount);
		}
		// Once the charge time has passed while still sneaking, size and particle count are pinned
		// every tick. The message is sent only once, guarded by notified.
		if(p.isSneaking() && System.currentTimeMillis() > startTime+chargetime){ // Checks if shift has been held in & if the player has finished charging
			// If the player has finished charging.
			particleAmount = 100;
			BallSize = (float) .10;
			ParticleEffect.CLOUD.display(loc, BallSize+.05f, BallSize+.05f, BallSize+.05f, .05f, particleAmount);
			ParticleEffect.CLOUD.display(player.getLocation(), BallSize+.05f, BallSize+.05f, BallSize+.05f, .0001f, 1);
			
			if(!notified){
				p.sendMessage(ChatColor.GRAY + "You sence as the air around you have been condensed into a ball of air");
				notified = true;
			}
			
		}
		// Releasing shift before startTime + chargetime ends the ability. Releasing it later
		// launches the ball from the current aim point, 6 blocks ahead.
		if(!p.isSneaking()){
			if(System.currentTimeMillis() > startTime+chargetime){
				loc = GeneralMethods.getTargetedLocation(p, 6);
				// Start is reset here, so range is measured from the release point. With the
				// default range of 45 and a step of 2, the ball flies about 23 ticks.
				start = GeneralMethods.getTargetedLocation(p, 6);
				dir = p.getEyeLocation().getDirection().normalize().multiply(2);
				Charged = true;			
			}
			else{
				remove();
			}	
		}	
	}
		
	
	
	public void doExplosion(){ // Method used to explode the air ball
		for (Entity e : GeneralMethods.getEntitiesAroundPoint(loc, 10)){
			if (e instanceof LivingEntity){ // Checks if entity is living
				if (e.getEntityId() != p.getEntityId()){ // Checks if entity is not the player
					// Each entity gets 0.5 upward plus the direction away from the ball, scaled by
					// knockback.
					e.setVelocity(new Vector(0, .5, 0)
							.add(GeneralMethods.getDirection(loc, e.getLocation()).multiply(knockback)));
					// This burst is shown once for every entity pushed, not once per explosion.
					ParticleEffect.CLOUD.display(loc, .1f, .1f, .1f, .5f, 350);
				}
			}
		}
		if(coolLava){ // Checks to see if lava cooling is enabled (CoolLava is set to true in config)
			// Lava within 5 blocks of the ball becomes obsidian, but only when CoolLava is true.
			for(Block b : GeneralMethods.getBlocksAroundPoint(loc, 5)){ // creates a list of blocks around the ability's location
				if(b.getType() == Material.LAVA || b.getType() == Material.STATIONARY_LAVA){ // checks if any of the blocks around are lava
					b.setType(Material.OBSIDIAN); // changes block to obsidian
				}
			}
		}
	}
	
	public String getAuthor() { 
		return "ExampleAuthor";
	}

	public String getVersion() {
		return "v1.0";
	}
	
	public String getDescription() {
		return getName() + " " + getVersion()+ " Developed by " + getAuthor() + "\nCloudburst is a very strong airbending move, "
		+ "to start using this technique start condensing the air around you by holding shift.\nAfter the air has been let go,"
		+ " un-sneak to throw a condensed ball of air forawrd exploding on contact with a block, or entity, throwing "
		+ "all entitys around the impact back!";
	}
	public void load() {
		
		FileConfiguration c = ConfigManager.defaultConfig.get();

		// Sets default config values
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Damage", 6);
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Range", 45);
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.Cooldown", 3000);
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.KnockBack", 1.5);
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.ChargeTime", 6000);
		c.addDefault("ExtraAbilities.ExampleAuthor.Air.CloudBurst.CoolLava", true);
			
		ConfigManager.defaultConfig.save();
		// A second save runs 20 ticks after the first.
		ProjectKorra.plugin.getServer().getScheduler().runTaskLater(ProjectKorra.plugin, new Runnable() {
		@Override
		public void run() {
				ConfigManager.defaultConfig.save(); // Saves default values
		}
		}, 20L);
		
		ProjectKorra.plugin.getServer().getLogger().info(getName() + " " + getVersion() + "Developed by " + getAuthor() + " has been enabled!");

		perm = new Permission("bending.ability.CloudBurst"); // Creates the ability permission, granted by default
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		perm.setDefault(PermissionDefault.TRUE);
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new CloudBurstListener(), ProjectKorra.plugin); // registers listener
	}
	public void stop() {
		
		ProjectKorra.plugin.getServer().getLogger().info(getName() + " " + getVersion() + "Developed by " + getAuthor() + " has been disabled!");
		// This removes the permission created in load, so load must have run first.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(perm);
		super.remove();
	}
}
