// Stand-in for the JedCore add-on plug-in: its plug-in object, with an in-memory config.
package com.soldator.jedcore;

import org.bukkit.plugin.java.JavaPlugin;

public class JedCore extends JavaPlugin {
	public static JedCore plugin = new JedCore();

	public JedCore() {
		super("JedCore");
	}
}
