/*
 * Reverts expired LavaShot lava blocks each time the scheduler runs it.
 */
package com.Pellaria;

public class LavaShotManager implements Runnable {

	@Override
	public void run() {
		LavaShot.revert(false);
	}
	
}
