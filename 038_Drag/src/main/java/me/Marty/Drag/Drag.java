/*
 * Runs a sneak-held air ability that, on each tick while its player stays online, alive and
 * sneaking, pulls dropped items toward the player, turns nearby arrow entities into arrow items
 * pulled the same way, and breaks fully grown crops around them. load() must run before any
 * instance is built, because it creates the static Config the constructor reads. It also registers
 * DragListener, which creates instances on sneak, and looks up CoreProtect for logging crop
 * breaks. Ending the ability through remove() always puts it on cooldown.
 */
package me.Marty.Drag;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AirAbility;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;
import java.util.Arrays;

import net.coreprotect.CoreProtect;
import net.coreprotect.CoreProtectAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Drag extends AirAbility implements AddonAbility {

	/**
	 * Shared by every instance; null when CoreProtect is missing, disabled or below API version 4,
	 * and then crop breaks go unlogged.
	 */
	private static CoreProtectAPI cpAPI;
	/**
	 * Set only in load(); the constructor and config() dereference it, so using either before
	 * load() throws a NullPointerException.
	 */
	private static Config config;
	private double pullSpeed;
	private int radius;
	private long cooldown;
	/**
	 * Block types progress() may break; which growth value counts as ripe is chosen per type
	 * there.
	 */
	private Material[] crops = { Material.BEETROOT_BLOCK, Material.CARROT, Material.POTATO, Material.SUGAR_CANE_BLOCK, Material.CROPS };
	
	public Drag(Player player) {
		super(player);
		
		this.pullSpeed = config.get().getDouble("Abilities.Drag.PullSpeed");
		this.radius = config.get().getInt("Abilities.Drag.Radius");
		this.cooldown = config.get().getLong("Abilities.Drag.Cooldown");
		
		// Hands the instance to ProjectKorra, which then calls progress() each tick until
		// remove().
		start();
	}
	
	@Override
	public long getCooldown() {
		return this.cooldown;
	}

	@Override
	public Location getLocation() {
		return this.player.getLocation();
	}

	@Override
	public String getName() {
		return "Drag";
	}
	
	@Override
	public boolean isHarmlessAbility() {
		return true;
	}
	
	@Override
	public boolean isSneakAbility() {
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void progress() {
		// Each of these exits goes through remove(), so every way the ability ends also starts its
		// cooldown.
		if (this.player == null) {
			remove();
			return;
		} else if (!this.player.isOnline() || this.player.isDead()) {
			remove();
			return;
		}
		
		if (!this.player.isSneaking()) {
			remove();
			return;
		}
		
		for (Entity e : GeneralMethods.getEntitiesAroundPoint(player.getLocation(), this.radius)) {
			// The ground check only applies to players who can sandbend
			if (isEarth(e.getLocation().clone().subtract(0, 1, 0).getBlock()) || !this.bPlayer.canSandbend() || isSand(e.getLocation().clone().subtract(0, 1, 0).getBlock()) || e.getLocation().clone().subtract(0, 1, 0).getBlock().getType() == Material.SOIL) {
				if (e instanceof Item) {
					// Normalising makes the speed independent of distance: with the default config
					// each item moves at 0.675 blocks per tick toward the player.
					Vector dir = GeneralMethods.getDirection(e.getLocation(), this.player.getLocation());
					e.setVelocity(dir.normalize().multiply(this.pullSpeed));
            		e.getWorld().spawnParticle(Particle.SPELL, e.getLocation(), 3, 0.2, 0.2, 0.2, 0);
				} else if (e instanceof Arrow) {
					// Location is taken before removal so the replacement item drops exactly where
					// the arrow was; from the next tick it is pulled like any other item.
					Location l = e.getLocation();
					e.remove();
					Item i = e.getWorld().dropItem(l, new ItemStack(Material.ARROW, 1));
					Vector dir = GeneralMethods.getDirection(i.getLocation(), this.player.getLocation());
					i.setVelocity(dir.normalize().multiply(this.pullSpeed));
				}
			}
		}
		
		// Uses the same radius as the entity pull, so crops and items are reached out to the same
		// distance.
		for (Location l : GeneralMethods.getCircle(player.getLocation(), radius, 2, false, false, 0)) {
			if (Arrays.asList(crops).contains(l.getBlock().getType())) {
				Block b = l.getBlock();
				// Only fully grown crops are broken (beetroot is grown at 3, the others at 7)
				if (b.getData() == (b.getType() == Material.BEETROOT_BLOCK ? 3 : 7)) {
					// Logged before the break so CoreProtect records the crop's type and data
					// rather than the air left behind.
					if (cpAPI != null) cpAPI.logRemoval(player.getName(), l, b.getType(), b.getData());
					b.breakNaturally();
				}
			}
		}
	}

	@Override
	public void remove() {
		super.remove();

		// Applied on every removal, including releasing sneak or logging out.
		this.bPlayer.addCooldown(this);
	}
	
	public static FileConfiguration config() {
		return config.get();
	}

	@Override
	public String getAuthor() {
		return "Original by AuthorOne, modified by AuthorTwo";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}
	
	public void load() {
		// A relative path, so Drag.yml is resolved against the server's working directory.
		config = new Config(new File("Drag.yml"));
		FileConfiguration c = config.get();
		c.addDefault("Abilities.Drag.Cooldown", 1000);
		// Evaluates to 0.675.
		c.addDefault("Abilities.Drag.PullSpeed", 1.35 / 2);
		c.addDefault("Abilities.Drag.Radius", 18);
		config.save();

		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new DragListener(), ProjectKorra.plugin);
		Permission perm = new Permission("bending.ability.drag");
		// Bukkit rejects adding a permission name that already exists, so it is only added when
		// absent.
		if (ProjectKorra.plugin.getServer().getPluginManager().getPermission(perm.getName()) == null) {
			ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
			perm.setDefault(PermissionDefault.TRUE);
		}
		
		cpAPI = loadCoreProtect();
		if (cpAPI != null) cpAPI.testAPI();
	}
	
	private CoreProtectAPI loadCoreProtect() {
		Plugin plugin = ProjectKorra.plugin.getServer().getPluginManager().getPlugin("CoreProtect");
		
		// The type check before the cast means another plugin registered under this name yields
		// null rather than a ClassCastException.
		if (plugin == null || !(plugin instanceof CoreProtect)) return null;
		
		CoreProtectAPI cp = ((CoreProtect) plugin).getAPI();
		
		if (!cp.isEnabled()) return null;
		if (cp.APIVersion() < 4) return null;
		
		return cp;
	}

	@Override
	public void stop() {
		
	}

	@Override
	public String getDescription() {
		return "By bending the Air, Airbenders can drag items from their environment.";
	}

}
