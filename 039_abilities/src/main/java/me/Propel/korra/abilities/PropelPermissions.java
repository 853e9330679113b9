/*
 * Holds the permission node that grants use of Propel.
 */
package me.Propel.korra.abilities;

import org.bukkit.permissions.Permission;

public class PropelPermissions {

	//Ability Permissions
	public Permission PropelDefault = new Permission("bending.ability.Propel");

}
