// Stand-in for the bending plug-in (old generation): an add-on ability module; the host creates it and
// calls onThisLoad(), and stop() when the server stops.
package com.projectkorra.ProjectKorra.Ability;

import com.projectkorra.ProjectKorra.SubElement;

import standin.Module;

public abstract class AbilityModule extends Module {
	public AbilityModule(String name) {
		super(name);
	}

	public SubElement getSubElement() { return null; }
	public boolean isSubAbility() { return false; }
}
