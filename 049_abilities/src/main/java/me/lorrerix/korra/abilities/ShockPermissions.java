/*
 * Holds the bending.ability.Shock permission that ShockInformation adds and removes.
 */
package me.lorrerix.korra.abilities;

import org.bukkit.permissions.Permission;

public class ShockPermissions {

	public Permission shockDefault = new Permission("bending.ability.Shock");

}
