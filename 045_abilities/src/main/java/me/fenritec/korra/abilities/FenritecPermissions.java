/*
 * Holds the permission node that FenritecInformation adds on load and removes on stop.
 */
package me.fenritec.korra.abilities;

import org.bukkit.permissions.Permission;

public class FenritecPermissions {
    public Permission fenritecDefault = new Permission("bending.ability.Fenritec");
}
