/*
 * Runs an area freezing effect around the block the caster is looking at. The constructor checks
 * that the player can bend, reads cooldown, radii and duration from the config, fixes the target
 * block's location and starts the ability. Each tick, progress looks for a waterbendable block
 * near that spot. If it finds one, it draws snow particles, slows and damages nearby living
 * entities, and ends with a cooldown once the duration has passed. If it finds none, it ends at
 * once.
 */
package me.dorvato.blizzard;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.WaterAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Blizzard extends WaterAbility implements AddonAbility {
	
	public static final String NAME = "Blizzard";
	
	private Block block;
	private Location endingLocation;
	/**
	 * range (6 blocks) limits only the target-block lookup in the constructor; hRadius and vRadius
	 * size the particle spread, and hRadius also sizes the entity search.
	 */
	private int range = 6, potDuration, vRadius, hRadius;
	private long cooldown;
	private double damage = 0.5;
	
	/**
	 * Milliseconds; sets both the ability's lifetime and the length of the slowness effect.
	 */
	private int duration;
	
	public Blizzard(Player player) {
		super(player);
		// Returning before start() means the ability never runs progress, so no cooldown is added.
		if (!this.bPlayer.canBend(this)) return;
		
		this.cooldown = ConfigManager.defaultConfig.get().getLong("AddonAbilities.FrostDev.Blizzard.Cooldown");
		
		this.hRadius = ConfigManager.defaultConfig.get().getInt("AddonAbilities.FrostDev.Blizzard.Radius.Horizontal");
		this.vRadius = ConfigManager.defaultConfig.get().getInt("AddonAbilities.FrostDev.Blizzard.Radius.Vertical");
		this.duration = ConfigManager.defaultConfig.get().getInt("AddonAbilities.FrostDev.Blizzard.Duration");
		
		// A null transparency set makes Bukkit treat only air as see-through, so the first solid
		// block within 6 blocks becomes the target.
		this.block = player.getTargetBlock(null, range);
		this.endingLocation = block.getLocation();
		
		start();
		
	}

	@Override
	public long getCooldown() {
		return this.cooldown;
	}

	@Override
	public Location getLocation() {
		return null;
	}

	@Override
	public String getName() {
		return "Blizzard";
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	@Override
	public boolean isSneakAbility() {
		return false;
	}

	@Override
	public void progress() {
		// The search runs every tick, so the effect stops as soon as no waterbendable block lies
		// within 10 blocks of the target.
		if (getValidSources() != null) {
			
			Block b = getValidSources();
			if (isWaterbendable(b.getType())) {
				
				// ring of snow particles around the target location
				for (int angle = 0; angle <= 360; angle += 4) {
					
					// Cloning keeps endingLocation fixed; angles 0 to 360 in steps of 4 give 91
					// points on a radius-1 circle.
					Location center = this.endingLocation.clone();
					double x = Math.cos(Math.toRadians(angle));
					double z = Math.sin(Math.toRadians(angle));
					center.setX(center.getX() + x);
					center.setZ(center.getZ() + z);
					
					// Player.spawnParticle shows the ring only to the caster.
					player.spawnParticle(Particle.SNOW_SHOVEL, center, 1, 0, 0, 0, 0.0001);
					
				}
				
				ParticleEffect.SNOW_SHOVEL.display(endingLocation, this.hRadius, this.vRadius, this.hRadius, 0.001f, 30);
				
				for (Entity e : GeneralMethods.getEntitiesAroundPoint(endingLocation, this.hRadius)) {
					
					if (e instanceof LivingEntity) {
						
						if (e.getEntityId() == this.player.getEntityId()) continue;
						
						LivingEntity entity = (LivingEntity) e;
						
						// With the default 6500 ms: 6500 / 1000 = 6 by integer division, times 20
						// gives 120 ticks; amplifier 4 is Slowness V.
						entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, ( this.duration / 1000 ) * 20, 4));
						// This runs every tick, so each entity inside the radius takes 0.5 damage
						// per tick.
						DamageHandler.damageEntity(entity, player, this.damage, this);	
					}
					
				}
				
				// The cooldown starts only when the ability ends here, at its timeout.
				if (this.getStartTime()+duration < System.currentTimeMillis()) {
					
					this.bPlayer.addCooldown(this);
					this.remove();
					
				}
				
				return;
				
			}
		}
		
		// With no waterbendable block near the target the cast ends.
		this.remove();
		
	}
	
	/**
	 * Returns the first waterbendable block within 10 blocks of the target, or null if there is
	 * none.
	 */
	public Block getValidSources() {
		for (Block b : GeneralMethods.getBlocksAroundPoint(endingLocation, 10)) {
			if (isWaterbendable(b.getType())) {
				return b;
			}
		}
		
		return null;
	}

	@Override
	public void stop() {
		return;

	}

	@Override
	public String getAuthor() {
		return "FrostDev";
	}

	@Override
	public String getVersion() {
		return "1.1.1";
	}
	
	@Override
	public void load() {
		// Registers the listener and writes default config and language entries; the constructor
		// later reads these keys.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new BlizzardListener(), ProjectKorra.plugin);
		
		ConfigManager.defaultConfig.get().addDefault("AddonAbilities.FrostDev.Blizzard.Cooldown", 8500);
		ConfigManager.defaultConfig.get().addDefault("AddonAbilities.FrostDev.Blizzard.Radius.Horizontal", 6);
		ConfigManager.defaultConfig.get().addDefault("AddonAbilities.FrostDev.Blizzard.Radius.Vertical", 5);
		ConfigManager.defaultConfig.get().addDefault("AddonAbilities.FrostDev.Blizzard.Duration", 	6500); //milliseconds
		ConfigManager.defaultConfig.get().addDefault("AddonAbilities.FrostDev.Blizzard.Range", 10);
		
		ConfigManager.languageConfig.get().addDefault("Abilities.Water.Blizzard.DeathMessage", "{victim} shivered to death from {attacker}'s {ability}!");
		ConfigManager.languageConfig.get().addDefault("Abilities.Water.Blizzard.Description", "The coolest move in a waterbender's arsenal, this allows the bender to freeze an entire area of enemies.");
		
	}
	
}
