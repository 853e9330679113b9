package me.dorvato.nimbus;

import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class NimbusListener implements Listener {

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event){
        if(event.isCancelled() || !event.isSneaking()) return;

        Player player = event.getPlayer();

        // One ride per player at a time; its cooldown only starts when it ends.
        if(CoreAbility.hasAbility(player, Nimbus.class)) return;

        // The constructor checks that the player can bend Nimbus.
        new Nimbus(player);
    }

}
