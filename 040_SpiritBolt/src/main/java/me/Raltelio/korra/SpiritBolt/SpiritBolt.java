/*
 * Fires a projectile bolt from just above the caster's feet along their facing direction, moving
 * it one step per progress call. The constructor checks that the player can bend, reads config in
 * setFields and then starts the ability. Each progress call checks range, then nearby living
 * entities, then solid blocks, and only then moves the bolt and draws particles. An entity hit
 * damages and ignites the target, plays explosion effects and ends the ability. A block hit sets a
 * collided state that applies the cooldown and later removes the ability.
 */
package me.Raltelio.korra.SpiritBolt;

import com.soldator.jedcore.JCMethods;
import com.soldator.jedcore.JedCore;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AvatarAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class SpiritBolt extends AvatarAbility implements AddonAbility {
	
	static String permission = "bending.ability.SpiritBolt";
	/**
	 * Prefix for every config key this ability reads and sets defaults for, e.g. path +
	 * "Cooldown".
	 */
	static String path = "ExtraAbilities.SampleAuthor.SpiritBolt.";
	private long cooldown;
	private double speed;
	private double damage;
	private boolean ignite;
	private Location location;
	private Location origin;
	private Vector direction;
	private double range;
	private boolean damageBlocks;
	private boolean regenBlocks;
	private long time;
	private long regenTime;
	/**
	 * Once true, progress only applies the cooldown and waits for removal; the bolt no longer
	 * moves.
	 */
	private boolean hasCollided;
	/**
	 * Keeps the cooldown from being added again on each tick spent in the collided state.
	 */
	private boolean setCooldown;
	private static int power;
	private double radius;
	private boolean blockdamage;
	private Block block;

	public SpiritBolt(Player player) {
		super(player);

		if (!bPlayer.canBend(this)) {
			return;
		}

		setFields();
		start();
	}

	public void setFields() {
		cooldown = ConfigManager.getConfig().getLong(path + "Cooldown");
		// Read as a long and widened; with the default 80 and 1.1 blocks per step, the bolt ends
		// after about 73 steps.
		this.range = ConfigManager.getConfig().getLong(path + "Range");
		this.speed = 1.1;
		this.damage = ConfigManager.getConfig().getLong(path + "Damage");
		// One block above the feet, so the bolt starts near body height rather than at ground
		// level.
		this.origin = player.getLocation().clone().add(0, 1, 0);
		this.location = origin.clone();
		this.direction = player.getLocation().getDirection();
		this.time = System.currentTimeMillis();
		this.hasCollided = false;
		this.setCooldown = false;
		this.radius = 3;
		// Block damage follows JedCore's SpiritBeam setting, not a SpiritBolt key.
		blockdamage = JedCore.plugin.getConfig().getBoolean("Abilities.Avatar.SpiritBeam.BlockDamage.Enabled");
	}

	@Override
	public long getCooldown() {
		return cooldown;
	}

	@Override
	public Location getLocation() {
		return null;
	}

	@Override
	public String getName() {
		return "SpiritBolt";
	}

	@Override
	public String getDescription() {
		return "Many Avatars after Korra discovered a way to manipulate SpiritBeams-, (This description is really corny, so let's just cut to the chase). Just spam left click as fast as you can.";
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	@Override
	public boolean isSneakAbility() {
		return false;
	}

	public boolean isIgnite() {
		return ignite;
	}

	public void setIgnite(boolean ignite) {
		this.ignite = ignite;
	}

	@Override
	public void progress() {
		if (!bPlayer.canBendIgnoreBinds(this)) {
			remove();
			return;
		}

		// Checked before hits, so a bolt past its range ends with a cooldown even when a target is
		// near.
		if (origin.distance(location) > range) {
			bPlayer.addCooldown(this);
			remove();
			return;
		}

		if (hasCollided) {
			if (!setCooldown) {
				bPlayer.addCooldown(this);
				setCooldown = true;
			}
			// time is set in setFields or createExplosion, so this waits regenTime milliseconds
			// from then.
			if (System.currentTimeMillis() > time + regenTime) {
				remove();
			}
			return;
		}

		// The first living entity near the bolt, other than the caster, takes the hit
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(location, 2)) {
			if (entity instanceof LivingEntity) {
				if (entity.getUniqueId() == player.getUniqueId())
					continue;
				DamageHandler.damageEntity(entity, damage, this);
				entity.setFireTicks(100);
				createExplosion(location, power, damage);
				bPlayer.addCooldown(this);
				remove();
				return;
			}
		}

		// Tested before moving, so the bolt only advances through non-solid blocks.
		if (location.getBlock().getType().isSolid()) {
			location.getWorld().createExplosion(location, 0.0F);
			if (blockdamage) {
				// Blocks within radius 3 of the impact become air as TempBlocks that revert after
				// 5000 ms; blocks JedCore marks unbreakable are skipped.
				for (Location loc : GeneralMethods.getCircle(location, (int) radius, 0, false, true, 0)) {
					if (!JCMethods.isUnbreakable(loc.getBlock())) {
						new TempBlock(loc.getBlock(), Material.AIR, (byte)0).setRevertTime(5000L);
					}
				}
			}
			hasCollided = true;
			return;
		}
		// getDirection gives a unit vector, so each step moves the bolt 1.1 blocks.
		location.add(direction.clone().multiply(speed));
		ParticleEffect.WITCH_MAGIC.display(location, 0.2F, 0.2F, 0.2F, 0.0F, 6);
		ParticleEffect.BLOCK_CRACK.display(
				new ParticleEffect.BlockData(Material.PORTAL, (byte) 2), (float) Math.random() / 3.0F,
				(float) Math.random() / 3.0F, (float) Math.random() / 3.0F, 0.1F, 1, location, 100.0D);
		ParticleEffect.BLOCK_CRACK.display(
				new ParticleEffect.BlockData(Material.PORTAL, (byte) 2), direction, 0.1F, location,
				100.0D);
		ParticleEffect.WITCH_MAGIC.display(location, 0.2F, 0.2F, 0.2F, 0.0F, 1);
		ParticleEffect.WITCH_MAGIC.display(location, (float) Math.random() / 3.0F,
				(float) Math.random() / 3.0F, (float) Math.random() / 3.0F, 0.0F, 1);

	}

	/**
	 * Records the hit time and shows effects; with damageBlocks set it also plays a zero-power
	 * explosion and, if regenBlocks is set, reverts TempBlocks in a circle of the given size.
	 */
	private void createExplosion(Location loc, int size, double damage) {
		time = System.currentTimeMillis();
		explosion(loc);
		if (damageBlocks) {
			loc.getWorld().createExplosion(loc, 0.0F);
			if (regenBlocks)
				for (Location l : GeneralMethods.getCircle(loc, size, size, false, true, 0)) {
					if (TempBlock.isTempBlock(l.getBlock())) {
						TempBlock.revertBlock(l.getBlock(), Material.AIR);
						TempBlock.removeBlock(l.getBlock());
					}
				}
		}
	}

	/**
	 * The portal burst uses the bolt's own location, while the large explosion and sound use loc.
	 */
	public void explosion(Location loc) {
		ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(
				Material.PORTAL, (byte) 2), direction, 0.1F, location,
				100.0D);
		ParticleEffect.EXPLOSION_LARGE.display((float) Math.random(),
				(float) Math.random(), (float) Math.random(), 0.5F, 5,
				loc, 257.0D);
		loc.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1.0F, 1.0F);
	}

	@Override
	public String getAuthor() {
		return "SampleAuthor";
	}

	@Override
	public String getVersion() {
		return "v1.0.0";
	}

	@Override
	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new SpiritBoltListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(getName() + " " + getVersion() + " by " + getAuthor() + " loaded!");
		// addDefault fills only keys missing from the config; saving writes them to the file.
		ConfigManager.getConfig().addDefault(path + "Cooldown", 7000L);
		ConfigManager.getConfig().addDefault(path + "Range", 80L);
		ConfigManager.getConfig().addDefault(path + "Damage", 3L);
		ConfigManager.defaultConfig.save();
	}

	@Override
	public void stop() {
	}
}
