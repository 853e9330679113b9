/*
 * Registers the IceSlice ability with the bending plugin and turns player input into calls on its
 * instances. Loading registers this class as an event listener and schedules a task that advances
 * every IceSlice on each tick. It also grants the ability's permission by default and writes the
 * config defaults that IceSlice reads. A sneak with the ability bound first creates an instance,
 * and later sneaks ask that instance to select a source; an arm swing fires its raised blocks.
 * stop undoes the registration and removes all instances.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.SubElement;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.ability.api.CoreAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class IceSliceInfo extends AbilityModule implements Runnable, Listener {
	
	
	private static final Permission iceslicePerm = new Permission("bending.ability.IceSlice");
	/**
	 * Id of the repeating task, kept so that stop can cancel it.
	 */
	private int task;
	
	public IceSliceInfo() {	
		super("IceSlice");		
	}	
	
	public String getAuthor() {	
		return "torrirex";
	}	
	
	public String getDescription() {
		return "Shift at a IceBlock and it will raise itself by 1 block, then left click and fire your slice away!"
		+ "\nYour source block has to be under you!"
		+ "\nAbility Developed by torrirex.";	
	}
	
	public String getElement() {
		return Element.Water.toString();
	}
	
	public SubElement getSubElement() {
		return SubElement.Icebending;
	}	
	
	public String getVersion() {
		return "1.3.5";
	}
	
	public boolean isHarmlessAbility() {
		return false;
	}	
	
	public boolean isShiftAbility() {
		return true;
	}	
	
	public void onThisLoad() {
			
		ProjectKorra.plugin.getServer()
		.getPluginManager().registerEvents(this, ProjectKorra.plugin);
		// A delay of 0 and a period of 1 run this class's run() on every server tick.
		task = ProjectKorra.plugin.getServer()
		.getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, this, 0, 1);	
		ProjectKorra.plugin.getServer()
		.getPluginManager().addPermission(iceslicePerm);
		ProjectKorra.plugin.getServer()
		.getPluginManager().getPermission("bending.ability.IceSlice")
		.setDefault(PermissionDefault.TRUE);
		
		ProjectKorra.plugin.getLogger()
		.log(Level.INFO,
		"IceSlice v" + this.getVersion() + " by " + this.getAuthor() + " loaded!");
		
		FileConfiguration config = ConfigManager.defaultConfig.get();
		
		// These defaults back the keys read by IceSlice's static fields and by its
		// reloadVariables.
		config.addDefault("ExtraAbilities.torrirex.IceSlice.Damage", 4.0);
		config.addDefault("ExtraAbilities.torrirex.IceSlice.Cooldown", 5000);
		config.addDefault("ExtraAbilities.torrirex.IceSlice.Range", 30);
		config.addDefault("ExtraAbilities.torrirex.IceSlice.MaxSlicesPerUse", 5);	
		config.addDefault("ExtraAbilities.torrirex.IceSlice.AbilitySelectRange", 10);	
		
		ConfigManager.defaultConfig.save();
		
	}
	
	@Override
	public void run() {
		CoreAbility.progressAll(IceSlice.class);
		
	}
	
	public void stop() {
		ProjectKorra.plugin.getLogger()
		.info(this.getName() + " ability has been disabled.");
		ProjectKorra.plugin.getServer()
		.getPluginManager().removePermission(iceslicePerm);
		// A later onThisLoad registers both again.
		HandlerList.unregisterAll(this);
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
		CoreAbility.removeAll(IceSlice.class);	
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onShiftPress(PlayerToggleSneakEvent e){
		Player p = e.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(p.getName());		
		String ability = GeneralMethods.getBoundAbility(p);		
		// A player with nothing bound in the held slot returns here before the name comparison.
		if(ability == null){
			return;		
		}
		if(ability.equalsIgnoreCase("IceSlice")) {			
			
			if(!isEligible(p, bPlayer)) {
				return;
			}
			// The first eligible sneak only creates the instance; source selection starts with the
			// next sneak, on the instance owned by this player.
			if(IceSlice.containsPlayer(p, IceSlice.class)) {
				for(Map.Entry<Integer, CoreAbility> en : IceSlice.getInstances(IceSlice.class).entrySet()) {
					IceSlice inst = (IceSlice) en.getValue();
					// Instances are matched by comparing their getUniqueId with the player's UUID,
					// so only this player's instance is used.
					if(inst.getUniqueId().compareTo(p.getUniqueId()) == 0) {
						inst.select();
					}
				}			
			}else {				
				new IceSlice(p);
			}	
		}		
	}	
	
	@EventHandler
    public void onPlayerSwing(PlayerAnimationEvent e) {
        Player player = e.getPlayer();                   
        // A swing makes no bound-ability or eligibility check: any arm swing by a player who owns
        // an instance fires its raised blocks.
        for(Map.Entry<Integer, CoreAbility> en : IceSlice.getInstances(IceSlice.class).entrySet()) {
			IceSlice inst = (IceSlice) en.getValue();			
				if(inst.getUniqueId().compareTo(player.getUniqueId()) == 0) {
					inst.throwDisk();
			}
		}
	}	
	
	/**
	 * Checks run in order, and the first failure returns false; the null check on the bound
	 * ability comes before equalsIgnoreCase, which would otherwise throw.
	 */
	public boolean isEligible(Player p, BendingPlayer bPlayer) {
		if(p.isDead() || !p.isOnline()) {
			return false;
		}
		if(GeneralMethods.getBoundAbility(p) == null) {
			return false;
		}
		if(!GeneralMethods.canBend(p.getName(), "IceSlice")) {
			return false;
		}
		if(!GeneralMethods.getBoundAbility(p).equalsIgnoreCase("IceSlice")) {
			return false;
		}
		if(GeneralMethods.isRegionProtectedFromBuild(p, "IceSlice", p.getLocation())) {
			return false;
		}
		// The cooldown set by throwDisk blocks both new instances and further selects until it
		// expires.
		if(bPlayer.isOnCooldown("IceSlice")) {
			return false;
		}			
		return true;		
	}			
}
