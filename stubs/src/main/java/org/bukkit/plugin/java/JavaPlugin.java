// Stand-in for the Minecraft server API (Bukkit): a plug-in with an in-memory config; its logger prints
// to the console.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final String name;
	private final FileConfiguration config = new FileConfiguration();
	private final Logger logger;

	protected JavaPlugin(String name) {
		this.name = name;
		logger = Server.consoleLogger(name);
	}

	public String getName() { return name; }
	public FileConfiguration getConfig() { return config; }
	public void saveConfig() { config.save(); }
	public Logger getLogger() { return logger; }
	public Server getServer() { return Bukkit.getServer(); }

	/** Where its files would be; the stand-in keeps none there. */
	public File getDataFolder() { return new File("plugins", name); }
}
