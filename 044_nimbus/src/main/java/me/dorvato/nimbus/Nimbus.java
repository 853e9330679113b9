/*
 * Lets a player ride a cloud: when started, it reads speed, cooldown and duration from the config,
 * then each progress tick pushes the player along their gaze and draws cloud particles around
 * them. Once the duration has passed it applies the cooldown and removes itself. load registers
 * NimbusListener and the config defaults the constructor reads.
 */
package me.dorvato.nimbus;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AirAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Nimbus extends AirAbility implements AddonAbility {

    public static final String NAME = "Nimbus";

    private long cooldown;
    private double speed, duration;

    public Nimbus(Player player){
        super(player);

        // Settings are read and start() is called only when the player can bend this ability;
        // otherwise the instance never starts.
        if(bPlayer.canBend(this)){

            this.speed = ConfigManager.getConfig().getDouble("AddonAbilities.ExampleAuthor.Nimbus.Speed");
            this.cooldown = ConfigManager.getConfig().getLong("AddonAbilities.ExampleAuthor.Nimbus.Cooldown");
            this.duration = ConfigManager.getConfig().getDouble("AddonAbilities.ExampleAuthor.Nimbus.Duration");
            start();
        }
    }

    @Override
    public long getCooldown() { return cooldown; }

    @Override
    public Location getLocation() { return null; }

    @Override
    public String getName() { return "Nimbus"; }

    @Override
    public boolean isHarmlessAbility() { return false; }

    @Override
    public boolean isSneakAbility() { return true; }

    @Override
    public void progress() {

        // Scaling the unit look vector by Speed sets the push's magnitude: with the default 0.7,
        // each tick's velocity is 0.7 along the gaze, including up or down.
        Vector direction = player.getEyeLocation().getDirection().normalize().clone().multiply(speed);

        ParticleEffect.CLOUD.display(player.getLocation().add(direction), 0.7f, 0.3f, 0.7f, 0, 30);

        ParticleEffect.CLOUD.display(GeneralMethods.getRightSide(player.getLocation(), 1), 0.1f, 0.2f, 0.1f, 0, 5);
        ParticleEffect.CLOUD.display(GeneralMethods.getLeftSide(player.getLocation(), 1), 0.1f, 0.2f, 0.1f, 0, 5);

        player.setVelocity(direction);

        // Duration is in milliseconds: with the default 3500, the ride ends on the first tick more
        // than 3.5 s after start, after that tick's push is applied.
        if(getStartTime() + duration < System.currentTimeMillis()){
          bPlayer.addCooldown(this);
          remove();
        }
    }

    public String getAuthor() { return "ExampleAuthor"; }

    @Override
    public String getVersion() { return "1.0"; }

    @Override
    public String getDescription() {
        return "By understanding the Ancient Airbending techniques, you can create your very own cloud to ride wherever you want.";
    }

    @Override
    public String getInstructions(){ return "Sprint then jump to start riding a cloud in the direction you look."; }

    @Override
    public void load() {
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new NimbusListener(), ProjectKorra.plugin);

        // These keys must match the paths the constructor reads.
        ConfigManager.defaultConfig.get().addDefault("AddonAbilities.ExampleAuthor.Nimbus.Cooldown", 4500);
        ConfigManager.defaultConfig.get().addDefault("AddonAbilities.ExampleAuthor.Nimbus.Duration", 3500);
        ConfigManager.defaultConfig.get().addDefault("AddonAbilities.ExampleAuthor.Nimbus.Speed", 0.7);

    }

    @Override
    public void stop() { }

}
