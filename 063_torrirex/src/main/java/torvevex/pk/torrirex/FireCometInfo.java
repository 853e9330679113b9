/*
 * Registers the ability with ProjectKorra. On load it hooks up FireCometListener, starts a sync
 * task every tick whose run advances all FireComet instances, grants the permission by default,
 * and adds config defaults before saving the config. stop undoes these steps and reverts every
 * stored explosion at once.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.ability.api.CoreAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class FireCometInfo extends AbilityModule implements Runnable {

    private final static Permission firecometPerm = new Permission("bending.ability.FireComet");
    private final FireCometListener listener = new FireCometListener();
    /**
     * Scheduler id returned in onThisLoad, kept so stop can cancel the per-tick task.
     */
    private int task;

    public FireCometInfo() {
        super("FireComet");
    }

	@Override
    public String getAuthor() {
        return "emberdev";
    }

    @Override
    public String getDescription() {
        return "Hold Shift to charge up a FireComet which will then launch off and do some damage!" +
                "\nAbility Developed by " + this.getAuthor() + ".";
    }

    @Override
	public String getElement() {
		return Element.Fire.toString();
	}

    @Override
    public String getVersion() {
        return "1.6";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }
    
    @Override
    public boolean isShiftAbility() {
        return true;
    }
    
    @Override
	public void onThisLoad() {
    	ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener, ProjectKorra.plugin);
		// Delay 0 and period 1 tick: run advances every comet once per server tick, so the 1.5
		// blocks per tick flight is 30 blocks per second at 20 ticks per second.
		task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, this, 0, 1);
		
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(FireCometInfo.firecometPerm);
		// The permission is added first so that getPermission finds it here and can set its
		// default.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission(firecometPerm.getName()).setDefault(PermissionDefault.TRUE);
        ProjectKorra.plugin.getLogger().log(Level.INFO, "FireComet v" + this.getVersion() + " by " + this.getAuthor() + " loaded!");
        
		FileConfiguration config = ConfigManager.defaultConfig.get();
		
		// addDefault only fills keys missing from the file; values already set are kept when the
		// config is saved.
		config.addDefault("ExtraAbilities.emberdev.FireComet.Damage", 4.0);
		config.addDefault("ExtraAbilities.emberdev.FireComet.Cooldown", 5000);
		config.addDefault("ExtraAbilities.emberdev.FireComet.Range", 50);
		config.addDefault("ExtraAbilities.emberdev.FireComet.ChargeTime", 2500);
		config.addDefault("ExtraAbilities.emberdev.FireComet.ExplosionPower", 3);
		config.addDefault("ExtraAbilities.emberdev.FireComet.Dissipate", false);
		config.addDefault("ExtraAbilities.emberdev.FireComet.DamageBlocks", true);
		config.addDefault("ExtraAbilities.emberdev.FireComet.RegenBlocks", true);
		config.addDefault("ExtraAbilities.emberdev.FireComet.DelayRegenTime", 1000);
		config.addDefault("ExtraAbilities.emberdev.FireComet.ThrowBlocks", true);
		config.addDefault("ExtraAbilities.emberdev.FireComet.KeepThrownBlocks", false);

		ConfigManager.defaultConfig.save();
	}

    @Override
    public void run() {
        CoreAbility.progressAll(FireComet.class);
    }

    @Override
    public void stop() {
    	ProjectKorra.plugin.getLogger().info(this.getName() + " ability has been disabled.");
    	ProjectKorra.plugin.getServer().getPluginManager().removePermission(FireCometInfo.firecometPerm);
		// A later onThisLoad registers both again.
		HandlerList.unregisterAll(listener);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
		// Runs before removeAll, so any revertExplosion run afterwards finds no entries, and
		// blocks return immediately instead of after DelayRegenTime.
		FireComet.revertAllExplosions();
        CoreAbility.removeAll(FireComet.class);
    }

}
