/*
 * Advances all ChristmasBlast instances each run; scheduled every tick.
 */
package com.soldator.projectkorra.christmasblast;

public class ChristmasBlastManager implements Runnable {
	
	@Override
	public void run() {
		ChristmasBlast.progressAll(ChristmasBlast.class);
	}
}
