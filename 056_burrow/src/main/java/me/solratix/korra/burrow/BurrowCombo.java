/*
 * Registers Burrow as an earth combo triggered with Collapse, and builds a new Burrow each time
 * the combo matches. On load it adds default config values and registers the
 * bending.ability.Burrow permission, granted to all players by default. It also schedules
 * BurrowManager on the main thread every tick to advance active instances. stop removes the
 * permission and every Burrow instance.
 */
package me.solratix.korra.burrow;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.combo.ComboAbilityModule;
import com.projectkorra.projectkorra.ability.combo.ComboManager;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ClickType;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

public class BurrowCombo extends ComboAbilityModule {
    private Plugin pk;

    public static BurrowCombo ability;

    public BurrowCombo(){
        super("Burrow");
    }

    @Override
    public String getAuthor() {
        return "solratix";
    }

    @Override
    public String getDescription() {
        return "Made by: " + getAuthor() + "\n Allows you temporarily to sink into the ground, and evade incoming attacks." +
                "\n Hold Shift to stay in the ground and release it to jump out earlier.";
    }

    @Override
    public String getElement() {
        return Element.Earth.toString();
    }

    @Override
    public String getVersion() {
        return "v1.0";
    }

    @Override
    public Object createNewComboInstance(Player player) {
        // The returned Burrow may never have started, because its constructor returns early when a
        // check fails.
        return new Burrow(player);
    }

    @Override
    public ArrayList<ComboManager.AbilityInformation> getCombination() {
        ArrayList<ComboManager.AbilityInformation> combination = new ArrayList<>();
        // Order matters here: a right click with Collapse must come before pressing shift with
        // Collapse.
        combination.add(new ComboManager.AbilityInformation("Collapse", ClickType.RIGHT_CLICK));
        combination.add(new ComboManager.AbilityInformation("Collapse", ClickType.SHIFT_DOWN));

        return combination;
    }

    @Override
    public String getInstructions() {
        return "Collapse (Right Click) > Collapse (Hold Shift)";
    }

    @Override
    public void onThisLoad() {

        // Loads the Config
        this.loadConfig();
        ProjectKorra.plugin.getLogger().info(this.getName() + " " + getVersion() + " made by " + getAuthor() + " has been loaded");

        ProjectKorra.plugin.getServer().getPluginManager().addPermission(new BurrowPermissions().permission);
        // Defaulting to TRUE lets every player use Burrow without an explicit permission entry.
        ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Burrow").setDefault(PermissionDefault.TRUE);

        // With a delay of 0 and a period of 1 tick, BurrowManager runs once per server tick.
        ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new BurrowManager(),0,1);
    }

    public void loadConfig() {
        final Config config = ConfigManager.defaultConfig;
        // Default config values
        config.get().addDefault("ExtraAbilities.solratix.Burrow.Cooldown", 10000);
        config.get().addDefault("ExtraAbilities.solratix.Burrow.MaxDuration", 5000);

        config.save();
    }

    public void stop() {
        ProjectKorra.plugin.getLogger().info(this.getName() + " addon ability disabled.");
        // Bukkit removes the permission by its name, so a fresh BurrowPermissions object matches
        // the one added on load.
        ProjectKorra.plugin.getServer().getPluginManager().removePermission(new BurrowPermissions().permission);
        Burrow.removeAll(Burrow.class);
    }

}
