// Stand-in for the Minecraft server API (Bukkit): a plug-in with its config and logger.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	FileConfiguration getConfig();

	void saveConfig();

	Logger getLogger();

	Server getServer();
}
