// Stand-in for the Minecraft server API (Bukkit): static access to the one stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Hands out one Server built at class load; real Bukkit instead receives it once through
 * setServer.
 */
public final class Bukkit {
	private static final Server server = new Server();

	private Bukkit() {
	}

	public static Server getServer() { return server; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
