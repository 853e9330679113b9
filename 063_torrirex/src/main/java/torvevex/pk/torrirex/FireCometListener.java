/*
 * Starts comets and limits thrown blocks. Each sneak toggle by a player bound to FireComet creates
 * a FireComet, and landing is cancelled for blocks a comet threw unless keepthrownblocks is set.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.GeneralMethods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FireCometListener implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
    public void onShiftPress(PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();
        String ability = GeneralMethods.getBoundAbility(p);
        if (ability == null) {
            return;
        }
        if (ability.equalsIgnoreCase("FireComet")) {
        	new FireComet(p);
        }
    }
	
	@EventHandler(priority = EventPriority.NORMAL)
    public void onFallingBlockDrop(EntityChangeBlockEvent e) {
        // Only a comet's own thrown blocks are kept from landing, unless they are to be kept.
        if (FireComet.blocksDropping.remove(e.getEntity()) && !FireComet.keepthrownblocks) {
            e.setCancelled(true);
        }
    }

}
