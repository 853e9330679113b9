/*
 * Registers the SnowStorm ability with ProjectKorra. onThisLoad hooks the sneak listener and
 * starts a repeating task whose run advances every SnowStorm instance each tick. It also adds the
 * permission with a default of true and writes the config defaults; stop undoes these steps.
 * onShiftPress creates a SnowStorm whenever a player with SnowStorm bound toggles sneaking.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.ability.api.CoreAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * One object serves as both the scheduled task through run and the event listener, so it is handed
 * to the scheduler and to the plugin manager.
 */
public class SnowStormInfo extends AbilityModule implements Runnable,
Listener {
	
	private static final Permission snowstormPerm = new Permission(
	"bending.ability.SnowStorm");
	private int id;
	
	public SnowStormInfo() {
		super("SnowStorm");
	}

	public String getAuthor() {
		return "frostmaker";
	}

	public String getDescription() {
		return "Hold Shift to charge up a SnowStorm\u2122 around you!\nAbility Developed by frostmaker.";
	}

	public String getElement() {
		return Element.Water.toString();
	}

	public SubElement getSubElement() {
		return SubElement.Icebending;
	}

	public String getVersion() {
		return "1.2";
	}

	public boolean isHarmlessAbility() {
		return false;
	}

	public boolean isShiftAbility() {
		return true;
	}

	public void onThisLoad() {
		ProjectKorra.plugin.getServer().getPluginManager()
		.registerEvents(this, ProjectKorra.plugin);
		// A period of 1 with no delay calls progress on every server tick. The task id is kept so
		// stop() can cancel it.
		id = ProjectKorra.plugin.getServer().getScheduler()
		.scheduleSyncRepeatingTask(ProjectKorra.plugin, this, 0, 1);
		ProjectKorra.plugin.getServer().getPluginManager()
		.addPermission(snowstormPerm);
		// PermissionDefault.TRUE gives the permission to players unless it is revoked.
		ProjectKorra.plugin.getServer().getPluginManager()
		.getPermission("bending.ability.SnowStorm")
		.setDefault(PermissionDefault.TRUE);

		ProjectKorra.plugin
		.getLogger()
		.log(Level.INFO,
		"SnowStorm v" + getVersion() + " by " + getAuthor()
		+ " loaded!");
		FileConfiguration config = ConfigManager.defaultConfig.get();

		// addDefault only supplies values for keys that are missing, and save writes them to the
		// file; SnowStorm's static fields read these same keys.
		config.addDefault("ExtraAbilities.frostmaker.SnowStorm.Damage", 4.0);
		config.addDefault("ExtraAbilities.frostmaker.SnowStorm.Cooldown", 5000);
		config.addDefault("ExtraAbilities.frostmaker.SnowStorm.Radius", 8);
		config.addDefault("ExtraAbilities.frostmaker.SnowStorm.ChargeTime", 2000);
		config.addDefault("ExtraAbilities.frostmaker.SnowStorm.Duration", 5000);

		ConfigManager.defaultConfig.save();
	}

	@Override
	public void run() {
		CoreAbility.progressAll(SnowStorm.class);
	}

	/**
	 * Cancels the task whose id was kept at load and unregisters this listener, after removing the
	 * permission and all live instances.
	 */
	public void stop() {
		ProjectKorra.plugin.getLogger().info(
		getName() + " ability has been disabled.");
		ProjectKorra.plugin.getServer().getPluginManager()
		.removePermission(snowstormPerm);
		CoreAbility.removeAll(SnowStorm.class);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(id);
		HandlerList.unregisterAll(this);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onShiftPress(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		String ability = GeneralMethods.getBoundAbility(p);
		
		if (ability == null) {
			return;
		}
		
		if (ability.equalsIgnoreCase("SnowStorm")) {
			new SnowStorm(p);
		}
	}
}
