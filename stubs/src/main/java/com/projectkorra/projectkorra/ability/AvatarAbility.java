// Stand-in for the bending plug-in (new generation): an ability of the avatar element.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.Element;

public abstract class AvatarAbility extends ElementalAbility {
	public AvatarAbility() {
	}

	public AvatarAbility(Player player) {
		super(player);
	}

	public Element getElement() {
		return Element.AVATAR;
	}

	/** Whether only the Avatar (a player with the Avatar element) may use it. */
	public boolean requireAvatar() {
		return true;
	}
}
