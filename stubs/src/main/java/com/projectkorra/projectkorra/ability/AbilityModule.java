// Stand-in for the bending plug-in (beta generation): an add-on ability module; the host creates it,
// lists it in AbilityModuleManager and calls onThisLoad(), and stop() when the server stops.
package com.projectkorra.projectkorra.ability;

import com.projectkorra.projectkorra.SubElement;

import standin.Module;

public abstract class AbilityModule extends Module {
	public AbilityModule(String name) {
		super(name);
	}

	public SubElement getSubElement() { return null; }
}
