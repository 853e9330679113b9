/*
 * Runs once per scheduler call to advance every active Flamethrower.
 */
package com.Dortezo.flamethrower;

import org.bukkit.scheduler.BukkitRunnable;

public class FlamethrowerManager extends BukkitRunnable{
	
	@Override
	public void run() {
		Flamethrower.progressAll();
	}

}
