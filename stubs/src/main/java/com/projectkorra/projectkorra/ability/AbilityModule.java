// Stand-in for the bending plug-in (beta generation): an add-on ability module; the host creates it,
// lists it in AbilityModuleManager and calls onThisLoad(), and stop() when the server stops.
package com.projectkorra.projectkorra.ability;

import com.projectkorra.projectkorra.SubElement;

public abstract class AbilityModule {
	private final String name;

	public AbilityModule(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public String getDescription() { return ""; }
	public String getAuthor() { return ""; }
	public String getVersion() { return ""; }
	public String getElement() { return ""; }
	public SubElement getSubElement() { return null; }
	public boolean isShiftAbility() { return false; }
	public boolean isHarmlessAbility() { return true; }

	public abstract void onThisLoad();

	public void stop() {
	}
}
