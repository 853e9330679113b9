/*
 * Holds the ability's permission node, added on load and removed on stop.
 */
package me.lorrerix.korra.abilities;

import org.bukkit.permissions.Permission;

public class EarthClingPermissions {
	
	public Permission EarthClingDefault = new Permission("bending.ability.EarthCling");
}
