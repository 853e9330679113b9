// Stand-in for the bending plug-in (old generation): a player's elements, binds by slot (1-9),
// cooldowns and chi-blocking, kept by player name.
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
	private boolean chiBlocked;

	/** The bending player of that name, made on first use. */
	public static BendingPlayer of(String name) {
		return players.computeIfAbsent(name.toLowerCase(), n -> new BendingPlayer());
	}

	public List<Element> getElements() { return elements; }
	public boolean hasElement(Element element) { return elements.contains(element); }
	public void addElement(Element element) { elements.add(element); }
	public HashMap<Integer, String> getAbilities() { return abilities; }
	public Map<String, Long> getCooldowns() { return cooldowns; }
	public boolean isChiBlocked() { return chiBlocked; }
	public void blockChi() { chiBlocked = true; }
	public void unblockChi() { chiBlocked = false; }

	/** Bending taken away for good is not a thing on the stand-in. */
	public boolean isPermaRemoved() { return false; }

	/** The player's only element from now (none for null). */
	public void setElement(Element element) {
		elements.clear();
		if (element != null) {
			elements.add(element);
		}
	}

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
