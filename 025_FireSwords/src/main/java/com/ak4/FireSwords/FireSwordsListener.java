/*
 * Connects Bukkit events to the sword. Each sneak press that starts sneaking tries to create the
 * ability, and the shared sword item is kept from being dropped or left in death drops.
 */
package com.ak4.FireSwords;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FireSwordsListener implements Listener {
	
	
	@EventHandler
	public void onShift(PlayerToggleSneakEvent e) {
		if (e.isCancelled()) {
            return;
        }

        if (!e.isSneaking()) {
            return;
        }
		
        new FireSwords(e.getPlayer());
	}
	
	@EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        if (e.getItemDrop().getItemStack().isSimilar(FireSwords.fireSword))
            e.setCancelled(true);
    }
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// List.remove takes out only the first drop equal to the sword item.
		e.getDrops().remove(FireSwords.fireSword);
	}

}
