// Stand-in for the bending plug-in (new generation): a combo; the host starts it when a player's latest
// actions match its combination.
package com.projectkorra.projectkorra.ability;

import java.util.ArrayList;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.ability.util.ComboManager;

public interface ComboAbility {
	Object createNewComboInstance(Player player);

	ArrayList<ComboManager.AbilityInformation> getCombination();
}
