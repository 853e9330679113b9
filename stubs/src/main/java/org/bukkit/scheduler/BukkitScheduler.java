// Stand-in for the Minecraft server API (Bukkit): tasks that run on the server tick, once after a
// delay or repeatedly with a period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private class Task implements BukkitTask {
		final int id = nextId++;
		final Runnable runnable;
		final long period;
		long next;
		boolean cancelled;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.period = period;
			next = tick + Math.max(1, delay);
		}

		public int getTaskId() { return id; }
		public boolean isCancelled() { return cancelled; }
		public void cancel() { cancelled = true; }
	}

	private final List<Task> tasks = new ArrayList<>();
	private int nextId = 1;
	private long tick;

	private Task add(Runnable runnable, long delay, long period) {
		Task t = new Task(runnable, delay, period);
		tasks.add(t);
		return t;
	}

	/**
	 * The plugin is ignored here; Bukkit rejects a null or disabled plugin and records it as the
	 * task's owner.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(task, delay, period).id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(task, delay, -1).id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(task, delay, period);
	}

	public void cancelTask(int id) {
		tasks.forEach(t -> t.cancelled |= t.id == id);
	}

	/** Runs the tasks due on this tick; an exception is printed and the task stays, as on a server. */
	public void tick() {
		tick++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.next > tick) {
				continue;
			}
			try {
				t.runnable.run();
			} catch (RuntimeException e) {
				System.out.println("[server] Task #" + t.id + " generated an exception: " + e
						+ (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
			}
			if (t.period < 0) {
				t.cancelled = true;
			} else {
				t.next = tick + Math.max(1, t.period);
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
