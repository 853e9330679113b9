/*
 * Holds the two tests that AirGlide.playerGlide runs on each move. canAirGlide checks the player's
 * state and bending rights, and moveEventCalculated checks whether the move is a fall over air.
 * playerGlide only looks at the move after canAirGlide passes.
 */
package me.GardaTra.AirGlide;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class AGMethods {

    // do all of the many comparisons and calculations for if a player is in a spot
    // to glide.
    public static boolean moveEventCalculated(PlayerMoveEvent event) {
        Location from = event.getFrom();
        Location to = event.getTo();
        // The block position drops the fraction before stepping down one block, so leaving from y
        // 70.4 looks at the block at y 69.
        Location below = from.getBlock().getLocation().clone().add(0, -1, 0);
        // Only a downward move counts, so level walking or rising over air never starts a glide.
        if (to.getY() < from.getY()) {
            if (below.getBlock().getType() == Material.AIR) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean canAirGlide(Player player) {
        BendingPlayer bender = GeneralMethods.getBendingPlayer(player.getName());
        // The first failing check returns false, so a player who is not sneaking never reaches the
        // bending or region lookups.
        if (!player.isSneaking()) {
            return false;
        } else if (bender.isChiBlocked()) {
            return false;
        } else if (bender.isPermaRemoved()) {
            return false;
        } else if (!bender.getElements().contains(Element.Air)) {
            return false;
        } else if (!GeneralMethods.canBend(player.getName(), "AirGlide")) {
            return false;
        } else if (!"AirGlide".equalsIgnoreCase(GeneralMethods.getBoundAbility(player))) {
            return false;
        } else if (GeneralMethods.isRegionProtectedFromBuild(player, "AirGlide", player.getLocation())) {
            return false;
        } else {
            return true;
        }
    }

}
