/*
 * Runs each tick: moves all blasts and shots, then reverts expired plant blocks.
 */
package com.Pellaria;

public class PlantBlastManager implements Runnable {

	@Override
	public void run() {
		PlantBlast.progressAll();
		PlantShot.progressAll();
		PlantBlast.revert(false);
	}

}
