/*
 * Tracks one sneak-driven filling session per player. The constructor registers a session only if
 * the held item is a glass bottle or bucket and the rain conditions hold. progressAll, run each
 * tick, advances every session. Each progress call re-checks the player, held item and weather,
 * cancels the session on any failure, and once filltime has passed turns one held item into its
 * filled form. All sessions share the static instances map.
 */
package com.WelvoVex.Condensation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Condensation {

	/**
	 * Keyed by player, so a new session replaces any earlier one for the same player.
	 */
	private static ConcurrentHashMap<Player, Condensation> instances = new ConcurrentHashMap<>();

	private static final long filltime = 2000;
	private static final Material[] fillables = { Material.GLASS_BOTTLE, Material.BUCKET };

	private Player player;
	private ItemStack items;
	private long time;

	public Condensation(Player player) {
		this.player = player;
		this.items = player.getItemInHand();
		this.time = System.currentTimeMillis();

		if (isFillable(items.getType())) {
			if (!CMethods.canUseCondensation(player))
				return;
			instances.put(player, this);
		}
	}

	private void progress() {
		if (player.isDead() || !player.isOnline()) {
			cancel();
			return;
		} else if (!player.isSneaking()) {
			cancel();
			return;
		}
		// Switching the held item restarts the fill timer.
		if (!items.equals(player.getItemInHand())) {
			time = System.currentTimeMillis();
			items = player.getItemInHand();
		}

		if (!isFillable(items.getType())) {
			cancel();
			return;
		}

		if (!CMethods.canUseCondensation(player)) {
			cancel();
			return;
		}

		// Example: a session starting at t=0 fills once the clock passes 2000 ms, then restarts
		// the timer, so it fills about one item every two seconds.
		if (System.currentTimeMillis() > time + filltime) {
			fill();
			time = System.currentTimeMillis();
		}

		if (Math.random() < 0.3)
			CMethods.playCondensationSound(player.getLocation());
		CMethods.playCondensationParticles(player.getLocation());
	}

	private void cancel() {
		instances.remove(player);
	}

	private static boolean isFillable(Material material) {
		return Arrays.asList(fillables).contains(material);
	}

	@SuppressWarnings("deprecation")
	private void fill() {
		ItemStack filled = getFilled(items);
		// Filled items that don't fit in the inventory are dropped at eye level.
		HashMap<Integer, ItemStack> cantfit = player.getInventory().addItem(filled);
		for (int id : cantfit.keySet()) {
			player.getWorld().dropItem(player.getEyeLocation(), cantfit.get(id));
		}
		int amount = items.getAmount();
		if (amount == 1) {
			player.getInventory().clear(player.getInventory().getHeldItemSlot());
			ItemStack inhand = player.getItemInHand();
			player.setItemInHand(new ItemStack(inhand.getType(), inhand.getAmount() -1));
		} else {
			player.getInventory().setItemInHand(
					new ItemStack(player.getItemInHand().getType(), player.getItemInHand().getAmount() - 1));
		}

	}
	
	private ItemStack getFilled(ItemStack is) {
		ItemStack filled = null;
		if (items.getType() == Material.GLASS_BOTTLE) {
			filled = new ItemStack(Material.POTION, 1);
		} else if (items.getType() == Material.BUCKET) {
			filled = new ItemStack(Material.WATER_BUCKET, 1);
		}
		return filled;
	}

	public static void progressAll() {
		// Sessions cancelled during the loop are removed without breaking it, because
		// ConcurrentHashMap iterators tolerate changes made while iterating.
		for (Player player : instances.keySet()) {
			instances.get(player).progress();
		}
	}

	public static void removeAll() {
		instances.clear();
	}

}
