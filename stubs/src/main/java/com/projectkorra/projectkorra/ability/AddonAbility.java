// Stand-in for the bending plug-in (new generation): an add-on's ability; the host makes one without
// running its constructor, calls load(), and stop() when the server stops.
package com.projectkorra.projectkorra.ability;

public interface AddonAbility {
	void load();

	void stop();

	String getAuthor();

	String getVersion();
}
