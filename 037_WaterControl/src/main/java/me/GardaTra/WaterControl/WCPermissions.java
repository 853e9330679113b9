/*
 * Holds the Bukkit permission node registered for the WaterControl ability.
 */
package me.GardaTra.WaterControl;

import org.bukkit.permissions.Permission;

public class WCPermissions {

	public Permission waterControlPerm = new Permission("bending.ability.WaterControl");
	
}
