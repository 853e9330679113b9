/*
 * Wraps the Combustion permission node, which is added on load and removed on stop.
 */
package com.WelvoVex.korra.abilities;

import org.bukkit.permissions.Permission;

public class CombustionPermissions {

	public Permission perm = new Permission("bending.ability.Combustion");
}
