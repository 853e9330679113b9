/*
 * Implements a sneak-held healing ability for ProjectKorra. MendListener creates an instance when
 * a player toggles sneak, and the framework then calls progress repeatedly. While the player
 * sneaks, progress draws a rotating water ring and marks the ability charged once the configured
 * charge time has passed. Releasing sneak after charging applies the cooldown, runs heal for
 * regeneration and hunger, and ends the instance; releasing earlier just ends it. load registers
 * the listener and writes the config defaults that setFields reads.
 */
package me.wellerio.mend.korra;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.HealingAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Mend extends HealingAbility implements AddonAbility {


    private Permission perm;

    private Location loc;
    private long cooldown;
    private int duration;
    /**
     * Creation time in milliseconds; the charge deadline is measured from it.
     */
    private long currTime;
    private int currPoint;

    private long chargeTime;

    private int healeffect;

    /**
     * Set once in progress when the charge time elapses; it decides whether releasing sneak heals
     * or just ends the ability.
     */
    private boolean isCharged;

    public Mend(Player player) {
        super(player);
        this.start();
        // setFields runs after start(), so config values and loc are read at creation; currTime is
        // taken last and opens the charge window.
        this.setFields();
        currTime = System.currentTimeMillis();
    }

    public void setFields() {
        cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.WelleRio.Mend.Cooldown");
        healeffect = ConfigManager.getConfig().getInt("ExtraAbilities.WelleRio.Mend.Healing");
        duration = ConfigManager.getConfig().getInt("ExtraAbilities.WelleRio.Mend.Duration");
        // Fixed one block above the player's feet at creation, so the region-protection checks in
        // progress test this spot, not where the player moves later.
        loc = player.getLocation().clone().add(0, 1.0, 0);
        chargeTime = ConfigManager.getConfig().getLong("ExtraAbilities.WelleRio.Mend.ChargeTime");

        isCharged = false;
    }

    public long getCooldown() {
        return cooldown;
    }

    public Location getLocation() {
        return null;
    }

    @Override
    public String getName() {
        return "Mend";
    }

    @Override
    public String getDescription() {
        return "For all the water in the air, why would you need to go into a pool of water to heal your wounds? Just take it from the Air!" +
                " Simple Hold shift to draw water from the air and heal your wounds! Process makes you hungry.";
    }

    @Override
    public boolean isHarmlessAbility() {
        return true;
    }

    @Override
    public boolean isSneakAbility() {
        return true;
    }

    @Override
    public void progress() {
        if (player.isDead() || !player.isOnline()) {
            remove();
            return;
        } else if (!bPlayer.canBend(this)) {
            remove();
            return;
        } else if (!bPlayer.canBendIgnoreBinds(this)) {
            remove();
            return;
        } else if (GeneralMethods.isRegionProtectedFromBuild(this, loc)) {
            remove();
            return;
        }
        if (player.isSneaking()) {
            playWaterRing(60, 1.75f, 2);
            // Example: with chargeTime 2500 and currTime 10000, the first tick after time 12500
            // sets isCharged.
            if (!isCharged && System.currentTimeMillis() > currTime + chargeTime) {
                isCharged = true;
            }
        } else {
            // On release, a charged ability applies the cooldown (if none is running) and heals;
            // an uncharged one ends with no heal and no cooldown.
            if (isCharged) {
                if (!bPlayer.isOnCooldown(this)) {
                    bPlayer.addCooldown(this);
                }
                if (GeneralMethods.isRegionProtectedFromBuild(this, loc)) {
                    remove();
                    return;
                }
                heal();
                remove();
            } else {
                remove();
            }
        }
    }

    private void playWaterRing(int points, float size, int speed) {
        for (int i = 0; i < speed; i++) {
            // With 60 points the step is 6 degrees, and speed 2 gives two steps per call, so 12
            // degrees; after the angle reaches 360, the next step wraps to 0.
            currPoint += 360 / points;
            if (currPoint > 360) {
                currPoint = 0;
            }
            double angle = currPoint * Math.PI / 180;
            double x = size * Math.cos(angle);
            double z = size * Math.sin(angle);
            // The point sits on a circle of radius size around the player's current position, one
            // block up.
            Location loc = player.getLocation().add(x, 1, z);
            // Each point has a one-in-five chance of playing the sound.
            if (new Random().nextInt(5) == 0) {
                playWaterbendingSound(loc);
            }
            ParticleEffect.WATER_WAKE.display(loc, 0, 0.5f, 0, 0.01f, 100);
        }
    }


    public void heal() {
        ParticleEffect.WATER_DROP.display(player.getLocation(), 0.3f, 1, 0.3f, 0, 500);
        // Potion durations are in ticks: the default Duration 3 gives 300 ticks, which is 15
        // seconds at 20 ticks per second. The amplifier is zero-based, so the default Healing 1
        // gives Regeneration II.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration * 100, healeffect));
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duration * 100, 1));
    }

    @Override
    public String getAuthor() {
        return "WelleRio";
    }

    @Override
    public String getVersion() {
        return "v1.0.0";
    }

    @Override
    public void load() {
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new MendListener(), ProjectKorra.plugin);
        ProjectKorra.log.info(this.getName() + " " + "by " + this.getAuthor() + " " + this.getVersion() + " has been enabled!");
        // Defaults are added and then saved so that setFields finds these keys on a fresh config.
        ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Mend.Cooldown", 5000L);
        ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Mend.Healing", 1);
        ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Mend.Duration", 3);
        ConfigManager.getConfig().addDefault("ExtraAbilities.WelleRio.Mend.ChargeTime", 2500L);
        ConfigManager.defaultConfig.save();
    }

    @Override
    public void stop() {
        ProjectKorra.plugin.getLogger().log(Level.INFO, "Mend by " + this.getAuthor() + " " + this.getVersion() + " has been disabled!");
        if (perm != null) {
            ProjectKorra.plugin.getServer().getPluginManager().removePermission(perm);
        }
    }


}
