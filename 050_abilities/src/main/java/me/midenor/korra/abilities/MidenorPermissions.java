/*
 * Holds the Midenor permission node, added on load and removed on stop.
 */
package me.midenor.korra.abilities;

import org.bukkit.permissions.Permission;

public class MidenorPermissions {

	public Permission midenorDefault = new Permission("bending.ability.Midenor");
	
}
