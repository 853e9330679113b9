/*
 * Holds the bending.ability.Flamethrower permission node; each instance builds a new Permission
 * object.
 */
package com.Dortezo.flamethrower;

import org.bukkit.permissions.Permission;

public class FlamethrowerPerms {
	
	public Permission flamethrowerDef;
	
	public FlamethrowerPerms() {
		flamethrowerDef = new Permission("bending.ability.Flamethrower");
	}

}
