/*
 * Runs a sneak-held earthbending ability. On creation it grabs a random earth, sand or metal block
 * near the player, turns it into a temporary air block and starts. Each tick, progress first
 * orbits a particle cluster two blocks around the player's eyes, hurting nearby entities until its
 * hit points run out. Once the listener calls setSpinning(false), the cluster flies along the
 * player's look direction instead. Releasing sneak ends it either way, and remove schedules the
 * grabbed block's return and the cooldown.
 */
package me.pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.EarthAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.earthbending.EarthArmor;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.TempBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class EarthRing extends EarthAbility implements AddonAbility {

	/**
	 * Shared by all instances and assigned only in load, so setFields and getCooldown need load to
	 * have run first.
	 */
	public static Config config;
	
	/**
	 * range counts ticks of flight, not blocks, and hitpoints drops by one per spin hit.
	 */
	private int hitpoints, grabRadius, range = 0, maxRange;
	/**
	 * angle is the orbit position in radians, advanced once per spinning tick.
	 */
	private double damage, spDmg, speed, spin, angle = 0;
	/**
	 * Material of the grabbed block, used only to colour the particles.
	 */
	private Material m;
	/**
	 * Non-null only when a source block was taken, which remove relies on.
	 */
	private TempBlock tb;
	private boolean spinning = true;
	private Location center;
	
	public EarthRing(Player player) {
		super(player);
		
		// Removing here happens before tb is set, so no cooldown is charged.
		if (!bPlayer.canBend(this)) {
			remove();
			return;
		}
		
		setFields();
		// The source lies within grabRadius of the player's feet but at least 2 blocks away.
		Block source = getRandomEarthBlock(player, player.getLocation(), grabRadius, true, true, true);
		
		if (source != null) {
			m = source.getType();
			tb = new TempBlock(source, Material.AIR, (byte)0);
			
			start();
		} else {
			remove();
			return;
		}
		
	}

	public void setFields() {
		this.hitpoints = config.get().getInt("Abilities.EarthRing.HitPoints");
		this.grabRadius = config.get().getInt("Abilities.EarthRing.GrabRadius");
		this.damage = config.get().getDouble("Abilities.EarthRing.ShotDamage");
		this.spDmg = config.get().getDouble("Abilities.EarthRing.SpinDamage");
		this.speed = config.get().getDouble("Abilities.EarthRing.ShootSpeed");
		this.spin = config.get().getDouble("Abilities.EarthRing.SpinSpeed");
		this.maxRange = config.get().getInt("Abilities.EarthRing.MaxRange");
	}
	
	@Override
	public long getCooldown() {
		return config.get().getLong("Abilities.EarthRing.Cooldown");
	}

	@Override
	public Location getLocation() {
		return center;
	}

	@Override
	public String getName() {
		return "EarthRing";
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	@Override
	public boolean isSneakAbility() {
		return true;
	}

	@Override
	public void progress() {
		if (player == null) {
			remove();
			return;
		}
		
		if (!player.isOnline() || player.isDead()) {
			remove();
			return;
		}
		
		// Releasing sneak ends the ability in both phases, even mid-flight.
		if (!player.isSneaking()) {
			remove();
			return;
		}
		
		if (spinning) {
			center = player.getEyeLocation().clone();
			double x, z;
			
			// With the default SpinSpeed of 8, angle grows by π/8 per tick, so one lap takes 16
			// ticks.
			x = Math.cos(angle);
			z = Math.sin(angle);
			
			center.add(x * 2, 0, z * 2);
			displayParticles();
			
			angle += Math.PI / spin;
			
			// At most one living entity other than the player is hurt per tick, costing one hit
			// point each time; an entity that stays within 2 blocks keeps costing points, so the
			// default 5 last five ticks of contact.
			for (Entity e : GeneralMethods.getEntitiesAroundPoint(center, 2)) {
				
				if (e instanceof LivingEntity && e.getEntityId() != player.getEntityId()) {
					
					DamageHandler.damageEntity(e, player, spDmg, this);
					hitpoints--;
					
					break;
				}
			}
			
			if (hitpoints <= 0) {
				remove();
			}
			
			return;
		}
		
		// The direction is read every tick, so the shot follows where the player currently looks,
		// starting from the last orbit position.
		Vector direction = player.getLocation().getDirection().clone();
		
		center = center.add(direction.normalize().multiply(speed));
		range++;
		
		// maxRange limits ticks, so the defaults of 25 ticks at 1.7 blocks each give about 42.5
		// blocks of travel.
		if (range > maxRange) {
			remove();
			return;
		}
		
		displayParticles();
		
		// The first qualifying entity within 1.5 blocks takes the shot damage, and the ability
		// ends at once.
		for (Entity e : GeneralMethods.getEntitiesAroundPoint(center, 1.5)) {
			
			if (e instanceof LivingEntity && e.getEntityId() != player.getEntityId()) {
				
				DamageHandler.damageEntity(e, player, damage, this);
				
				remove();
				return;
			}
		}
	}

	public void displayParticles() {
		Color color = Color.fromRGB(EarthArmor.getColor(m));
		// strips the "Color:[rgb0x" prefix and trailing "]" to leave the hex digits
		String hex = color.toString().substring(12, color.toString().length() - 1);
		
		// Offsets run from -0.4 to 0.4 in steps of 0.2, a 5×5×5 cube of 125 points; each shows a
		// particle with a 30% chance, about 37 per call.
		for (double x = -0.4; x < 0.5; x += 0.2) {
			for (double y = -0.4; y < 0.5; y += 0.2) {
				for (double z = -0.4; z < 0.5; z += 0.2) {
					
					if (Math.random() < 0.3) {
						Location clone = center.clone().add(x, y, z);
						
						GeneralMethods.displayColoredParticle(clone, hex, 0F, 0F, 0F);
					}
				}
			}
		}
	}
	
	/**
	 * Visits the surrounding blocks in random order, each index once, and returns the first block
	 * whose block above is transparent and whose type matches an enabled earth, sand or metal
	 * flag; returns null if none does.
	 */
	public static Block getRandomEarthBlock(Player player, Location location, int radius, boolean earth, boolean sand, boolean metal) {
		List<Integer> checked = new ArrayList<Integer>();
		List<Block> blocks = GeneralMethods.getBlocksAroundPoint(location, radius);
		
		for (int i = 0; i < blocks.size(); i++) {
			int index = new Random().nextInt(blocks.size());
			
			// Redraws until an unchecked index comes up, so later passes need more redraws as
			// checked fills.
			while (checked.contains(index)) {
				index = new Random().nextInt(blocks.size());
			}
			
			checked.add(index);
			
			Block block = blocks.get(index);
			
			if (block == null) {
				continue;
			} else if (block.getLocation().distance(location) < 2) {
				continue;
			}
			
			if (isTransparent(player, block.getRelative(BlockFace.UP))) {
				
				if (isEarth(block) && earth) {
					
					return block;
				} else if (isSand(block) && sand) {
					
					return block;
				} else if (isMetal(block) && metal) {
					
					return block;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The listener passes false on an arm swing; nothing here sets it back to true.
	 */
	public void setSpinning(boolean spin) {
		this.spinning = spin;
	}
	
	@Override
	public void remove() {
		super.remove();
		
		if (tb != null) {
			// The air block reverts 10000 ms after removal.
			tb.setRevertTime(10000L);
			bPlayer.addCooldown(this);
		}
	}

	@Override
	public String getAuthor() {
		return "Kestrel";
	}

	@Override
	public String getDescription() {
		return "Using advanced techniques, this ability allows the bender to create a small block of stones and earth moving around their body. "
				+ "This acts as a shield and can be turned offensive, and automatically sources the block it will use.";
	}

	@Override
	public String getInstructions() {
		return "Sneak while on or near earthbendable blocks to make earth circle you, click to shoot the earth in the direction you are looking.";
	}

	@Override
	public String getVersion() {
		return "1.0.3";
	}

	@Override
	public void load() {
		config = new Config(new File("Kestrel.yml"));
		FileConfiguration c = config.get();
		
		// Cooldown is in milliseconds; HitPoints and MaxRange count hits and ticks as progress
		// uses them.
		c.addDefault("Abilities.EarthRing.Cooldown", 6000);
		c.addDefault("Abilities.EarthRing.HitPoints", 5);
		c.addDefault("Abilities.EarthRing.GrabRadius", 4);
		c.addDefault("Abilities.EarthRing.ShotDamage", 2);
		c.addDefault("Abilities.EarthRing.SpinDamage", 1);
		c.addDefault("Abilities.EarthRing.ShootSpeed", 1.7);
		c.addDefault("Abilities.EarthRing.SpinSpeed", 8);
		c.addDefault("Abilities.EarthRing.MaxRange", 25);
		
		config.save();
		
		ProjectKorra.getCollisionInitializer().addLargeAbility(this);
		ProjectKorra.getCollisionInitializer().addRemoveSpoutAbility(this);
		
		// The listener creates instances on sneak and switches them to shooting on a swing.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new EarthRingListener(), ProjectKorra.plugin);
		
		// Added only when not yet registered, granted to everyone by default.
		if (ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.earthring") == null) {
			Permission perm = new Permission("bending.ability.earthring");
			perm.setDefault(PermissionDefault.TRUE);
			
			ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
		}
	}

	@Override
	public void stop() {
	}

}
