/*
 * Fires a lava projectile from a source block toward a targeted entity or point. It moves one
 * block per server tick and briefly turns each block it passes into lava. Each placed block goes
 * into a shared static map with an expiry time, and a repeating task reverts the expired entries.
 * load() must run before any shot is built, because it creates the config that the instance fields
 * read.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.LavaAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.TempBlock;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class LavaShot extends LavaAbility implements AddonAbility {
	
	public static Config config;
	/**
	 * Maps each lava block placed by any shot to the time in milliseconds after which revert() may
	 * restore it.
	 */
	public static ConcurrentHashMap<TempBlock, Long> revertblocks = new ConcurrentHashMap<TempBlock, Long>();
	private Vector direction;
	private double distance;
	private boolean hasHit;
	private Location source;
	
	private double range = config.get().getDouble("Abilities.LavaShot.Range");
	private double damage = config.get().getDouble("Abilities.LavaShot.Damage");	
	private long cooldown = config.get().getLong("Abilities.LavaShot.Cooldown");
	
	public LavaShot(Player player, Block b) {
		super(player);
		
		source = b.getLocation().add(0, 1, 0);
		// An entity the caster targets within 10 blocks takes priority; otherwise the shot aims at
		// the point the caster looks at, up to range.
		Entity ent = GeneralMethods.getTargetedEntity(player, 10);
		if (ent != null) {
			direction = GeneralMethods.getDirection(source, ent.getLocation());
		} else {
			direction = GeneralMethods.getDirection(source, GeneralMethods.getTargetedLocation(player, range));
		}
		
		bPlayer.addCooldown(this);
		start();
	}

	@Override
	public void progress() {
		if (player == null) {
			remove();
			return;
		}
		
		if (!player.isOnline() || player.isDead()) {
			remove();
		} else if (distance >= range || hasHit ) {
			remove();
			return;
		} else {
			this.progressThrowingLava();
		}
	}
	
	private void progressThrowingLava() {
		// The loop body runs once, so each tick moves the shot one block. With the default range
		// of 30, distance becomes 30 on the 30th call and the shot is removed before moving, so it
		// covers 29 blocks.
		for (int i = 1; i < 2; i++) {
			distance++;
			if (distance >= range || hasHit) {
				remove();
				return;
			}

			// normalize() changes direction in place, and add() moves source itself, so the stored
			// location advances.
			source = source.add(direction.normalize().multiply(1));
			
			// Water, or a region the caster may not build in, ends the shot without placing lava
			// there.
			if (isWater(source.getBlock()) || GeneralMethods.isRegionProtectedFromBuild(player, "LavaShot", source)) {
				hasHit = true;
				return;
			} else if (GeneralMethods.isSolid(source.getBlock()) && !isEarthbendable(player, source.getBlock())) {
				hasHit = true;
				return;
			} else {
				//lava the area
				playEarthbendingSound(source);
				TempBlock tb = new TempBlock(source.getBlock(), Material.LAVA, (byte) 0);
				revertblocks.put(tb, System.currentTimeMillis() + 200);
				// Every living entity within 1.3 blocks except the caster is hurt, and any hit
				// ends the shot on the next tick.
				for (Entity entity : GeneralMethods.getEntitiesAroundPoint(source, 1.3)) {
					if (entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {
						damage((LivingEntity) entity);
					}
				}
			}
		}
	}
	
	private void damage(LivingEntity entity) {
		DamageHandler.damageEntity(entity, player, damage, this);
		hasHit = true;
	}
	
	/**
	 * With ignoretime false, only expired blocks are restored; with true, every logged block is.
	 * Entries can be removed during the loop because the map is a ConcurrentHashMap.
	 */
	public static void revert(boolean ignoretime) {
		for (TempBlock block : revertblocks.keySet()) {
			long time = revertblocks.get(block);
			if (System.currentTimeMillis() >= time || ignoretime) {
				block.revertBlock();
				revertblocks.remove(block);
			}
		}
	}
	
	@Override
	public void load() {
		// Defaults are added and then saved, so the file holds every key that the shot and the
		// listener read.
		config = new Config(new File("ExampleAuthor.yml"));
		FileConfiguration c = config.get();
		c.addDefault("Abilities.LavaShot.Cooldown", 2000);
		c.addDefault("Abilities.LavaShot.Damage", 1);
		c.addDefault("Abilities.LavaShot.Range", 30);
		c.addDefault("Abilities.LavaShot.SourceRange", 7);
		c.addDefault("Abilities.LavaShot.EarthSource", true);
		c.addDefault("Abilities.LavaShot.Description", "Sneak at lava or earth to pick a source, or hold a lava bucket, then click to shoot lava. Click again to steer the shot.");
		config.save();
		
		ProjectKorra.plugin.getLogger().info("LavaShot ability loaded!");
		// The listener and the per-tick revert task are created only after the config exists,
		// since both read it.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new LavaShotListener(), ProjectKorra.plugin);
		ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new LavaShotManager(), 0, 1L);
	}

	@Override
	public void stop() {
		LavaShot.revert(true);
	}
	
	@Override
	public long getCooldown() {
		return cooldown;
	}

	@Override
	public Vector getDirection() {
		return direction;
	}
	
	@Override
	public Location getLocation() {
		return source;
	}

	@Override
	public String getName() {
		return "LavaShot";
	}

	@Override
	public boolean isEnabled() {
		return true;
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
	public String getAuthor() {
		return "ExampleAuthor";
	}
	
	@Override
	public String getDescription() {
		return config.get().getString("Abilities.LavaShot.Description");
	}
	
	@Override
	public String getVersion() {
		return "1.0";
	}

	public void setDirection(Vector direction) {
		this.direction = direction;
	}

}
