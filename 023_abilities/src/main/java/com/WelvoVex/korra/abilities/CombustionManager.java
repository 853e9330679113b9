/*
 * Runs once per tick from the task scheduled in CombustionAddon, advancing all Combustion
 * instances.
 */
package com.WelvoVex.korra.abilities;

public class CombustionManager implements Runnable{
	@Override
	public void run() {
		Combustion.progressAll();
		
	}
}
