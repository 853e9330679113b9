// Stand-in for the bending plug-in (beta and new generations): the plug-in object, enabled by the host
// at start. The old generation's plug-in class is the same object.
package com.projectkorra.projectkorra;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class ProjectKorra extends JavaPlugin {
	public static ProjectKorra plugin;
	public static Logger log;

	public ProjectKorra() {
		super("ProjectKorra");
	}
}
