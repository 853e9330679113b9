/*
 * Advances every active line, then reverts lava whose time has passed.
 */
package com.Pellaria;

public class LavaLineManager implements Runnable {

	@Override
	public void run() {
		LavaLine.progressAll();
		LavaLine.revert(false);
	}

}
