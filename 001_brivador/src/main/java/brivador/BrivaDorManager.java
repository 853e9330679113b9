package brivador;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Scheduled every tick from BrivaDorInfo.onThisLoad. Each run advances all active BrivaDor casts.
 */
public class BrivaDorManager extends BukkitRunnable{

	@Override
	public void run() {
		BrivaDor.progressAll();
	}
}
