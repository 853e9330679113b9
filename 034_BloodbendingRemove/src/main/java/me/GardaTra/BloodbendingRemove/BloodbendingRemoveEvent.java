/*
 * Cancellable event fired by BloodbendRemove before a target loses elements, carrying the caster
 * and the target. Accessors read from the two Player objects on each call, so names, locations and
 * game modes reflect the moment of the call, not the moment of firing. HandlerList is static, as
 * Bukkit requires, and getHandlerList returns the same instance as getHandlers.
 */
package me.GardaTra.BloodbendingRemove;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class BloodbendingRemoveEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private Player target;
	/**
	 * False until a listener calls setCancelled(true); BloodbendRemove stops if it is true after
	 * callEvent.
	 */
	private boolean cancelled;

	public BloodbendingRemoveEvent(Player bloodbender, Player tplayer) {
		player = bloodbender;
		target = tplayer;
	} //BloodbendingRemoveEvent

	public Player getBloodbender() {
		return player;
	} //getBloodbender
	
	public Player getTarget() {
		return target;
	} //getTarget
	
	public String getBloodbenderName() {
		return player.getName();
	} //getBloodbenderName
	
	public String getTargetName() {
		return target.getName();
	} //getTargetName
	
	public String getBloodbenderUUID() {
		return player.getUniqueId().toString();
	} //getBloodbenderUUID
	
	public String getTargetUUID() {
		return target.getUniqueId().toString();
	} //getTargetUUID
	
	public String getBloodbenderDisplayName() {
		return player.getDisplayName();
	} //getBloodbenderDisplayName
	
	public String getTargetDisplayName() {
		return target.getDisplayName();
	} //getTargetDisplayName
	
	public String getBloodbenderIP() {
		// Returns the host name of the socket address, which may need a reverse lookup, not the
		// raw address text.
		return player.getAddress().getHostName();
	} //getBloodbenderIP
	
	public String getTargetIP() {
		return target.getAddress().getHostName();
	} //getTargetIP
	
	public GameMode getBloodbenderGameMode() {
		return player.getGameMode();
	} //getBloodbenderGameMode
	
	public GameMode getTargetGameMode() {
		return target.getGameMode();
	} //getTargetGameMode
	
	public BendingPlayer getBloodbenderBPlayer() {
		// Looks up the bending record by name on each call rather than storing it.
		return GeneralMethods.getBendingPlayer(getBloodbenderName());
	} //getBloodbenderBPlayer
	
	public BendingPlayer getTargetBPlayer() {
		return GeneralMethods.getBendingPlayer(getTargetName());
	} //getTargetBPlayer
	
	/**
	 * The caster's position, which BRListener uses as the particle origin.
	 */
	public Location getLocation() {
		return getBloodbender().getLocation();
	} //getLocation

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	} //isCancelled
	
	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	} //setCancelled

	@Override
	public HandlerList getHandlers() {
		return handlers;
	} //getHandlers

	public static HandlerList getHandlerList() {
		return handlers;
	} //getHandlerList
} //BloodbendingRemoveEvent
