// Stand-in for the bending plug-in (beta and new generations): its main config and its language file.
package com.projectkorra.projectkorra.configuration;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
	public static Config defaultConfig = new Config(new File("plugins/ProjectKorra/config.yml"));
	public static Config languageConfig = new Config(new File("plugins/ProjectKorra/language.yml"));

	public static FileConfiguration getConfig() {
		return defaultConfig.get();
	}
}
