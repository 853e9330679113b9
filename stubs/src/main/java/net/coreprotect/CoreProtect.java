// Stand-in for the CoreProtect plug-in (block logging): absent on the stand-in server by default (it is
// not among the plug-ins), as the parts allow.
package net.coreprotect;

import org.bukkit.plugin.java.JavaPlugin;

public class CoreProtect extends JavaPlugin {
	private final CoreProtectAPI api = new CoreProtectAPI();

	public CoreProtect() {
		super("CoreProtect");
	}

	public CoreProtectAPI getAPI() {
		return api;
	}
}
