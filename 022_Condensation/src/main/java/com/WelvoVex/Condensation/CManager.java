/*
 * Scheduled task body that advances every active Condensation once per run.
 */
package com.WelvoVex.Condensation;

public class CManager implements Runnable {

	@Override
	public void run() {
		Condensation.progressAll();
	}
}
