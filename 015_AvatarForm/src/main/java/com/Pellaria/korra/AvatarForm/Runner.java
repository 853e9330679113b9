/*
 * Scheduled task body that moves every active AvatarForm forward once per run.
 */
package com.Pellaria.korra.AvatarForm;

public class Runner implements Runnable {

	@Override
	public void run() {
		AvatarForm.progressAll();
	}

}
