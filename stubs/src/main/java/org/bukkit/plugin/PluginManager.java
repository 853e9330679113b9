// Stand-in for the Minecraft server API (Bukkit): plug-ins by name, permissions with their defaults, and
// event dispatch to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPermission(Permission perm) {
		String key = perm.getName().toLowerCase();
		if (permissions.containsKey(key)) {
			throw new IllegalArgumentException("The permission " + key + " is already defined!");
		}
		permissions.put(key, perm);
	}

	public Permission getPermission(String name) {
		return permissions.get(name.toLowerCase());
	}

	public void removePermission(Permission perm) {
		removePermission(perm.getName());
	}

	public void removePermission(String name) {
		permissions.remove(name.toLowerCase());
	}

	public Set<Permission> getPermissions() {
		return new LinkedHashSet<>(permissions.values());
	}

	/** Each @EventHandler method goes into the HandlerList of its event type (or of the nearest
	 * superclass that declares getHandlerList). */
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new LinkedHashSet<>(Set.of(listener.getClass().getMethods()));
		methods.addAll(Set.of(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				continue;
			}
			m.setAccessible(true);
			handlerList(m.getParameterTypes()[0]).register(new HandlerList.Handler(listener, m, eh));
		}
	}

	private static HandlerList handlerList(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Method get = c.getDeclaredMethod("getHandlerList");
				get.setAccessible(true);
				return (HandlerList) get.invoke(null);
			} catch (NoSuchMethodException e) {
				// look further up
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No HandlerList for " + type.getName());
	}

	/** Calls the handlers in priority order; a handler that ignores cancelled events skips them. An
	 * exception in a handler is printed and the rest still run, as on a server. */
	public void callEvent(Event event) {
		for (HandlerList.Handler h : event.getHandlers().getHandlers()) {
			if (!h.method().getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			if (h.annotation().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
				continue;
			}
			try {
				h.method().invoke(h.listener(), event);
			} catch (InvocationTargetException e) {
				System.out.println("[server] Could not pass event " + event.getEventName() + " to "
						+ h.listener().getClass().getName() + ": " + e.getCause());
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
