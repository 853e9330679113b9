/*
 * Runs the skate itself. An arm swing while sprinting with EarthSkate bound, on suitable ground,
 * swaps the player's boots for named leather "Earth Shoes", marks the player in both maps and
 * starts repeating tasks. One task pushes the player forward every 3 ticks, and a stop task checks
 * every 2 ticks for leaving, sneaking or bad ground, then restores the boots. A nonzero time adds
 * a one-shot limit and a watcher that also reacts to death. The other handlers lock the boots
 * slot, restore boots on quit and remove Earth Shoes from death drops.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.earthbending.EarthMethods;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class EarthSkateListener implements Listener{
	
	/**
	 * These four are read once, when the listener is built, so later config edits do not reach
	 * this instance.
	 */
	public double speed = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.ExampleDev.EarthSkate.speed");
	public int cooldown = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.ExampleDev.EarthSkate.cooldown");
	/**
	 * Used as a tick delay for the time limit.
	 */
	public int time = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.ExampleDev.EarthSkate.time");
	public boolean nonsolid = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.ExampleDev.EarthSkate.ignoreNonsolidBlocks");
	
	/**
	 * Only the presence of a key matters; it marks an active skate and is removed when the skate
	 * ends.
	 */
	HashMap<UUID, Boolean> isSkating = new HashMap<>();

	/**
	 * The boots each skating player wore before the Earth Shoes.
	 */
	HashMap<UUID, ItemStack> boots = new HashMap<>();
	
	@EventHandler
	public void onclick(PlayerAnimationEvent e) {
		Player player = e.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		String ability = GeneralMethods.getBoundAbility(player);
		// PlayerAnimationEvent fires on an arm swing, which is how a left click is seen here.
		if (ability == null || !ability.equalsIgnoreCase("EarthSkate")) {
			return;
		}
		if (bPlayer.isOnCooldown("EarthSkate")) {
			return;
		}
		if (!GeneralMethods.canBend(player.getName(), "EarthSkate")) {
			return;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthSkate", player.getLocation())) {
			return;
		}
		// Stops a second click from starting another skate with a second set of tasks.
		if (isSkating.get(player.getUniqueId()) != null) {
			return;
		}
		if (!player.isSprinting()) {
			return;
		}
		// Needs non-metal earthbendable ground, and air at the feet unless nonsolid blocks are ignored
		if ((!EarthMethods.isEarthbendable(player, player.getLocation().clone().subtract(0, 1, 0).getBlock())
				|| EarthMethods.isMetal(player.getLocation().clone().subtract(0, 1, 0).getBlock())
				|| player.getLocation().getBlock().getType() != Material.AIR) &&
				(!EarthMethods.isEarthbendable(player, player.getLocation().clone().subtract(0, 1, 0).getBlock())
				|| EarthMethods.isMetal(player.getLocation().clone().subtract(0, 1, 0).getBlock())
				|| nonsolid == false)) {
			// E.g. in tall grass on dirt the feet block is not AIR, so with ignoreNonsolidBlocks
			// false both halves hold and the click is ignored; with it true the second half fails
			// and skating starts.
			return;
		}

		// Kept in a local so every ending path can put these exact boots back; it is null when
		// none are worn.
		ItemStack boot = player.getInventory().getBoots();
		ItemStack shoes = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta Shoesmeta = shoes.getItemMeta();
		Shoesmeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Earth Shoes");
		shoes.setItemMeta(Shoesmeta);
		player.getInventory().setBoots(shoes);

		EarthMethods.playEarthbendingSound(player.getLocation());

		isSkating.put(player.getUniqueId(), true);
		boots.put(player.getUniqueId(), boot);
		
		BukkitTask move = new BukkitRunnable() {

			@Override
			public void run() {
				// Y is zeroed but not renormalized: looking level gives horizontal speed 0.8,
				// looking 45 degrees down gives about 0.707 × 0.8 ≈ 0.57.
				player.setVelocity(player.getLocation().getDirection().setY(0).multiply(speed));
			}
		}.runTaskTimer(ProjectKorra.plugin, 0, 3);

		BukkitTask stop = new BukkitRunnable() {

			@Override
			public void run() {
				if (!player.isOnline() || player.isSneaking() || 
						(!EarthMethods.isEarthbendable(player, player.getLocation().clone().subtract(0, 1, 0).getBlock())
						|| (player.getLocation().getBlock().getType() != Material.AIR && nonsolid == false))) {
					move.cancel();
					isSkating.remove(player.getUniqueId());
					EarthMethods.playEarthbendingSound(player.getLocation());
					// Restores the boots captured at the start, not the map entry.
					player.getInventory().setBoots(boot);


					this.cancel();
				}

			}
		}.runTaskTimer(ProjectKorra.plugin, 0, 2);
		
		// The cooldown starts when skating begins, not when it ends.
		bPlayer.addCooldown("EarthSkate", cooldown);
		
		if (time != 0) {
			// A one-element array lets the timer reach the watcher, which is only created after
			// the timer and so cannot be a final local when the timer is built.
			BukkitTask[] watcher = new BukkitTask[1];
			BukkitTask timer = new BukkitRunnable() {

				@Override
				public void run() {
					// Ends everything at once when the time runs out: both repeating tasks, the
					// watcher and the skating mark, then puts the boots back.
					stop.cancel();
					move.cancel();
					watcher[0].cancel();
					isSkating.remove(player.getUniqueId());
					EarthMethods.playEarthbendingSound(player.getLocation());
					player.getInventory().setBoots(boot);

					this.cancel();
				}
			}.runTaskLater(ProjectKorra.plugin, time);

			watcher[0] = new BukkitRunnable() {

				@Override
				public void run() {
					if (!player.isOnline() || player.isDead() || player.isSneaking() || 
							(!EarthMethods.isEarthbendable(player, player.getLocation().clone().subtract(0, 1, 0).getBlock())
									|| (player.getLocation().getBlock().getType() != Material.AIR && nonsolid == false))) {
						// On death the saved boots are dropped at the spot rather than put back
						// on.
						if (player.isDead()) {
							move.cancel();
							stop.cancel();
							if (boot != null) {
								player.getWorld().dropItem(player.getLocation(), boot);
							}
						}
						// Cancels the time limit so it cannot fire after the skate has already
						// ended.
						timer.cancel();
						isSkating.remove(player.getUniqueId());

						this.cancel();
					}
				}
			}.runTaskTimer(ProjectKorra.plugin, 0, 2);
		}

	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The cast assumes whoever clicked is a Player.
		Player player = (Player) e.getWhoClicked();
		if (isSkating.get(player.getUniqueId()) != null) {
			// Slot 36 is the boots armor slot
			if (e.getSlot() == 36) {
				e.setCancelled(true);
			}
		}
	}
	/**
	 * The player's data is saved as he leaves, so a skater's own boots go back on here, before that.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		if (isSkating.get(player.getUniqueId()) != null) {
			// Uses the stored boots from the map, since the start method's local is out of reach
			// here.
			player.getInventory().setBoots(boots.get(player.getUniqueId()));
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		// Builds a stack identical to the Earth Shoes so equals can match it against each drop by
		// type, amount and meta.
		ItemStack shoes = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta Shoesmeta = shoes.getItemMeta();
		Shoesmeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Earth Shoes");
		shoes.setItemMeta(Shoesmeta);
		for (ItemStack i : e.getDrops()) {
			if (i.equals(shoes)) {
				// Turning the drop into AIR keeps the Earth Shoes from being left on the ground.
				i.setType(Material.AIR);
			}
		}
	}

}
