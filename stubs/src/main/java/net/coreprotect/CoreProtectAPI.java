// Stand-in for the CoreProtect plug-in (block logging): its API writes what it logs to the console.
package net.coreprotect;

import org.bukkit.Location;
import org.bukkit.Material;

public class CoreProtectAPI {
	public boolean isEnabled() {
		return true;
	}

	/** The version of the API this stand-in offers. */
	public int APIVersion() {
		return 6;
	}

	public void testAPI() {
		System.out.println("[CoreProtect] API test");
	}

	public boolean logRemoval(String user, Location location, Material type, byte data) {
		System.out.println("[CoreProtect] " + user + " removed " + type + " at " + location);
		return true;
	}
}
