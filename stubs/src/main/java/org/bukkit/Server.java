// Stand-in for the Minecraft server API (Bukkit): the stand-in server. It holds the one world, the
// players, the plug-ins and the scheduler, and runs the tick: scheduled tasks, the host's per-tick work,
// then the entities' own motion. A tick waits until 50 ms after the previous one.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Runnable> tickHooks = new ArrayList<>();
	private long lastTick = System.currentTimeMillis();

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public List<World> getWorlds() { return List.of(world); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Logger getLogger() { return consoleLogger("server"); }

	/** A logger that prints each line to the console as "[name] message". */
	public static Logger consoleLogger(String name) {
		Logger logger = Logger.getLogger(name);
		if (logger.getUseParentHandlers()) {
			logger.setUseParentHandlers(false);
			logger.addHandler(new Handler() {
				@Override
				public void publish(LogRecord r) {
					System.out.println("[" + name + "] " + r.getMessage());
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
		}
		return logger;
	}
	public Collection<Player> getOnlinePlayers() { return world.getPlayers(); }

	public Player getPlayer(String name) {
		for (Player p : world.getPlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Player getPlayer(UUID id) {
		for (Player p : world.getPlayers()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** Work the host does on every tick after the scheduled tasks (such as progressing abilities). */
	public void addTickHook(Runnable hook) {
		tickHooks.add(hook);
	}

	public void tick() {
		long wait = lastTick + 50 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastTick = System.currentTimeMillis();
		scheduler.tick();
		tickHooks.forEach(Runnable::run);
		for (Entity e : world.getEntities()) {
			e.tick();
		}
		world.purgeEntities();
		world.setFullTime(world.getFullTime() + 1);
	}
}
