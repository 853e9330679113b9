/*
 * Tries to start a SpiritBolt on each uncancelled arm swing; the ability's bend check decides
 * whether it fires.
 */
package me.Raltelio.korra.SpiritBolt;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;

public class SpiritBoltListener implements Listener {
	@EventHandler
	public void onSwing(PlayerAnimationEvent event) {
		if (event.isCancelled())
			return;
		new SpiritBolt(event.getPlayer());
	}
}
