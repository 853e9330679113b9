/*
 * Holds the bending.ability.Burrow permission, and each new instance creates a fresh Permission
 * object.
 */
package me.solratix.korra.burrow;

import org.bukkit.permissions.Permission;

public class BurrowPermissions {

    public Permission permission;

    public BurrowPermissions(){
        this.permission = new Permission("bending.ability.Burrow");
    }
}
