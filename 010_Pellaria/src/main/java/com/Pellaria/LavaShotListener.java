/*
 * Turns player input into LavaShot actions: sneaking picks a lava or earth block as a source, and
 * a click either fires a new shot or steers the one already flying. Picked sources are kept per
 * player until a click uses them or a new sneak replaces them. Without a pick, a click spends a
 * lava bucket instead. The source range and earth option are read once, when load() builds the
 * listener.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.ability.EarthAbility;
import com.projectkorra.projectkorra.ability.ElementalAbility;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class LavaShotListener implements Listener {

	/**
	 * Holds the source block each player has picked; an earth source has already been turned into
	 * lava.
	 */
	private ConcurrentHashMap<Player, Block> lavablock = new ConcurrentHashMap<Player, Block>();
	private int sourcerange = LavaShot.config.get().getInt("Abilities.LavaShot.SourceRange");
	private boolean earthsource = LavaShot.config.get().getBoolean("Abilities.LavaShot.EarthSource");
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		if (CoreAbility.hasAbility(player, LavaShot.class)) {
			LavaShot abil = CoreAbility.getAbility(player, LavaShot.class);
			// Adding the look direction blends the turn: a current direction of (1,0,0) plus a
			// look of (0,0,1) normalizes to about (0.71,0,0.71).
			abil.setDirection(abil.getDirection().add(player.getLocation().getDirection()).normalize());
		} else if (BendingPlayer.getBendingPlayer(player).canBend(CoreAbility.getAbility("LavaShot"))) {
			if (lavablock.containsKey(player)) {
				// The picked source is fired, then set back and forgotten, so each pick gives one
				// shot.
				new LavaShot(player, lavablock.get(player));
				TempBlock.revertBlock(lavablock.get(player), Material.AIR);
				lavablock.remove(player);
			} else if (!lavablock.containsKey(player) && hasLavaBucket(player)) {
				// A bucket shot uses the block two blocks ahead along the look direction, one
				// block above the feet; LavaShot then raises the start by one more block.
				new LavaShot(player, player.getLocation().add(0, 1, 0).add(player.getLocation().getDirection().normalize().multiply(2)).getBlock());
				removeLava(player);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSneak(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		if (BendingPlayer.getBendingPlayer(player).canBend(CoreAbility.getAbility("LavaShot"))) {
			if (player.isSneaking()) {
				if (lavablock.containsKey(player)) {
					// A previously picked block that was turned into lava goes back to what it was
					// before it is dropped; a natural block is left as it is.
					if (TempBlock.isTempBlock(lavablock.get(player))) {
						TempBlock.get(lavablock.get(player)).revertBlock();
					}
					lavablock.remove(player);
				}
				
				if (ElementalAbility.isLava(player.getTargetBlock(null, sourcerange))) {
					lavablock.put(player, player.getTargetBlock(null, sourcerange));
					ParticleEffect.LAVA.display(player.getTargetBlock(null, sourcerange).getLocation(), 0.2F, 0, 0.2F, 0.2F, 10);
				}
				
				// An earth pick overwrites any lava pick made just above. It becomes a lava block
				// with no expiry, which stays until a click or the next sneak reverts it.
				if (earthsource && EarthAbility.isEarthbendable(player, player.getTargetBlock(null, sourcerange))) {
					lavablock.put(player, player.getTargetBlock(null, sourcerange));
					new TempBlock(player.getTargetBlock(null, sourcerange), Material.LAVA, (byte) 0);
				}
			}
		}
	}
	
	private boolean hasLavaBucket(Player player) {
		PlayerInventory pi = player.getInventory();
		if (pi.contains(Material.LAVA_BUCKET)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void removeLava(Player player) {
		PlayerInventory pi = player.getInventory();
		// One lava bucket is swapped for one empty bucket.
		pi.removeItem(new ItemStack(Material.LAVA_BUCKET, 1));
		pi.addItem(new ItemStack(Material.BUCKET, 1));
	}
	
}
