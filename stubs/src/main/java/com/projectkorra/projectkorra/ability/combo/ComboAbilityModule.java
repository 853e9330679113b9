// Stand-in for the bending plug-in (beta generation): an add-on combo; the host loads it like a module
// and starts it when a player's latest actions match its combination.
package com.projectkorra.projectkorra.ability.combo;

import java.util.ArrayList;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.SubElement;

public abstract class ComboAbilityModule {
	private final String name;

	public ComboAbilityModule(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public String getDescription() { return ""; }
	public String getInstructions() { return ""; }
	public String getAuthor() { return ""; }
	public String getVersion() { return ""; }
	public String getElement() { return ""; }
	public SubElement getSubElement() { return null; }

	public abstract void onThisLoad();

	public abstract Object createNewComboInstance(Player player);

	public abstract ArrayList<ComboManager.AbilityInformation> getCombination();

	public void stop() {
	}
}
