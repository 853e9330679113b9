package me.GardaTra.Flight;

import com.projectkorra.ProjectKorra.Methods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class Flight{

	/**
	 * Holds at most one flight per player; FManager calls progressAll on every server tick.
	 */
	public static ConcurrentHashMap<Player, Flight> instances = new ConcurrentHashMap<Player, Flight>();
	private double speed = 0.8;
	private Player player;
	
	public Flight(Player player){
		if (instances.containsKey(player)){
			return;
		}
		this.player = player;
		instances.put(player, this);
	}
	
	private void progress(){
		// Releasing sneak, landing, losing bending rights or unbinding the ability ends the flight.
		if (!player.isSneaking() || player.isOnGround()){
			remove(player);
			return;
		}
		if (!Methods.canBend(player.getName(), "Flight")){
			remove(player);
			return;
		}
		if (!"Flight".equalsIgnoreCase(Methods.getBoundAbility(player))){
			remove(player);
			return;
		}
		// Carry the player along the look direction instead of letting him fall.
		player.setVelocity(player.getEyeLocation().getDirection().normalize().multiply(this.speed));
		player.setFallDistance(0);
	}

	public static void progressAll(){
		for (Player player : instances.keySet()){
			instances.get(player).progress();
		}
	}

	public static void remove(Player player){
		instances.remove(player);
	}

	public static void removeAll(){
		instances.clear();
	}

}
