/*
 * Scheduled task body that advances every tracked slide once per run.
 */
package com.Pellaria.korra.IceGlide;

public class Runner implements Runnable {

	@Override
	public void run() {
		IceSlide.progressAll();
	}

}
