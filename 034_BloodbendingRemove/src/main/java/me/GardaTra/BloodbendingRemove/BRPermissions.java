/*
 * Holds the permission node added on load and removed on stop.
 */
package me.GardaTra.BloodbendingRemove;

import org.bukkit.permissions.Permission;

public class BRPermissions {
	
	public Permission bloodbendRemovePerm = new Permission("bending.ability.BloodbendingRemove");
	
}
