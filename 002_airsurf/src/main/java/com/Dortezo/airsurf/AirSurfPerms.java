/*
 * Holds the AirSurf permission node that AirSurfInfo adds and removes.
 */
package com.Dortezo.airsurf;

import org.bukkit.permissions.Permission;

public class AirSurfPerms {
	
	public Permission airsurfDef = new Permission("bending.ability.AirSurf");

}
