/*
 * Holds the permission node that the addon adds on load and removes on stop.
 */
package com.WelvoVex.Condensation;

import org.bukkit.permissions.Permission;

public class CPermissions {
	
	public Permission condensationPerm = new Permission("bending.ability.Condensation");

}
