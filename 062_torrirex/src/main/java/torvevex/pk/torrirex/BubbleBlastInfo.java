/*
 * Registers BubbleBlast with the ability system and drives it. onThisLoad hooks this object up as
 * an event listener and as a task repeated every server tick, whose run advances each BubbleBlast
 * instance, while an arm swing from a player whose bound ability is BubbleBlast creates a new
 * instance. stop reverses the listener, task and permission registration and removes all live
 * instances. The task id is kept in a field so stop can cancel the same task.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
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
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class BubbleBlastInfo extends AbilityModule implements Runnable, Listener {

	private static final Permission bubbleblastPerm = new Permission("bending.ability.BubbleBlast");
	private int task;

	public BubbleBlastInfo() {
		super("BubbleBlast");
	}

	@Override
	public void run() {
		CoreAbility.progressAll(BubbleBlast.class);
	}

	@Override
	public String getAuthor() {
		return "sampledev";
	}

	@Override
	public String getDescription() {
		return "Left click while under-water to shoot a blast of bubbles!\n" + "Ability Developed by sampledev.";
	}

	@Override
	public String getElement() {
		return Element.Water.toString();
	}

	@Override
	public String getVersion() {
		return "1.1";
	}

	@Override
	public boolean isHarmlessAbility() {
		// Returns false since the blast damages the entities it hits.
		return false;
	}

	@Override
	public boolean isShiftAbility() {
		return true;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(this, ProjectKorra.plugin);
		// Delay 0 and period 1 tick, so every live blast moves 1.5 blocks each tick.
		task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, this, 0, 1);
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(bubbleblastPerm);
		// Players hold the permission by default unless a permissions setup denies it.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.BubbleBlast").setDefault(PermissionDefault.TRUE);
		ProjectKorra.plugin.getLogger().log(Level.INFO, "BubbleBlast v" + getVersion() + " by " + getAuthor() + " loaded!");

		FileConfiguration config = ConfigManager.defaultConfig.get();
		// These are the three keys BubbleBlast reads into its static fields; addDefault only
		// supplies a value where the file has none.
		config.addDefault("ExtraAbilities.sampledev.BubbleBlast.Damage", 6);
		config.addDefault("ExtraAbilities.sampledev.BubbleBlast.Cooldown", 5000);
		config.addDefault("ExtraAbilities.sampledev.BubbleBlast.Range", 35);
		ConfigManager.defaultConfig.save();

	}

	@Override
	public void stop() {
		ProjectKorra.plugin.getLogger().info(getName() + " ability has been disabled.");
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(bubbleblastPerm);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
		HandlerList.unregisterAll(this);

		// Ends every blast still in flight, since the task that advanced them was cancelled above.
		CoreAbility.removeAll(BubbleBlast.class);

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		String ability = GeneralMethods.getBoundAbility(player);
		if (ability != null && ability.equalsIgnoreCase("BubbleBlast")) {
				new BubbleBlast(player);
			}
		}

	}
