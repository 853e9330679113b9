/*
 * Turns an arm swing with Propel bound into a leap. After cooldown, bending and region checks, it
 * steps a point out from the eye along the look direction and launches the player that way while
 * the path stays passable. When a living entity other than the player is near that point, it plays
 * bubble particles around the player. Range, launch strength and cooldown are read from the
 * ProjectKorra config when the listener is built.
 */
package me.Propel.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Utilities.ParticleEffect;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PropelListener implements Listener {

	/**
	 * These values are read once at construction, so config changes made after the listener is
	 * registered are not picked up.
	 */
	public int range = ProjectKorra.plugin.getConfig().getInt("ExampleDev-Abilities.ExampleDev.Propel.range");
	public int Distance = ProjectKorra.plugin.getConfig().getInt("ExampleDev-Abilities.ExampleDev.Propel.Distance");
	public int cooldown = ProjectKorra.plugin.getConfig().getInt("ExampleDev-Abilities.ExampleDev.Propel.cooldown");


	// Blocks ignored
	Material[] passableBlocks = { Material.AIR, Material.DOUBLE_PLANT, Material.VINE, Material.LONG_GRASS,
			Material.DEAD_BUSH, Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM,
			Material.BROWN_MUSHROOM, Material.TORCH, Material.WEB, Material.SAPLING, Material.SNOW, Material.CARPET };

	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClick(PlayerAnimationEvent event) {
		Player player = event.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		String ability = GeneralMethods.getBoundAbility(player);
		
		// Checks if player has it bound
		if (ability != null && ability.equalsIgnoreCase("Propel")) {
			if (bPlayer.isOnCooldown("Propel")) {
				return;
			}
			if (!(GeneralMethods.canBend(player.getName(), "Propel"))) {
				return;
			}
			
			if (GeneralMethods.isRegionProtectedFromBuild(player, "Propel", player.getLocation())) {
				return;
			}
			Location playerEyeLocation = player.getEyeLocation();
			// Adding 90 degrees makes the spherical formulas below give a unit look vector. For
			// yaw 0 and pitch 0 this yields x 0, y 1 and z 0.
			double yaw = Math.toRadians(playerEyeLocation.getYaw() + 90);
			double pitch = Math.toRadians(playerEyeLocation.getPitch() + 90);

			double x = Math.sin(pitch) * Math.cos(yaw);
			double y = Math.sin(pitch) * Math.sin(yaw);
			double z = Math.cos(pitch);

			Location loc = playerEyeLocation.clone();
			// Each pass moves loc i blocks out from the eye and moves it back at the end. With
			// range 2 it tests points 1 and 2 blocks away. If the first point is solid, nothing
			// happens and no cooldown is set.
			for (int i = 1; i <= range; i++) {
				loc.add(i * x, i * z, i * y);
				// Stops at the first solid block
				if (!Arrays.asList(passableBlocks).contains(loc.getBlock().getType())) {
					break;
				}

				// Here z is the vertical part and y is the world Z part, hence the swapped order.
				// For the example above the vector is (0, 0, 1), pointing along +Z, and it is then
				// scaled by Distance.
				Vector vector = new Vector(x, z, y);
				player.setVelocity(vector.multiply(Distance));
				player.getWorld().playSound(loc, Sound.BAT_TAKEOFF, .1F, 0F);
				
				// Only the first entity found within 2 blocks of loc is examined.
				Iterator<?> iterator = GeneralMethods.getEntitiesAroundPoint(loc, 2.0).iterator();
				if (iterator.hasNext()) {
					Entity target = (Entity) iterator.next();
					if (target instanceof LivingEntity && target.getEntityId() != player.getEntityId()) {

						// This task runs every tick and cancels itself on its fourth run.
						new BukkitRunnable() {
							int count = 0;

							public void run() {
								count++;
								if (count == 4)
									cancel();
							}
						}.runTaskTimer(ProjectKorra.plugin, 0, 1);

						// Particles
						new BukkitRunnable() {
							int count = 0;

							public void run() {
								count++;
								// cancel only stops later runs, so the display below still happens
								// on the fourth run. That gives four bursts, ten ticks apart, with
								// a random spread of 0 to 1 on each axis.
								if (count == 4)
									cancel();
								ParticleEffect.BUBBLE.display(player.getLocation(), (float) Math.random(),
										(float) Math.random(), (float) Math.random(), .3f, 25);
							}
						}.runTaskTimer(ProjectKorra.plugin, 0, 10);
					}
				}
				loc.subtract(i * x, i * z, i * y);
				// The cooldown is added on every passable step, each time with the same configured
				// value.
				bPlayer.addCooldown("Propel", cooldown);
			}
		}
	}
}
