// Stand-in for the bending plug-in (new generation): an ability. The host keeps one of each loaded kind,
// by name; start() makes an instance active, the host progresses every active instance on each tick,
// and remove() ends it.
package com.projectkorra.projectkorra.ability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.ability.util.Collision;
import com.projectkorra.projectkorra.configuration.ConfigManager;

public abstract class CoreAbility implements Ability {
	private static final Map<String, CoreAbility> abilities = new ConcurrentHashMap<>();
	private static final List<CoreAbility> active = new CopyOnWriteArrayList<>();

	protected Player player;
	protected BendingPlayer bPlayer;
	private long startTime;
	private boolean removed;

	public CoreAbility() {
	}

	public CoreAbility(Player player) {
		this.player = player;
		bPlayer = BendingPlayer.getBendingPlayer(player);
		startTime = System.currentTimeMillis();
	}

	/** Keeps a loaded kind of ability under its name. */
	public static void register(CoreAbility ability) {
		abilities.put(ability.getName().toLowerCase(), ability);
	}

	public static CoreAbility getAbility(String name) {
		return name == null ? null : abilities.get(name.toLowerCase());
	}

	public static <T extends CoreAbility> T getAbility(Class<T> type) {
		for (CoreAbility a : abilities.values()) {
			if (a.getClass() == type) {
				return type.cast(a);
			}
		}
		return null;
	}

	/** The player's first active instance of the kind, or null. */
	public static <T extends CoreAbility> T getAbility(Player player, Class<T> type) {
		Collection<T> list = getAbilities(player, type);
		return list.isEmpty() ? null : list.iterator().next();
	}

	public static <T extends CoreAbility> Collection<T> getAbilities(Player player, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (CoreAbility a : active) {
			if (a.player == player && type.isInstance(a)) {
				list.add(type.cast(a));
			}
		}
		return list;
	}

	public static boolean hasAbility(Player player, Class<? extends CoreAbility> type) {
		return getAbility(player, type) != null;
	}

	/** The active instances, for the console. */
	public static List<CoreAbility> getActive() {
		return active;
	}

	/** One tick of every active instance; an exception ends that instance, as on a server. */
	public static void progressAll() {
		for (CoreAbility a : active) {
			try {
				a.progress();
			} catch (RuntimeException e) {
				System.out.println("[ProjectKorra] " + a.getName() + " failed: " + e
						+ (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
				a.remove();
			}
		}
	}

	/** Ends every active instance, of every player. */
	public static void removeAll() {
		for (CoreAbility a : active) {
			a.remove();
		}
	}

	public static FileConfiguration getConfig() {
		return ConfigManager.getConfig();
	}

	public void start() {
		if (!removed) {
			startTime = System.currentTimeMillis();
			active.add(this);
		}
	}

	public void remove() {
		removed = true;
		active.remove(this);
	}

	public boolean isRemoved() { return removed; }
	public long getStartTime() { return startTime; }
	public Player getPlayer() { return player; }
	public String getDescription() { return ""; }
	public String getInstructions() { return ""; }
	public boolean isHiddenAbility() { return false; }
	public boolean isEnabled() { return true; }

	/** Where it heads; by default where its player looks. */
	public Vector getDirection() {
		return player.getEyeLocation().getDirection();
	}

	/** The stand-in runs no collisions between abilities. */
	public void handleCollision(Collision collision) {
	}
}
