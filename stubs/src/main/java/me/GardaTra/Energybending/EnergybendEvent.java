// Stand-in for the Energybending add-on: the event it fires when an energybender removes or restores a
// target's bending; the console's `restore PLAYER` fires a RESTORED one.
package me.GardaTra.Energybending;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnergybendEvent extends Event implements Cancellable {
	public enum Result {
		REMOVED, RESTORED
	}

	private static final HandlerList handlers = new HandlerList();
	private final Player energybender, target;
	private final Result result;
	private boolean cancelled;

	public EnergybendEvent(Player energybender, Player target, Result result) {
		this.energybender = energybender;
		this.target = target;
		this.result = result;
	}

	public Player getTarget() { return target; }
	public Result getResult() { return result; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
