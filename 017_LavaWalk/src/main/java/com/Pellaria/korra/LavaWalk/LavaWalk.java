/*
 * Turns lava under a player into a configured solid block that reverts to lava after a delay. Each
 * construction is one pass: it checks that the player may use the ability, picks the 3x3 area one
 * block below the player, swaps lava there for TempBlocks and records when each one should revert.
 * The three static maps are shared by all passes and players. revert and handleStunned are polled
 * each tick to restore expired blocks and end expired stuns, and removeAll restores everything at
 * once.
 */
package com.Pellaria.korra.LavaWalk;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.AvatarState;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class LavaWalk {

	/**
	 * Read once by the static block, which needs LavaWalkInfo.c to be set already.
	 * Material.getMaterial gives null for an unknown name, and the constructor then falls back to
	 * STONE.
	 */
	private static Material material;
	/**
	 * Milliseconds a turned block lasts after its last pass; the default is 5000.
	 */
	private static Long revert;
	/**
	 * Maps each turned block to its absolute revert time. A concurrent map lets revert remove
	 * entries while it loops over them.
	 */
	private static ConcurrentHashMap<Block, Long> revertblocks = new ConcurrentHashMap<Block, Long>();
	/**
	 * Holds players whose area touched lava on the last pass. It is cleared for a player as soon
	 * as one of the nine blocks is neither lava nor tracked.
	 */
	public static ConcurrentHashMap<Player, LavaWalk> instances = new ConcurrentHashMap<Player, LavaWalk>();
	/**
	 * Maps each player to the time their stun ends; usable refuses stunned players.
	 */
	public static ConcurrentHashMap<Player, Long> stunned = new ConcurrentHashMap<Player, Long>();

	static {
		material = Material
				.getMaterial(LavaWalkInfo.c.get().getString("Abilities.LavaWalk.LavaWalked_block"));
		revert = LavaWalkInfo.c.get().getLong("Abilities.LavaWalk.Revert_Time");
	}

	public LavaWalk(Player player) {
		if (!usable(player)) {
			return;
		}
		// The block layer under the player's feet.
		Location origin = player.getLocation().clone().subtract(0, 1, 0);
		
		if(material == null) {
			material = Material.STONE;
		}
		
		if (AvatarState.isAvatarState(player) || player.hasPotionEffect(PotionEffectType.SPEED)) {
			Location newOrigin = origin.clone();
			// Zero pitch keeps the direction horizontal. Facing south (yaw 0) gives (0, 0, 1), so
			// the area moves 2 blocks ahead in +z.
			newOrigin.setPitch(0f);
			origin = origin.add(newOrigin.getDirection().multiply(2));
		}
		// x and z each run over -1, 0, 1, giving nine blocks.
		for (int x = -1; x < 2; x++) {
			for (int z = -1; z < 2; z++) {
				Block block = origin.clone().add(x, 0, z).getBlock();
				if (EarthMethods.isLava(block)) {
					if (!instances.containsKey(player)) {
						instances.put(player, this);
					}
					ParticleEffect.LAVA.display(block.getLocation(), 0.1f, 0f, 0.1f, 0.2f, 3);
					new TempBlock(block, material, (byte) 0);
					// With now at 10000 ms and revert 5000, the block reverts once the time passes
					// 15000.
					revertblocks.put(block, System.currentTimeMillis() + revert);
				}else {
					// A block that is neither lava nor one turned by LavaWalk means the player left the lava.
					if(!revertblocks.containsKey(block)) {
						instances.remove(player);
					}else {
						// Walking over a turned block again restarts its timer. With 5000, it reverts 5 s
						// after the last pass.
						revertblocks.put(block, System.currentTimeMillis() + revert);
					}
				}
			}
		}
	}

	public static void stun(Player player, long stuntime) {
		// Math.abs keeps the end in the future: -2500 gives now + 2500.
		stunned.put(player, System.currentTimeMillis() + Math.abs(stuntime));
	}

	public static void handleStunned() {
		for (Player player : stunned.keySet()) {
			long stun = stunned.get(player);
			if (System.currentTimeMillis() >= stun) {
				stunned.remove(player);
			}
		}
	}

	public static boolean usable(Player player) {

		if (!GeneralMethods.canBend(player.getName(), "LavaWalk")) {
			return false;
		}

		if (GeneralMethods.isRegionProtectedFromBuild(player, "LavaWalk", player.getLocation())) {
			return false;
		}

		if (!GeneralMethods.hasPermission(player, "LavaWalk")) {
			return false;
		}

		if (!EarthMethods.canLavabend(player)) {
			return false;
		}

		if (stunned.containsKey(player)) {
			return false;
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	public static void revert(boolean ignoretime) {
		for (Block block : revertblocks.keySet()) {
			long time = revertblocks.get(block);
			if (System.currentTimeMillis() > time || ignoretime) {
				// Sound and particles play only if the block still has the configured material.
				if (block.getType().equals(material)) {
					block.getWorld().playSound(block.getLocation(), Sound.LAVA, 5, 5);
					ParticleEffect.LAVA.display(block.getLocation(), 0.1f, 0.1f, 0.1f, 0.1f, 2);
				}
				if (TempBlock.isTempBlock(block)) {
					TempBlock.revertBlock(block, Material.AIR);
				}
				// The entry is dropped even if the block is no longer a TempBlock, so it stops
				// being tracked.
				revertblocks.remove(block);
			}
		}
	}

	public static void removeAll() {
		// Blocks are restored before the maps are cleared; otherwise their revert times would be
		// lost.
		revert(true);
		revertblocks.clear();
		stunned.clear();
		instances.clear();
	}
}
