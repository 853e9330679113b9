/*
 * Hands each scheduler run to AirJet, advancing every active jet once.
 */
package com.Pellaria;

public class AirJetManager implements Runnable {

	@Override
	public void run() {
		AirJet.progressAll();
	}

}
