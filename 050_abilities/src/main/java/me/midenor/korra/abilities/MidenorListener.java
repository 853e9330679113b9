/*
 * Reacts to sneak toggles from players whose bound ability is Midenor. After cooldown, bending and
 * region checks pass, it draws portal particles along the player's look direction, grants night
 * vision and starts the cooldown. Range, particle count and cooldown are read from the
 * ProjectKorra config when the listener is constructed. getNearbyEntities filters the living
 * entities within a radius of a location.
 */
package me.midenor.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Utilities.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MidenorListener implements Listener {
	
	/**
	 * These values are read once, when the listener is built. Later config edits reach only a new
	 * instance.
	 */
	public int particleCount = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Gravelhart.Midenor.particles");
	public int range = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Gravelhart.Midenor.range");
	public int cooldownTime = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.Gravelhart.Midenor.cooldown");
	
	Material[] passableBlocks = {Material.AIR, Material.DOUBLE_PLANT, Material.VINE,
			Material.LONG_GRASS, Material.DEAD_BUSH, Material.RED_ROSE,
			Material.YELLOW_FLOWER, Material.RED_MUSHROOM, Material.BROWN_MUSHROOM,
			Material.TORCH, Material.WEB, Material.SAPLING, Material.SNOW, Material.CARPET};
	Material[] useableBlocks = {Material.SAND};
	
	
	@EventHandler
	public void onPlayerToggleSneakEvent(PlayerToggleSneakEvent event) {
		
		Player player = event.getPlayer();
		BendingPlayer bPlayer = Methods.getBendingPlayer(player.getName());
		String ability = Methods.getBoundAbility(player);
		
		// Null means nothing is bound to the held slot. The name match ignores case.
		if (ability == null) {
			return;
		} else if (!ability.equalsIgnoreCase("Midenor")) {
			return;
		} else {
			
			// Each refused check returns before the cooldown is set at the end, so a refused
			// attempt costs nothing.
			if (bPlayer.isOnCooldown("Midenor")) {
				return;
			}
			
			if (!Methods.canBend(player.getName(), "Midenor")) {
				return;
			}
			
			if (Methods.isRegionProtectedFromBuild(player, "Midenor", player.getLocation())) {
				return;
			}
			
			Location playerEyeLocation = player.getEyeLocation();
			
			// Unit direction vector from the player's view angles
			double yaw = Math.toRadians(playerEyeLocation.getYaw() + 90);
			// Adding 90 turns Minecraft yaw and pitch into spherical angles. For a level gaze
			// (pitch 0) the polar angle is 90°, so z = 0. For yaw 0 the azimuth is 90°, so x = 0
			// and y = 1.
			double pitch = Math.toRadians(playerEyeLocation.getPitch() + 90);
			
			double x = Math.sin(pitch) * Math.cos(yaw);
			double y = Math.sin(pitch) * Math.sin(yaw);
			double z = Math.cos(pitch);
			
			// The clone leaves the player's eye location untouched. Each step adds its offset and
			// then subtracts it, so loc is back at the eye point before the next step.
			Location loc = playerEyeLocation.clone();
			
			for (int i = 1; i <= range; i++) {
				
				// The computed z moves along the world's vertical axis and y along world Z. In the
				// level, yaw-0 example, step i lands i blocks along +Z from the eyes.
				loc.add(i * x, i * z, i * y);
				ParticleEffect.PORTAL.display(loc, (float) Math.random(), (float) Math.random(), (float) Math.random(), 0.3F, 20);
				// Grants 600 ticks of night vision (30 seconds at 20 ticks per second) at
				// amplifier 600, reapplied on each of the range steps.
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 600, 600));
				loc.subtract(i * x, i * z, i * y);
				
			}
			
			// The config value is in seconds. Multiplying by a long gives milliseconds, so the
			// default 5 becomes 5000.
			bPlayer.addCooldown("Midenor", cooldownTime * 1000L);
			
		}
		
	}
	
	/**
	 * Scans every entity in the location's world and keeps living ones within radius blocks,
	 * boundary included. A player is skipped when it is the caster (names compared ignoring case)
	 * or when region protection at the caster's location blocks Midenor for that player.
	 */
	public List<Entity> getNearbyEntities(double radius, Location location, Player player) {
		
		List<Entity> nearbyEntity = new ArrayList<Entity>();
		List<Entity> nearbyEntities = location.getWorld().getEntities();
		
		for (Entity e : nearbyEntities) {
			
			if (e instanceof LivingEntity) {
				
				LivingEntity target = (LivingEntity) e;
				
				if (target.getLocation().distance(location) <= radius) {
					
					if (target instanceof Player) {
						
						Player enemyPlayer = ((Player) target).getPlayer();
						
						if (enemyPlayer.getName().equalsIgnoreCase(player.getName())) {
							continue;
						}
						
						if (Methods.isRegionProtectedFromBuild(enemyPlayer, "Midenor", player.getLocation())) {
							continue;
						}
						
					}
					
					nearbyEntity.add(target);
					
				}
				
			}
			
		}
		
		return nearbyEntity;
		
	}
	
}
