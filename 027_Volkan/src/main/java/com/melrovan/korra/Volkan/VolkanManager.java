/*
 * Each run updates selections first, then blasts and block reverts.
 */
package com.melrovan.korra.Volkan;

public class VolkanManager implements Runnable {

	
	@Override
	public void run() {
		
		TopragiSec.repeat();
		Volkan.repeat();
		
	}
}
