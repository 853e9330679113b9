/*
 * Holds the Permission object for the EarthSkate ability's bending node.
 */
package me.lorrerix.korra.abilities;

import org.bukkit.permissions.Permission;

public class EarthSkatePermissions {
	
	public Permission earthSkateDefault = new Permission("bending.ability.EarthSkate");
}
