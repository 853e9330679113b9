/*
 * Holds the EarthGlove permission node; each instance builds a new Permission object.
 */
package me.lorrerix.korra.abilities;

import org.bukkit.permissions.Permission;

public class EarthGlovePermissions {
	public Permission EarthGloveDefault = new Permission("bending.ability.EarthGlove");
}
