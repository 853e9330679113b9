// Stand-in for the bending plug-in (beta and new generations): the plug-in object, enabled by the host
// at start. The old generation's plug-in class is the same object.
package com.projectkorra.projectkorra;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.projectkorra.projectkorra.ability.util.CollisionInitializer;
import com.projectkorra.projectkorra.configuration.ConfigManager;

public class ProjectKorra extends JavaPlugin {
	public static ProjectKorra plugin;
	public static Logger log;

	private static final CollisionInitializer collisions = new CollisionInitializer();

	public ProjectKorra() {
		super("ProjectKorra");
	}

	public static CollisionInitializer getCollisionInitializer() {
		return collisions;
	}

	/** The plug-in's config.yml is the main config of ConfigManager. */
	@Override
	public FileConfiguration getConfig() {
		return ConfigManager.getConfig();
	}
}
