// Stand-in for the Minecraft server API (Bukkit): the handlers registered for one kind of event, in
// priority order.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HandlerList {
	/** One @EventHandler method of one listener. */
	public record Handler(Listener listener, Method method, EventHandler annotation) {
	}

	private static final List<HandlerList> all = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public HandlerList() {
		all.add(this);
	}

	/** Takes the listener out of every event's handlers. */
	public static void unregisterAll(Listener listener) {
		all.forEach(list -> list.unregister(listener));
	}

	public void register(Handler handler) {
		handlers.add(handler);
		handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
	}

	public void unregister(Listener listener) {
		handlers.removeIf(h -> h.listener() == listener);
	}

	public List<Handler> getHandlers() {
		return new ArrayList<>(handlers);
	}
}
