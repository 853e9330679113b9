// Stand-in for the bending plug-in (old generation): its helper methods, computed from the players'
// bending state and the world (the world helpers are inherited from the host's shared ones).
package com.projectkorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import standin.Helpers;
import standin.Host;

public class Methods extends Helpers {
	/** The bending player of an online player, or null. */
	public static BendingPlayer getBendingPlayer(String player) {
		return Bukkit.getPlayer(player) == null ? null : BendingPlayer.of(player);
	}

	/** The ability bound to the held slot, or null. */
	public static String getBoundAbility(Player player) {
		return BendingPlayer.of(player.getName()).getAbilities().get(player.getInventory().getHeldItemSlot() + 1);
	}

	/** The player holds the ability's permission and element, is not chi-blocked and the ability is not
	 * on cooldown. */
	public static boolean canBend(String player, String ability) {
		Player p = Bukkit.getPlayer(player);
		if (p == null || !p.hasPermission("bending.ability." + ability)) {
			return false;
		}
		BendingPlayer bp = getBendingPlayer(player);
		return !bp.isOnCooldown(ability) && !bp.isChiBlocked() && Host.holdsElementOf(p, ability);
	}

	public static boolean isBender(String player, Element element) {
		return getBendingPlayer(player) != null && getBendingPlayer(player).hasElement(element);
	}

	public static boolean isChiBlocked(String player) {
		return getBendingPlayer(player) != null && getBendingPlayer(player).isChiBlocked();
	}

	public static boolean abilityExists(String ability) {
		return Host.elementOf(ability) != null;
	}

	/** Unbinds the abilities of elements the player no longer has. */
	public static void removeUnusableAbilities(String player) {
		Player p = Bukkit.getPlayer(player);
		BendingPlayer.of(player).getAbilities().values().removeIf(ability -> !Host.holdsElementOf(p, ability));
	}

	/** The bending state lives in memory on the stand-in, so there is nothing to write. */
	public static void saveElements(BendingPlayer player) {
	}

	public static boolean isWeapon(Material type) {
		return type.name().matches(".*_(SWORD|AXE|PICKAXE|SPADE|HOE)");
	}

	/** Water, ice, snow and plants. */
	public static boolean isWaterbendable(Block block, Player player) {
		return isWater(block) || switch (block.getType()) {
			case ICE, PACKED_ICE, SNOW, SNOW_BLOCK, LONG_GRASS, DOUBLE_PLANT, RED_ROSE, YELLOW_FLOWER, SAPLING, LEAVES,
					VINE -> true;
			default -> false;
		};
	}

	/** Draws nothing (no renderer). */
	public static void playAirbendingParticles(Location location, int amount) {
	}
}
