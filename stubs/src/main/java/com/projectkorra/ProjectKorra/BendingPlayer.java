// Stand-in for the bending plug-in (old generation): a player's elements, binds by slot (1-9) and
// cooldowns, kept by player name.
package com.projectkorra.ProjectKorra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BendingPlayer {
	private static final Map<String, BendingPlayer> players = new HashMap<>();

	private final List<Element> elements = new ArrayList<>();
	private final HashMap<Integer, String> abilities = new HashMap<>();
	private final Map<String, Long> cooldowns = new HashMap<>();

	/** The bending player of that name, made on first use. */
	public static BendingPlayer of(String name) {
		return players.computeIfAbsent(name.toLowerCase(), n -> new BendingPlayer());
	}

	public List<Element> getElements() { return elements; }
	public HashMap<Integer, String> getAbilities() { return abilities; }
	public Map<String, Long> getCooldowns() { return cooldowns; }

	public void addCooldown(String ability, long millis) {
		cooldowns.put(ability, System.currentTimeMillis() + millis);
	}

	public boolean isOnCooldown(String ability) {
		Long until = cooldowns.get(ability);
		if (until != null && until <= System.currentTimeMillis()) {
			cooldowns.remove(ability);
			until = null;
		}
		return until != null;
	}
}
