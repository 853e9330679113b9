/*
 * Links server events to the removal ability. Right-clicking a player passes both players to
 * BloodbendRemove.BloodbendRemovePlayer, which may fire BloodbendingRemoveEvent. That event is
 * answered here with particles, and a restoring EnergybendEvent drops the target's saved element
 * letters.
 */
package me.GardaTra.BloodbendingRemove;

import com.projectkorra.ProjectKorra.Utilities.ParticleEffect;

import me.GardaTra.Energybending.EnergybendEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class BRListener implements Listener {

	@EventHandler
	public void BloodbendingHandler(PlayerInteractEntityEvent e) { //bloodbend
		Player player = e.getPlayer();

		// A cancelled click does nothing, so another handler can block a removal.
		if (e.isCancelled()) {
			return;
		} //if
		if (e.getRightClicked() instanceof Player) {
			Player t = (Player) e.getRightClicked();
			BloodbendRemove.BloodbendRemovePlayer(player, t);
		} else {
			return;
		} //if else
	} //BloodbendingHandler

	@EventHandler
	public void onBloodbend(BloodbendingRemoveEvent e) {
		Location loc = e.getLocation();
		// The three spread values are random in [0, 1), so each burst looks different.
		ParticleEffect.MAGIC_CRIT.display(loc, (float) Math.random(), (float) Math.random(), (float) Math.random(), 0, 10);
	} //onBloodbend

	@EventHandler
	public void energyBendRemove(EnergybendEvent e) {
		if (e.isCancelled()) return;
		Player player = e.getTarget();
		if (e.getResult() == EnergybendEvent.Result.RESTORED) {
			if (BloodbendRemoveAbility.playerelements.containsKey(player.getUniqueId())) {
				BloodbendRemoveAbility.playerelements.remove(player.getUniqueId());
			} //if
		} //if
	} //energyBendRemove
} //BRListener
