/*
 * Advances every active WaterControl instance once per scheduler call.
 */
package me.GardaTra.WaterControl;

public class WCManager implements Runnable {

	@Override
	public void run() {
		WaterControl.progressAll();
	}

}
