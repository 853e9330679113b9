/*
 * Scheduled every tick to advance all active discs.
 */
package com.Pellaria.korra.RazorLeaf;

public class RazorLeafManager implements Runnable {

	@Override
	public void run() {
		RazorLeaf.progressAll();
	}

}
