/*
 * A lava ability that turns the block a player sneaks at into a temporary magma source and then,
 * after a click gives it a horizontal heading, lays a trail of temporary magma across the ground.
 * Each progress tick after the click moves the location along the heading, finds the surface block
 * there and places magma on it. Every placed block, and the source itself, reverts on a delayed
 * Bukkit task revertTime seconds later. The shared static config must be filled by load() before
 * any instance is built, and the listener drives each instance through setDirection and
 * setClicked.
 */
package me.pellaria.magmaline;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.LavaAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.util.TempBlock;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MagmaLine extends LavaAbility implements AddonAbility {

	/**
	 * Shared by all instances; config() dereferences it, so load() must run before the first
	 * constructor call.
	 */
	private static Config config;
	/**
	 * Kept static so stop() unregisters the same listener object that load() registered.
	 */
	private static MagmaLineListener listener;
	
	private Location loc;
	/**
	 * sourceRevertCalled makes sure the source's revert task is scheduled only once, on the first
	 * tick after the click.
	 */
	private boolean clicked = false, sourceRevertCalled = false;
	private Vector direction;
	private TempBlock temp;
	private int length = 0, maxLength, revertTime;
	private long cooldown;
	private boolean control;

	public MagmaLine(Player player, Block source) {
		super(player);

		// Returning before start() leaves the targeted block untouched and the ability never
		// progresses.
		if (!isEarthbendable(source)) {
			return;
		}
		
		this.loc = source.getLocation();
		this.temp = new TempBlock(source, Material.MAGMA, (byte)0);
		
		this.maxLength = config().getInt("Abilities.MagmaLine.MaxLength");
		this.revertTime = config().getInt("Abilities.MagmaLine.RevertTime");

		this.cooldown = config().getLong("Abilities.MagmaLine.Cooldown");
		this.control = config().getBoolean("Abilities.MagmaLine.Controllable");
		// In avatar state the defaults change, for example a max length of 25 becomes 50, a revert
		// time of 10 becomes 20 seconds, and the cooldown drops to 100.
		if (bPlayer.isAvatarState()) {
            this.control = true;
            this.cooldown = 100;
            this.maxLength *= 2;
            this.revertTime *= 2;
        }

		start();
	}

	public long getCooldown() {
		return cooldown;
	}

	public Location getLocation() {
		return this.loc;
	}

	public String getName() {
		return "MagmaLine";
	}

	public boolean isHarmlessAbility() {
		return false;
	}

	public boolean isSneakAbility() {
		return false;
	}

	public void progress() {
		if (player == null) {
			remove();
			return;
		} else if (!player.isOnline() || player.isDead()) {
			remove();
			return;
		}
		
		// Until a click arrives, each tick only checks the player, and the magma source stays in
		// place.
		if (this.clicked) {
			if (!sourceRevertCalled) {
				sourceRevertCalled = true;
				BukkitRunnable run = new BukkitRunnable() {
					@Override
					public void run() {
						temp.revertBlock();
					}
				};
				// revertTime is in seconds and Bukkit delays are in ticks, so 10 seconds becomes
				// 200 ticks.
				run.runTaskLater(ProjectKorra.plugin, revertTime * 20);
			}

			if (this.control) {
				if (player.isSneaking()) {
					// Each sneaking tick adds the horizontal look vector to the heading, so turning
					// builds up gradually.
					this.direction = this.direction.add(player.getLocation().getDirection().setY(0));
				}
			}

			// Normalizing makes each step exactly one block, however long the summed heading has
			// grown. A cleared heading leaves the line where it is until it is steered again.
			if (this.direction.lengthSquared() > 0) {
				this.loc = this.loc.add(this.direction.normalize());
			}
			// Counts every tick after the click, including ticks with no heading, so even a
			// stalled line ends. With a max length of 25, removal happens on the 26th tick before
			// anything is placed.
			this.length++;

			if (this.length > this.maxLength) {
				remove();
				return;
			}
			
			Block top = GeneralMethods.getTopBlock(this.loc, 1);
			
			// A block that is already magma is skipped for this tick, so the line doesn't stack
			// temporary blocks on its own trail.
			if (top.getType().equals(Material.MAGMA)) {
				return;
			}
			
			// If the top block can't be bent, the line either stops or drops one block lower,
			// first clearing a transparent top block to temporary air.
			if (!isEarthbendable(top)) {
				if (!isEarthbendable(top.getRelative(BlockFace.DOWN))) {
					// A zero heading halts movement, but length keeps counting up to removal.
					this.setDirection(new Vector(0, 0, 0));
					return;
				} else {
					if (this.isTransparent(top)) {
						TempBlock tb = new TempBlock(top, Material.AIR, (byte)0);
						BukkitRunnable run = new BukkitRunnable() {
							@Override
							public void run() {
								tb.revertBlock();
							}
						};
						run.runTaskLater(ProjectKorra.plugin, this.revertTime * 20);
					}
					
					top = top.getRelative(BlockFace.DOWN);
				}
			}
			
			// Magma is placed only where the space above is open air.
			if (top.getRelative(BlockFace.UP).getType().equals(Material.AIR)) {
				TempBlock tb = new TempBlock(top, Material.MAGMA, (byte)0);
				BukkitRunnable run = new BukkitRunnable() {
					@Override
					public void run() {
						tb.revertBlock();
					}
				};
				run.runTaskLater(ProjectKorra.plugin, this.revertTime * 20);
			}
		}
	}

	public void remove() {
		// The cooldown is added on every removal, including when a new sneak replaces the line.
		super.remove();
		
		this.bPlayer.addCooldown(this);
	}
	
	/**
	 * Reverts the source at once, instead of waiting for the delayed task.
	 */
	public void revertSource() {
		this.temp.revertBlock();
	}

	public void setDirection(Vector direction) {
		// The vector is cloned before setY, so the caller's look vector stays unchanged and the
		// heading stays horizontal.
		this.direction = direction.clone().setY(0);
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public String getAuthor() {
		return "ExampleDev";
	}

	public String getVersion() {
		return "1.1";
	}

	public void load() {
		MagmaLine.config = new Config(new File("ExampleDev.yml"));
		
		FileConfiguration c = config.get();
		
		// SourceRadius is read only by the listener, as the targeting range for the source block.
		c.addDefault("Abilities.MagmaLine.MaxLength", 25);
		c.addDefault("Abilities.MagmaLine.RevertTime", 10);
		c.addDefault("Abilities.MagmaLine.SourceRadius", 4);
		c.addDefault("Abilities.MagmaLine.Cooldown", 4000);
		c.addDefault("Abilities.MagmaLine.Controllable", true);
		
		config.save();
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener = new MagmaLineListener(), ProjectKorra.plugin);
		
		// Registered only when it is absent. The TRUE default grants the ability to all players
		// unless they are denied it.
		if (ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.magmaline") == null) {
			ProjectKorra.plugin.getServer().getPluginManager().addPermission(new Permission("bending.ability.magmaline"));
			ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.magmaline").setDefault(PermissionDefault.TRUE);
		}
	}

	public void stop() {
		HandlerList.unregisterAll(listener);
	}
	
	public static FileConfiguration config() {
		return MagmaLine.config.get();
	}

	@Override
	public String getDescription() {
		return "Sneak at an earthbendable block and then click in any direction to create a line of magma blocks.";
	}
}
