// Stand-in for the bending plug-in (beta generation): an add-on combo; the host loads it like a module
// and starts it when a player's latest actions match its combination.
package com.projectkorra.projectkorra.ability.combo;

import java.util.ArrayList;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.SubElement;

import standin.Module;

public abstract class ComboAbilityModule extends Module {
	public ComboAbilityModule(String name) {
		super(name);
	}

	public String getInstructions() { return ""; }
	public SubElement getSubElement() { return null; }

	public abstract Object createNewComboInstance(Player player);

	public abstract ArrayList<ComboManager.AbilityInformation> getCombination();
}
