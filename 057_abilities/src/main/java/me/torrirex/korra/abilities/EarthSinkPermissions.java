/*
 * Builds the ability's permission node, which the information class adds and removes.
 */
package me.torrirex.korra.abilities;

import org.bukkit.permissions.Permission;

public class EarthSinkPermissions {
	public Permission earthsinkDefault = new Permission("bending.ability.EarthSink");

}
