/*
 * Runnable that advances all live water balls each time the scheduler runs it.
 */
package com.Pellaria;

public class WaterBallManager implements Runnable{

	public WaterBallManager() {}
	
	@Override
	public void run() {
		WaterBall.progressAll();
	}

}
