/*
 * Holds the MetalThrow permission node that the loader adds and removes.
 */
package me.blaze590.korra.abilities;

import org.bukkit.permissions.Permission;

public class MetalthrowPermissions {
	
	  public Permission metalthrowDefault = new Permission("bending.ability.MetalThrow");

	
}
