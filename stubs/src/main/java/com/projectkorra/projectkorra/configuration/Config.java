// Stand-in for the bending plug-in (beta and new generations): a config file, kept in memory; every
// Config of the same file shares one configuration.
package com.projectkorra.projectkorra.configuration;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	private static final Map<String, FileConfiguration> files = new LinkedHashMap<>();

	private final FileConfiguration config;

	public Config(File file) {
		config = files.computeIfAbsent(file.getPath(), f -> new FileConfiguration());
	}

	/** Every config file in use, for the console. */
	public static Collection<FileConfiguration> all() {
		return files.values();
	}

	public FileConfiguration get() {
		return config;
	}

	/** Nothing is written; saving still copies the defaults in when copyDefaults is on. */
	public void save() {
		config.save();
	}
}
