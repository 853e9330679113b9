/*
 * Describes the Fenritec air ability to ProjectKorra's ability loader; on load it registers the
 * click listener and adds the ability permission, granted to everyone by default, which stop
 * removes again.
 */
package me.fenritec.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.permissions.PermissionDefault;

public class FenritecInformation extends AbilityModule {
    public FenritecInformation() { super("Fenritec"); }
    public String getDescription() { return "Left click to throw a blast of wind that will pierce your enemy's eardrums with soundwaves, causing them to become confused! "; }
    public String getAuthor() { return "Galewright"; }
    public boolean isHarmlessAbility() { return false; }
    public String getVersion() { return "v1.0.0"; }

    public String getElement() {
        return Element.Air.toString();
    }

    public boolean isShiftAbility() { return false; }
    public void onThisLoad() {
        ProjectKorra.plugin.getLogger().info("Fenritec developed by Galewright has been loaded!");
        // The left-click handling lives in FenritecListener and receives events only after this
        // registration.
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FenritecListener(), ProjectKorra.plugin);
        ProjectKorra.plugin.getServer().getPluginManager().addPermission(new FenritecPermissions().fenritecDefault);
        // Must follow addPermission, because the lookup by name finds the permission only once it
        // is registered.
        ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Fenritec").setDefault(PermissionDefault.TRUE);
    }
    /**
     * Matches the load-time permission by building a new one with the same name.
     */
    public void stop() { ProjectKorra.plugin.getServer().getPluginManager().removePermission(new FenritecPermissions().fenritecDefault); }
}
