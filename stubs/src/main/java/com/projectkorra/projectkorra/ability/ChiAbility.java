// Stand-in for the bending plug-in (new generation): an ability of the chi element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;

public abstract class ChiAbility extends ElementalAbility {
	public ChiAbility() {
	}

	public ChiAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.CHI;
	}
}
