/*
 * Runs every tick: it advances every EarthSink instance, then reverts and forgets each temporary
 * block whose deadline has passed.
 */
package me.torrirex.korra.abilities;

import com.projectkorra.ProjectKorra.TempBlock;

import java.util.concurrent.ConcurrentHashMap;

public class EarthSinkManager implements Runnable {

	/**
	 * Maps each placed block to the epoch millisecond after which it is reverted.
	 */
	public static ConcurrentHashMap<TempBlock, Long> blocks = new ConcurrentHashMap<TempBlock, Long>();

	@Override
	public void run() {
		EarthSink.progressAll();
		checkToRevertBlock();

	}

	private void checkToRevertBlock(){
		for (TempBlock block : blocks.keySet()){		
			long time = blocks.get(block);			
			if (System.currentTimeMillis() > time){						
				block.revertBlock();				
				blocks.remove(block);
			}		
		}
	}

}
