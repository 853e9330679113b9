package me.fenritec.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class FenritecListener implements Listener {

    public double attackDamage = 0;
    public double knockbackSpeed = 3.0;
    public int particleCount = 5;
    public int range = 20;
    public int cooldownTime = 10;
    Material[] passableBlocks = { Material.AIR, Material.DOUBLE_PLANT, Material.VINE, Material.LONG_GRASS, Material.DEAD_BUSH, Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM, Material.BROWN_MUSHROOM, Material.TORCH, Material.WEB, Material.SAPLING, Material.SNOW, Material.CARPET };

    @EventHandler(priority = EventPriority.NORMAL)
    public void onLeftClick(PlayerAnimationEvent event) {
        Player player = event.getPlayer();
        final BendingPlayer bPlayer = Methods.getBendingPlayer(player.getName());
        String ability = Methods.getBoundAbility(player);
        if (ability == null || !ability.equalsIgnoreCase("Fenritec")) {
            return;
        }

        // Check for cooldown
        if (bPlayer.isOnCooldown("Fenritec")) {
            return;
        }

        // Check that they can use the ability
        if (!Methods.canBend(player.getName(), "Fenritec")) {
            return;
        }

        // Check if they are in protected region
        if (Methods.isRegionProtectedFromBuild(player, "Fenritec", player.getLocation()))
            return;

        // Create direction vector (i.e. the direction that the player is pointed at) using some trig (including the radian
        // angle conversion which is a simple little bit of math)
        Location playerEyeLocation = player.getEyeLocation();
        // Turns yaw and pitch into a unit vector whose z is the vertical part, which is why add()
        // takes (x, z, y). Level gaze at yaw 0 gives x=0, z=0, y=1, a step along world +Z.
        final double yaw = Math.toRadians(playerEyeLocation.getYaw() + 90);
        final double pitch = Math.toRadians(playerEyeLocation.getPitch() + 90);
        final double x = Math.sin(pitch) * Math.cos(yaw);
        final double y = Math.sin(pitch) * Math.sin(yaw);
        final double z = Math.cos(pitch);

        // For each range unit, move the location out to an anchor point along the direction vector and back again
        // afterwards. For each anchor point, check to see if there is an entity nearby, and if so knock it back and
        // confuse it.
        Location loc = playerEyeLocation.clone();
        // Anchor i sits i blocks from the eye because each offset added is subtracted again at the
        // end of the pass. Range 20 checks at most 20 anchors.
        for (int i = 1; i <= range; i++) {

            // Move it to the next anchor point based on the initial direction
            loc.add(i * x, i * z, i * y);

            // Stop at the first block that cannot be passed through
            if (!Arrays.asList(passableBlocks).contains(loc.getBlock().getType())) {
                break;
            }

            // Display particles
            Methods.playAirbendingParticles(loc, 50);

            // Check for entities
            if (getNearbyEntities(2.0, loc, player).size() != 0) {

                // Every living entity within 2 blocks of this first hit anchor is struck, not only
                // the nearest.
                for (Entity e : getNearbyEntities(2.0, loc, player)) {
                    if (e instanceof LivingEntity) {

                        final LivingEntity target = (LivingEntity) e;

                        // Pushes away from the anchor rather than along the gaze, with speed
                        // knockbackSpeed after normalising.
                        Vector knockbackVector = target.getLocation().toVector().subtract(loc.toVector()).normalize();
                        target.setVelocity(knockbackVector.multiply(knockbackSpeed));
                        // 200 ticks is ten seconds at 20 ticks per second.
                        target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 500));

                        // Display particles at the target every tick for ten ticks
                        new BukkitRunnable() {
                            int count = 0;
                            // cancel() only stops later runs, so the run that reaches 10 still
                            // plays, giving ten bursts in all.
                            public void run() {
                                count++;
                                if(count == 10) {
                                    cancel();
                                }
                                Methods.playAirbendingParticles(target.getLocation(), 50);
                            }
                        }.runTaskTimer(ProjectKorra.plugin, 0, 1);

                        // Deal attack damage once
                        new BukkitRunnable() {
                            int count = 0;
                            // Cancelled on its first run, so the 10-tick period never repeats and
                            // damage lands once.
                            public void run() {
                                count++;
                                if(count == 1) {
                                    cancel();
                                }
                                target.damage(attackDamage);
                            }
                        }.runTaskTimer(ProjectKorra.plugin, 0, 10);
                    }
                }

                // Break out of the loop - we've already found and charged our entity
                break;
            }

            // For the next iteration, move it back
            loc.subtract(i * x, i * z, i * y);
        }

        // Uniform cooldown
        bPlayer.addCooldown("Fenritec", cooldownTime * 1000L);
    }

    /**
     * Scans every entity in the location's world and keeps living ones within radius. Leaves out
     * the caster, matched by name ignoring case, and players for whom the region check here is
     * true. Returns an empty list if none match.
     */
    public List<Entity> getNearbyEntities(double radius, Location location, Player player) {
        List<Entity> nearbyEntity = new ArrayList<>();
        List<Entity> nearbyEntities = location.getWorld().getEntities();

        for (Entity e : nearbyEntities) {
            if (e instanceof LivingEntity) {
                LivingEntity target = (LivingEntity) e;
                if (target.getLocation().distance(location) <= radius) {
                    if (target instanceof Player) {
                        Player enemyPlayer = ((Player) target).getPlayer();
                        if (!enemyPlayer.getName().equalsIgnoreCase(player.getName()) && !Methods.isRegionProtectedFromBuild(enemyPlayer, "Fenritec", player.getLocation())) {
                            nearbyEntity.add(target);
                        }
                    } else {
                        nearbyEntity.add(target);
                    }
                }
            }
        }
        return nearbyEntity;
    }
}
