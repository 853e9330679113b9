package com.Pellaria;

/**
 * Scheduled with a 1-tick period on the main thread.
 */
public class FartBlastManager implements Runnable {

	/**
	 * This runs the ability updates every tick.
	 */
	@Override
	public void run() {
		FartBlast.progressAll();
	}
}
