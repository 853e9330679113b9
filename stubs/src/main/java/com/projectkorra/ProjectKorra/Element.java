// Stand-in for the bending plug-in (old generation): the elements.
package com.projectkorra.ProjectKorra;

public enum Element {
	Air, Water, Earth, Fire, Chi;

	public static Element getType(String name) {
		for (Element e : values()) {
			if (e.name().equalsIgnoreCase(name)) {
				return e;
			}
		}
		return null;
	}
}
