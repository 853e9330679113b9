/*
 * A fire ability that sends a flame blade flat along the ground in the direction the caster faces
 * and strikes the first living entity it reaches. The constructor fixes the start point and a
 * horizontal step of length 1.2, puts the caster on cooldown and starts the ability. progress then
 * moves the blade one step each tick and draws its effects. It removes the ability when the caster
 * dies or goes offline, the blade enters a solid or liquid block, passes the range, or touches
 * another living entity. load writes the config defaults, registers a listener and a permission;
 * stop takes that permission away again.
 */
package me.mitavik.korra.fireblade;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.FireAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.firebending.BlazeArc;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class FireBlade extends FireAbility implements AddonAbility {

// Shoots a sharp blade of fire along the ground.

    private Permission perm;

    private Player p;
    private Location loc;
    private Location start;
    private Vector dir;
    /**
     * Vertical spread of the particles; progress adds 0.2 for each of the first 20 ticks, so it
     * grows from 0.1 to about 4.1 and then stays there.
     */
    private Float up = 0.1f;
    private int counter = 0;

    FileConfiguration cm = ConfigManager.defaultConfig.get();



    /**
     * These are read whenever a new instance is made, so config changes affect later casts; load
     * supplies the defaults 5, 25 and 5000.
     */
    private double damage = cm.getDouble("ExtraAbilities.ExampleDev.FireBlade.Damage");
    private int range = cm.getInt("ExtraAbilities.ExampleDev.FireBlade.Range");
    private long cooldown = cm.getLong("ExtraAbilities.ExampleDev.FireBlade.Cooldown");

    private BendingPlayer bp;

    public FireBlade(Player player) {
        super(player);
        this.p = player;

        	this.bp = BendingPlayer.getBendingPlayer(p.getName());
           this.start = p.getLocation();
         this.loc = p.getLocation();
         this.dir = p.getLocation().getDirection().clone().normalize().multiply(1.3);
         this.start = this.loc.clone();
         this.loc = this.start.clone();
        bp.addCooldown(this);

        // Keep the blade travelling horizontally
        this.dir = this.dir.clone();
        // Zeroing Y before normalizing keeps the speed the same at any pitch: looking 45 degrees
        // up gives about (0.92, 0.92, 0), which flattens to (0.92, 0, 0) and rescales to (1.2, 0,
        // 0).
        this.dir.setY(0);
        this.dir = this.dir.clone().normalize().multiply(1.2);
        // The blade starts one step in front of the caster rather than at their feet.
        this.loc = this.loc.clone().add(this.dir);

        start();
    }

    @Override
    public long getCooldown() {
        return this.cooldown;
    }

    @Override
    public Location getLocation() {
        return this.start;
    }

    @Override
    public String getName() {
        return "FireBlade";
    }

    @Override
    public String getDescription() {
        return "**Add-On developed by ExampleDev** // Left click to shoot a sharp and precise blade of fire! Great for distance,"
                + " but you'll need to have great aim!";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }

    @Override
    public boolean isSneakAbility() {
        return false;
    }

    @Override
    public void progress() {
        if (this.counter < 20) {
            this.counter++;
            this.up = this.up + 0.2f;
        }
        // The step is applied before any checks, so the blade's effects are drawn at the new point
        // even on the tick it is removed.
        loc.add(dir);

        this.FireBladeEffects();
        if (player.isDead() || !player.isOnline()) {
            remove();
        } else if (GeneralMethods.isSolid(loc.getBlock())) {
            remove();

        } else if (loc.distanceSquared(this.start) > range*range) {
            remove();

        } else {
            Block blockloc = this.loc.getBlock();
        	if (blockloc.isLiquid()) {
        		remove();
        		return;
        	}
            // Targets are looked up within one block of the blade's current point.
            for (Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 1.0)) {
                if (entity instanceof LivingEntity && entity.getUniqueId() != player.getUniqueId()) {
                    DamageHandler.damageEntity(entity, damage, this);
                }
                // The first living entity other than the caster is damaged and then ends the
                // blade, so one cast hits at most one target.
                if ((entity instanceof LivingEntity) && entity.getUniqueId() != player.getUniqueId()) {
                    remove();
                	this.bPlayer.addCooldown(this);
                    return;
                }
            }
            
        }
    }
    
    	public void FireBladeEffects() {
			// A BlazeArc is started from the blade's point in its travel direction with range 3.0
			// on every tick.
			new BlazeArc(p, this.loc, this.dir, 3.0d);

		    // The vertical offset uses up, so the flame column grows taller as the blade travels.
		    ParticleEffect.FLAME.display(this.loc, 0.2f, this.up, 0.2f, 0.02f, 50);
		    ParticleEffect.SMOKE.display(this.loc, 0.2f, this.up, 0.2f, 0.02f, 50);
		    ParticleEffect.SMOKE_LARGE.display(this.loc, 0.2f, this.up, 0.2f, 0.002f, 5);
		
		      playFirebendingSound(this.loc);
    }

    @Override
    public String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public String getVersion() {
        return "v1.4 for Project Korra 1.8.3";
    }

    @Override
    public void load() {
        FileConfiguration c = ConfigManager.defaultConfig.get();
        c.addDefault("ExtraAbilities.ExampleDev.FireBlade.Damage", 5);
        c.addDefault("ExtraAbilities.ExampleDev.FireBlade.Range", 25);
        c.addDefault("ExtraAbilities.ExampleDev.FireBlade.Cooldown", 5000);
        ConfigManager.defaultConfig.save();
        

        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FireBladeListener(), ProjectKorra.plugin);

        ProjectKorra.log.info("*" + getAuthor() + "* " + "Successfully loaded " + getName() + "; " + getVersion());

        this.perm = new Permission("bending.ability.FireBlade");
        ProjectKorra.plugin.getServer().getPluginManager().addPermission(this.perm);
        this.perm.setDefault(PermissionDefault.TRUE);

        // The config is saved a second time 20 server ticks after loading.
        ProjectKorra.plugin.getServer().getScheduler().runTaskLater(ProjectKorra.plugin, new Runnable() {
            @Override
            public void run() {
                ConfigManager.defaultConfig.save();
            }
        }, 20L);
    }

    @Override
    public void stop() {
        ProjectKorra.plugin.getServer().getPluginManager().removePermission(this.perm);
        // Stopping the ability removes it as well as its permission.
        super.remove();
    }
}
