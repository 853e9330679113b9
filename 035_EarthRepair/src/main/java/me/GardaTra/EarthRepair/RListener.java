/*
 * Resets the damage of a held stone, iron or gold tool when a player who may bend Repair
 * right-clicks the block of the matching material, and turns that block into air. Each interact
 * event passes through RMethods checks in order: bending permission, tool membership, then
 * tool-to-block match. While RMethods' lists are empty, no item passes the membership check.
 */
package me.GardaTra.EarthRepair;

import com.projectkorra.ProjectKorra.TempBlock;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class RListener implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		final Player player = event.getPlayer();
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			final Block block = event.getClickedBlock();
			if (RMethods.canRepair(player)) {
				ItemStack it = player.getItemInHand();
				// Returning here keeps unlisted items out of isRepairBlock, where they would map
				// to AIR.
				if(!RMethods.isApplicableItem(it.getType())) {
					return;
				}
				Material item = it.getType();
				// Durability holds the damage taken, so 0 means fully repaired
				if(RMethods.isRepairBlock(item, block.getType()) && it.getDurability() > 0) {
					// For example, an iron pickaxe with damage 120 that right-clicks an IRON_BLOCK
					// goes to damage 0.
					it.setDurability((short) 0);
					// The clicked block is replaced with AIR through a ProjectKorra TempBlock.
					new TempBlock(block, Material.AIR, (byte) 0);
				}				
			}
		}
	}
}
