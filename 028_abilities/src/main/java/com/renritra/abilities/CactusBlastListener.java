/*
 * Turns player input into CactusBlast actions. Sneaking with CactusBlast bound picks as the source
 * the first unprotected, non-temporary cactus along the line of sight, and an arm swing requests a
 * throw unless the ability is cooling down. A third handler catches tracked falling cactus blocks
 * about to turn into real blocks, and instead splatters them, deals splash damage, cancels the
 * placement and removes the entity.
 */
package com.renritra.abilities;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.ability.WaterAbility;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.util.Vector;

public class CactusBlastListener implements Listener {

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        // Only the sneak press selects, not the release.
        if (!e.isSneaking()) return;

        BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(e.getPlayer());

        if (bPlayer == null) return;

        if (bPlayer.canBend(CoreAbility.getAbility("CactusBlast")) &&
                bPlayer.getBoundAbility() != null &&
                bPlayer.getBoundAbility() == CoreAbility.getAbility("CactusBlast")) {
            // Range is RANGE scaled by the water night factor. Example: a factor of 1.5 with RANGE
            // 8 searches up to 12 blocks.
            Block b = getCactusSourceBlock(e.getPlayer(), WaterAbility.getNightFactor(
                e.getPlayer().getWorld()) * CactusBlast.RANGE);
            if (b != null) {
                CactusBlast.selectSource(e.getPlayer(), b.getLocation());
            }
        }

        return;
    }

    @EventHandler
    public void onHit(PlayerAnimationEvent e) {
        BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(e.getPlayer());

        if (bPlayer == null) return;

        if (bPlayer.canBend(CoreAbility.getAbility("CactusBlast")) &&
                bPlayer.getBoundAbility() != null &&
                bPlayer.getBoundAbility() == CoreAbility.getAbility("CactusBlast") &&
                !bPlayer.isOnCooldown(CoreAbility.getAbility("CactusBlast"))) {
            // tryThrow further checks the throw cap and that the source is still cactus.
            CactusBlast.tryThrow(e.getPlayer());
        }

        return;
    }

    @EventHandler
    public void EntityChangeBlockEvent(EntityChangeBlockEvent e) {
        // The owner of a landing block is unknown, so every player's list is searched. Cancelling
        // keeps the cactus from being placed as a block.
        if (e.getEntityType() == EntityType.FALLING_BLOCK) {
            for (UUID id: CactusBlast.entities.keySet()) {
                if (CactusBlast.entities.get(id).contains(e.getEntity())) {
                    CactusBlast.splatterCactus(e.getEntity().getLocation());
                    CactusBlast.splatterCactus(e.getEntity().getLocation());
                    CactusBlast.splatterCactus(e.getEntity().getLocation());
                    CactusBlast.splashDamage(Bukkit.getPlayer(id), e.getEntity().getLocation());
                    CactusBlast.entities.get(id).remove(e.getEntity());
                    e.setCancelled(true);
                    e.getEntity().remove();
                }
            }
        } else return;
    }

    /**
     * Returns the cactus the player is looking towards
     * @param player The player's eye location to use
     * @param range The range to check for cactus (assuming no blocks are in the way)
     * @return Returns the first cactus block that is seen, and null if none
     */
    public static Block getCactusSourceBlock(Player player, double range) {
        Location location = player.getEyeLocation();
        Vector vector = location.getDirection().clone().normalize();
        // Samples one point per whole block from the eye, inclusive of range, so a range of 8
        // checks 9 points.
        for (double i = 0; i <= range; i += 1) {
            Block block = location.clone().add(vector.clone().multiply(i)).getBlock();
            if (!GeneralMethods.isRegionProtectedFromBuild(player, "CactusBlast", block.getLocation())
                    && block.getType() == Material.CACTUS && !TempBlock.isTempBlock(block)) {
                return block;
            }
        }
        return null;
    }

}
