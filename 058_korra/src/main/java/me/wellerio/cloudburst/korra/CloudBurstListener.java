package me.wellerio.cloudburst.korra;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.CoreAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class CloudBurstListener implements Listener {
	
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event) {
		
		// Only pressing shift starts the charge; releasing it is what throws the ball (see CloudBurst.progress).
		if(event.isCancelled() || !event.isSneaking())
			return;
		
		Player player = event.getPlayer();
		
		// One CloudBurst per player, so sneaking while a ball is charging or flying starts no second.
		if(CoreAbility.hasAbility(player, CloudBurst.class))
			return;
		
		// CloudBurst checks neither binding nor cooldown itself, so it is checked here.
		BendingPlayer bp = BendingPlayer.getBendingPlayer(player);
		if(bp == null || !bp.canBend(CoreAbility.getAbility(CloudBurst.class)))
			return;
		
		// Constructing the ability starts the charge for the player
		new CloudBurst(player);
	}

}
