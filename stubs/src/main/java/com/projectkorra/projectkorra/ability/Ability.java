// Stand-in for the bending plug-in (new generation): what every ability answers.
package com.projectkorra.projectkorra.ability;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;

public interface Ability {
	void progress();

	void remove();

	String getName();

	String getDescription();

	String getInstructions();

	long getCooldown();

	Location getLocation();

	Player getPlayer();

	Element getElement();

	boolean isSneakAbility();

	boolean isHarmlessAbility();

	boolean isHiddenAbility();

	boolean isEnabled();
}
