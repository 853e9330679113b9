/*
 * Handles a two-step input. Sneaking while looking at a plant within Source_Range stores it as the
 * player's source, and the next arm swing launches a PlantBlast from it. If there is no source but
 * the player has active PlantArmor, the swing fires a PlantShot with the shorter cooldown and
 * counts shots per armor. Config values are read once, when the listener is built.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.waterbending.PlantArmor;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffectType;

public class PlantBlastListener implements Listener {

	private int sourcerange = PlantBlastAddon.c.get().getInt("Abilities.PlantBlast.Source_Range");
	private int maxshots = PlantBlastAddon.c.get().getInt("Abilities.PlantBlast.Max_PlantArmor_Shots");
	private long scooldown = PlantBlastAddon.c.get().getLong("Abilities.PlantBlast.Source_Cooldown");
	private long cooldown = PlantBlastAddon.c.get().getLong("Abilities.PlantBlast.PlantArmor_Cooldown");
	/**
	 * Holds at most one source per player. A later sneak overwrites it, and it is cleared once a
	 * blast fires.
	 */
	private ConcurrentHashMap<Player, Block> SOURCE = new ConcurrentHashMap<Player, Block>();
	/**
	 * PlantArmor shots fired by each player.
	 */
	private ConcurrentHashMap<Player, Integer> clicks = new ConcurrentHashMap<Player, Integer>();
	/**
	 * The PlantArmor each player's count belongs to; a new armor starts a new count.
	 */
	private ConcurrentHashMap<Player, PlantArmor> armors = new ConcurrentHashMap<Player, PlantArmor>();
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSneak(PlayerToggleSneakEvent event) {
		Player player = event.getPlayer();
		// With a null set only air counts as transparent, so this is the first solid block within
		// sourcerange.
		Block source = player.getTargetBlock(null, sourcerange);
		
		if(usable(player)) {
			// A non-plant target leaves any earlier source in place.
			if(WaterMethods.isPlant(source)) {
				SOURCE.put(player, source);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		if(usable(player)) {
			if(SOURCE.containsKey(player)) {
				new PlantBlast(player, SOURCE.get(player));
				// Both actions use the "PlantBlast" cooldown, so usable() blocks blasts and shots
				// alike until it expires.
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("PlantBlast", scooldown);
				SOURCE.remove(player);
				return;
			} else if(!SOURCE.containsKey(player) && PlantArmor.instances.containsKey(player)) {
				new PlantShot(player);
				GeneralMethods.getBendingPlayer(player.getName()).addCooldown("PlantBlast", cooldown);
				// put returns the previous armor. On the first shot that is null, and with a new
				// armor object the reference differs, so the count restarts; for example, armor A
				// at 2 shots, then armor B gives 1.
				if(armors.put(player, PlantArmor.instances.get(player)) != PlantArmor.instances.get(player)) {
					clicks.remove(player);
				}
				clicks.put(player, clicks.getOrDefault(player, 0) + 1);
				// With the default of 5, the fifth shot on one armor strips it, ending its effect
				// and resistance.
				if(clicks.get(player) == maxshots) {
					clicks.remove(player);
					PlantArmor.removeEffect(player);
					PlantArmor.instances.remove(player);
					player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					// This cooldown is read from ProjectKorra's main config, not from
					// Pellaria.yml.
					GeneralMethods.getBendingPlayer(player.getName()).addCooldown("PlantArmor", ConfigManager.defaultConfig.get().getLong("Abilities.PlantArmor.Cooldown"));
				}
			}
		}
	}

	/**
	 * A null bound ability is checked first, so the equalsIgnoreCase call below never gets null.
	 */
	private boolean usable(Player player) {
		if(GeneralMethods.getBoundAbility(player) == null) {
			 return false;
		} else if(!GeneralMethods.canBend(player.getName(), "PlantBlast")) {
			
			return false;
		} else if(GeneralMethods.isRegionProtectedFromBuild(player, "PlantBlast", player.getLocation())) {
			return false;
		} else if(GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("PlantBlast")) {
			return false;
		} else if(GeneralMethods.getBoundAbility(player).equalsIgnoreCase("PlantBlast")) {
			return true;
		} else {
			return false;
		}
	}
}
