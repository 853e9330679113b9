package me.GardaTra.AirGlide;

import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.airbending.AirMethods;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class AirGlide {

    // Calls the playerGlide where it starts sending the player flying in a
    // direction.
    // Also fires the event so other plugins can cancel the event acting with
    // AirGlide
    public static void playerGlide(Player player, PlayerMoveEvent event) {
        if (!AGMethods.canAirGlide(player)) {
            return;
        } else if (AGMethods.moveEventCalculated(event)) {
            // The event is fired only after both checks pass, so listeners see only real glide
            // attempts.
            AirGlideEvent agevent = new AirGlideEvent(player);
            ProjectKorra.plugin.getServer().getPluginManager().callEvent(agevent);
            if (agevent.isCancelled()) {
                return;
            }
            player.setAllowFlight(true);
            // The look direction is scaled to length 0.2, then Y is set to 0.08. For example,
            // looking level east gives (0.2, 0.08, 0), which replaces the fall.
            player.setVelocity(player.getEyeLocation().getDirection().normalize().multiply(0.2).setY(0.08));
            // Creative and spectator players keep flight. All other game modes lose it right after
            // the push.
            if (player.getGameMode() != GameMode.CREATIVE && player.getGameMode() != GameMode.SPECTATOR) {
                player.setAllowFlight(false);
            }
            AirMethods.playAirbendingParticles(player.getLocation(), 5);
        }
    }
}
