/*
 * A cancellable Bukkit event that AirGlide.playerGlide fires before pushing a player into a glide.
 * If any listener sets cancelled to true, the glide is skipped for that move. It stores only the
 * player and the flag, and the other getters read live from the player or ProjectKorra on each
 * call. The static handlers list is returned by both getHandlers and getHandlerList, which Bukkit
 * needs to dispatch the event.
 */
package me.GardaTra.AirGlide;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class AirGlideEvent extends Event implements Cancellable {

    // standard HandlerList, required in Bukkit Events
    private static final HandlerList handlers = new HandlerList();

    // fields that are required for looking up information about an event.
    private Player player;
    /**
     * Starts false, so the glide goes ahead unless a listener sets it.
     */
    private boolean cancelled;

    // Start of constructor for the event
    public AirGlideEvent(Player evplayer) {
        this.player = evplayer;

    }

    public Player getPlayer() {
        return player;
    }

    public String getPlayerName() {
        return player.getName();
    }

    public String getPlayerUUID() {
        return player.getUniqueId().toString();
    }

    public String getPlayerDisplayName() {
        return player.getDisplayName();
    }

    public String getPlayerIP() {
        return player.getAddress().getHostName();
    }

    public GameMode getPlayerGameMode() {
        return player.getGameMode();
    }

    /**
     * True for a player who bends all four elements or who holds either avatar permission, with
     * the element lookups checked first.
     */
    public boolean isPlayerAvatar() {
        if (GeneralMethods.isBender(this.getPlayerName(), Element.Air)
                && GeneralMethods.isBender(this.getPlayerName(), Element.Fire)
                && GeneralMethods.isBender(this.getPlayerName(), Element.Earth)
                && GeneralMethods.isBender(this.getPlayerName(), Element.Water)) {
            return true;
        } else if (player.hasPermission("bending.avatar")) {
            return true;
        } else if (player.hasPermission("bending.ability.AvatarState")) {
            return true;
        } else {
            return false;
        }
    }

    public BendingPlayer getBPlayer() {
        return GeneralMethods.getBendingPlayer(this.getPlayerName());
    }

    /**
     * Listeners see the state from before the glide, because playerGlide fires this event before
     * it turns on allowFlight.
     */
    public boolean canPlayerFly() {
        if (player.isFlying()) {
            return true;
        } else if (player.getAllowFlight()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
