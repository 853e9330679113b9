package com.Pellaria.korra.LavaWalk;

/**
 * Runs each tick, reverting expired blocks, then ending expired stuns.
 */
public class LavaWalkManager implements Runnable{

	@Override
	public void run() {
		LavaWalk.revert(false);
		LavaWalk.handleStunned();
	}
}
