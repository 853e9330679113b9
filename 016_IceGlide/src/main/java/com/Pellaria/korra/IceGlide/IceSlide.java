/*
 * Tracks players who started an ice slide and, on each scheduler tick, pushes those who are
 * sneaking on ice forward along the direction they are looking. Listen adds players to the static
 * map when they move while sneaking, and Runner calls progressAll every tick. progressAll drops
 * dead or offline players and otherwise runs the slide pass. The speed and packed-ice flag are
 * read from Info.c when the class loads, so Info.configure must have run first.
 */
package com.Pellaria.korra.IceGlide;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class IceSlide {

	/**
	 * Keyed by player, so building a new instance for the same player replaces the entry instead
	 * of adding one. The concurrent map lets progressAll iterate while progress removes entries.
	 */
	public static ConcurrentHashMap<Player, IceSlide> instances = new ConcurrentHashMap<Player, IceSlide>();
	private Player player;
	/**
	 * Both settings are read once, at class load, so later config edits do not change these
	 * fields.
	 */
	private static boolean PACKEDICE = Info.c.get().getBoolean("Abilities.IceSlide.PackedIce_Sliding");
	private static double speed = Info.c.get().getDouble("Abilities.IceSlide.Speed");

	public IceSlide(Player player) {
		this.player = player;

		createInstance();
	}

	private void createInstance() {
		instances.put(player, this);
	}

	private void progress() {
		if (player != null) {
			if (!player.isDead() && player.isOnline()) {
				slide(Bukkit.getServer());
			} else {
				// Only dead or offline players are removed; a player who stops sneaking stays in
				// the map.
				instances.remove(player);
			}
		}
	}

	/**
	 * Pushes every player in every world who holds a slide and still passes the ability's checks, so
	 * each live instance repeats the whole pass.
	 */
	private static void slide(Server server) {
		for (World world : server.getWorlds()) {
			for (Player player : world.getPlayers()) {
				if (!instances.containsKey(player) || !new Listen().usable(player)) {
					continue;
				}
				if (GeneralMethods.getBendingPlayer(player.getName()).hasElement(Element.Water)) {
    				if (WaterMethods.canIcebend(player)) {
						Vector direction = player.getLocation().getDirection();
						if (isOnIce(player)) {
							if (player.isSneaking()) {
								// Normalizing first makes the push length equal to speed for any
								// look direction. With the default 1.6 the velocity has magnitude
								// 1.6, including any upward or downward component.
								player.setVelocity(direction.normalize().multiply(speed));
								ParticleEffect.SNOW_SHOVEL.display(player.getLocation(), 0.3F, 0.1F, 0.3F, 0.0F, 20);
								WaterMethods.playIcebendingSound(player.getLocation());
							}
						}
					} else {
						continue;
					}
				} else {
					continue;
				}
			}
		}
	}

	public static void progressAll() {
		for (Player player : instances.keySet()) {
			if (player != null) {
				instances.get(player).progress();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean isOnIce(Player player) {
		// Checks the block one below the feet. For example, standing on packed ice returns true
		// only when PACKEDICE is true.
		if (!player.getLocation().subtract(0, 1, 0).getBlock().getType().equals(Material.ICE)) {
			if (PACKEDICE) {
				if (!player.getLocation().subtract(0, 1, 0).getBlock().getType().equals(Material.PACKED_ICE)) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
