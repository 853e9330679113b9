/*
 * Called every tick to advance all active Burrow instances.
 */
package me.solratix.korra.burrow;

public class BurrowManager implements Runnable {

    @Override
    public void run() {
        Burrow.progressAll(Burrow.class);
    }
}
