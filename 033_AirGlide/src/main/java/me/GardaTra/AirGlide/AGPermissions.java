/*
 * Holds the permission node that AirGlideAbility adds on load and removes on stop.
 */
package me.GardaTra.AirGlide;

import org.bukkit.permissions.Permission;

public class AGPermissions {

    public Permission airGlidePerm = new Permission("bending.ability.AirGlide");

}
