/*
 * Tick task that advances every active Flight through Flight.progressAll.
 */
package me.GardaTra.Flight;

public class FManager implements Runnable{

	public FManager() {
		
	}

	@Override
	public void run() {
		Flight.progressAll();
	}

}
