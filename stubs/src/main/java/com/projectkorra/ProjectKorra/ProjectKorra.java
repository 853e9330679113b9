// Stand-in for the bending plug-in (old generation): the plug-in object, enabled by the host at start.
package com.projectkorra.ProjectKorra;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class ProjectKorra extends JavaPlugin {
	public static ProjectKorra plugin;
	public static Logger log;

	public ProjectKorra() {
		super("ProjectKorra");
	}
}
