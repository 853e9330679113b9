// Stand-in for the bending plug-in (beta generation): a running ability instance of a player, kept by
// class under an id; progressAll(Class) advances every instance of a class.
package com.projectkorra.projectkorra.ability.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.ability.StockAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.configuration.ConfigManager;

public abstract class CoreAbility {
	private static final Map<Class<?>, Map<Integer, CoreAbility>> instances = new ConcurrentHashMap<>();
	private static int nextId;

	/** The bending plug-in's main config. */
	protected Config config = ConfigManager.defaultConfig;
	private Player player;
	private int id;

	public static Map<Integer, CoreAbility> getInstances(Class<?> type) {
		return instances.computeIfAbsent(type, t -> new ConcurrentHashMap<>());
	}

	/** The players running the stock ability; the stock abilities do not run on the stand-in. */
	public static List<Player> getInstances(StockAbility ability) {
		return new ArrayList<>();
	}

	public static boolean containsPlayer(Player player, Class<?> type) {
		return getInstances(type).values().stream().anyMatch(a -> a.player == player);
	}

	public static void progressAll(Class<?> type) {
		for (CoreAbility a : getInstances(type).values()) {
			a.progress();
		}
	}

	public static void removeAll(Class<?> type) {
		for (CoreAbility a : getInstances(type).values()) {
			a.remove();
		}
	}

	/** Registers the ability as the player's. */
	public void putInstance(Player player, CoreAbility ability) {
		ability.player = player;
		ability.id = nextId++;
		getInstances(ability.getClass()).put(ability.id, ability);
	}

	public Player getPlayer() { return player; }

	/** The id of the player it belongs to. */
	public UUID getUniqueId() { return player.getUniqueId(); }

	public void remove() {
		getInstances(getClass()).remove(id, this);
	}

	public abstract boolean progress();

	public abstract void reloadVariables();
}
