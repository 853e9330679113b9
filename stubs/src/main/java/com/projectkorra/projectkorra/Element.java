// Stand-in for the bending plug-in (beta and new generations): the elements, under the names of both
// generations.
package com.projectkorra.projectkorra;

import org.bukkit.ChatColor;

public enum Element {
	Air(ChatColor.GRAY), Water(ChatColor.AQUA), Earth(ChatColor.GREEN), Fire(ChatColor.RED), Chi(ChatColor.GOLD),
	Avatar(ChatColor.DARK_PURPLE);

	public static final Element AIR = Air, WATER = Water, EARTH = Earth, FIRE = Fire, CHI = Chi, AVATAR = Avatar;

	private final ChatColor color;

	Element(ChatColor color) {
		this.color = color;
	}

	public ChatColor getColor() {
		return color;
	}

	public static Element getElement(String name) {
		for (Element e : values()) {
			if (e.name().equalsIgnoreCase(name)) {
				return e;
			}
		}
		return null;
	}
}
