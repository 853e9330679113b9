/*
 * Runs every active ride one step each time the scheduler calls it.
 */
package com.Dortezo.airsurf;

public class AirSurfManager implements Runnable {

	@Override
	public void run() {
		
		AirSurf.progressAll();
	}

}
