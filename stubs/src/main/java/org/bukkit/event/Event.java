// Stand-in for the Minecraft server API (Bukkit): an event; each concrete kind keeps its own HandlerList.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
