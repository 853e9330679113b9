/*
 * Applies the MedicalKit ability when a player with it bound presses sneak or swings an arm. Both
 * handlers pass the same checks (bound ability, canBend, cooldown, build protection), then move a
 * probe point along the eye direction one block at a time up to the configured range, stopping at
 * the first block not in the passable list. Sneaking applies heal and the debuffs to the caster;
 * swinging applies them to the first other living entity near a probe point and also slows the
 * caster. Settings are read from the ProjectKorra config when the listener is built, after
 * MedicalKitInformation has added the defaults.
 */
package me.ZalvaRen.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class MedicalKitListener implements Listener {
	/**
	 * Each setting is copied from the config once, at construction, so a config change only takes
	 * effect in a newly built listener. A missing key reads as 0 from getInt. The defaults are a
	 * cooldown of 4500 ms and a range of 3.
	 */
	public int cooldownTime = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.cooldown");
	public int range = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.range");
	public int healpower = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.healpower");
	public int slowpower = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.slowpower");

	public int blindpower = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.blindpower");
	public int confusionpower = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.confusionpower");

	/**
	 * Durations are in seconds and are multiplied by 20 at use to give server ticks, so a healtime
	 * of 1 becomes a 20-tick effect and a slowtime of 6 becomes 120 ticks.
	 */
	public int healtime = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.healtime");
	public int slowtime = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.slowtime");

	public int blindtime = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.blindtime");
	public int confusiontime = ProjectKorra.plugin.getConfig().getInt(
	        "ExtraAbilities.Sample_Author.MedicalKit.confusiontime");

	public MedicalKitListener() {

	}

	/**
	 * The probe may only pass through these block types; any other type ends the probing, so a
	 * wall one block ahead stops the ability before any effect is applied.
	 */
	Material[] passableBlocks = { Material.AIR, Material.DOUBLE_PLANT,
	        Material.VINE, Material.LONG_GRASS, Material.DEAD_BUSH,
	        Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM,
	        Material.BROWN_MUSHROOM, Material.TORCH, Material.WEB,
	        Material.SAPLING, Material.SNOW, Material.CARPET };

	@EventHandler
	public void onPlayerToggleSneakEvent(PlayerToggleSneakEvent event) {
		final Player player = event.getPlayer();
		BendingPlayer bPlayer = Methods.getBendingPlayer(player.getName());
		String ability = Methods.getBoundAbility(player);

		// Releasing sneak also fires this event, so only the press goes on.
		if (ability == null || !event.isSneaking())
			return;
		if (ability.equalsIgnoreCase("MedicalKit")) {
			if (!Methods.canBend(player.getName(), "MedicalKit"))
				return;
			if (bPlayer.isOnCooldown("MedicalKit"))
				return;
			if (Methods.isRegionProtectedFromBuild(player, "MedicalKit",
			        player.getLocation()))
				return;

			Location playerEyeLocation = player.getEyeLocation();
			// Both angles are shifted by 90 degrees so the spherical formulas give the view
			// direction: at yaw 0 and pitch 0 this yields x = 0, y = 1, z = 0, a unit step toward
			// +Z, and z holds the vertical part.
			double yaw = Math.toRadians(playerEyeLocation.getYaw() + 90);
			double pitch = Math.toRadians(playerEyeLocation.getPitch() + 90);
			double x = Math.sin(pitch) * Math.cos(yaw);
			double y = Math.sin(pitch) * Math.sin(yaw);
			double z = Math.cos(pitch);

			Location loc = playerEyeLocation.clone();
			for (int i = 1; i <= range; i++) {
				// z goes on the Y axis and y on the Z axis because z is the vertical part; each
				// point is the eye plus i steps, so with range 3 the probes sit 1, 2 and 3 blocks
				// out.
				loc.add(i * x, i * z, i * y);
				if (Arrays.asList(passableBlocks).contains(
				        loc.getBlock().getType())) {

					// All four effects are applied to the caster again at every open probe point,
					// so with range 3 in clear air they are applied three times; the power
					// settings are passed as amplifiers.
					player.addPotionEffect(new PotionEffect(
					        PotionEffectType.SLOW, slowtime * 20, slowpower));
					player.addPotionEffect(new PotionEffect(
					        PotionEffectType.BLINDNESS, blindtime * 20,
					        blindpower));
					player.addPotionEffect(new PotionEffect(
					        PotionEffectType.CONFUSION, confusiontime * 20,
					        confusionpower));
					player.addPotionEffect(new PotionEffect(
					        PotionEffectType.HEAL, healtime * 20, healpower));

					// only the first entity found around the point is checked
					Iterator<?> iterator = Methods.getEntitiesAroundPoint(
					        loc, 2.0).iterator();
					if (iterator.hasNext()) {
						Entity e = (Entity) iterator.next();
						if (e instanceof LivingEntity
						        && e.getEntityId() != player.getEntityId()) {
							new BukkitRunnable() {
								int count = -1;

								@Override
								public void run() {
									count++;
									if (count == 0) {
										cancel();
									}

								}

							}.runTaskTimer(ProjectKorra.plugin, 0, 1);
							new BukkitRunnable() {
								int count = -1;

								@Override
								public void run() {
									count++;
									if (count == 0) {
										cancel();
									}

								}

							}.runTaskTimer(ProjectKorra.plugin, 0, 10);
						}
					}
				} else {
					break;
				}

				// This moves the point back to the eye so the next pass adds a fresh offset;
				// without it the offsets would add up to 1, 3 and 6 blocks.
				loc.subtract(i * x, i * z, i * y);
			}
			// The cooldown is set whenever the checks passed, even when the first probe hit a
			// solid block and nothing was applied.
			bPlayer.addCooldown("MedicalKit", cooldownTime);
		}
	}

	/**
	 * An arm swing fires PlayerAnimationEvent, so this runs on each left-click swing, whether or
	 * not it hits anything.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClick(PlayerAnimationEvent event) {
		final Player player = event.getPlayer();
		BendingPlayer bPlayer = Methods.getBendingPlayer(player.getName());
		String ability = Methods.getBoundAbility(player);

		if (ability == null)
			return;
		if (ability.equalsIgnoreCase("MedicalKit")) {
			if (!Methods.canBend(player.getName(), "MedicalKit"))
				return;
			if (bPlayer.isOnCooldown("MedicalKit"))
				return;
			if (Methods.isRegionProtectedFromBuild(player, "MedicalKit",
			        player.getLocation()))
				return;

			Location playerEyeLocation = player.getEyeLocation();
			double yaw = Math.toRadians(playerEyeLocation.getYaw() + 90);
			double pitch = Math.toRadians(playerEyeLocation.getPitch() + 90);
			double x = Math.sin(pitch) * Math.cos(yaw);
			double y = Math.sin(pitch) * Math.sin(yaw);
			double z = Math.cos(pitch);

			Location loc = playerEyeLocation.clone();
			probes: for (int i = 1; i <= range; i++) {
				loc.add(i * x, i * z, i * y);
				if (Arrays.asList(passableBlocks).contains(
				        loc.getBlock().getType())) {

					// the first living entity other than the caster around the point is treated,
					// and the probing ends there
					Iterator<?> iterator = Methods.getEntitiesAroundPoint(
					        loc, 2.0).iterator();
					// Entities that are not living, or that are the caster, are skipped, and the
					// next entity near the same point is tried.
					while (iterator.hasNext()) {
						Entity e = (Entity) iterator.next();
						if (e instanceof LivingEntity
						        && e.getEntityId() != player.getEntityId()) {
							((LivingEntity) e).addPotionEffect(new PotionEffect(
							        PotionEffectType.HEAL, healtime * 20,
							        healpower));
							((LivingEntity) e).addPotionEffect(new PotionEffect(
							        PotionEffectType.SLOW, slowtime * 20,
							        slowpower));
							((LivingEntity) e).addPotionEffect(new PotionEffect(
							        PotionEffectType.BLINDNESS,
							        blindtime * 20, blindpower));
							((LivingEntity) e).addPotionEffect(new PotionEffect(
							        PotionEffectType.CONFUSION, confusiontime
							                * 20, confusionpower));
							// The caster is also slowed for slowtime seconds whenever a target is
							// treated.
							player.addPotionEffect(new PotionEffect(
							        PotionEffectType.SLOW, slowtime * 20,
							        slowpower));
							new BukkitRunnable() {
								int count = -1;

								@Override
								public void run() {
									count++;
									if (count == 0) {
										cancel();
									}

								}

							}.runTaskTimer(ProjectKorra.plugin, 0, 1);
							new BukkitRunnable() {
								int count = -1;

								@Override
								public void run() {
									count++;
									if (count == 0) {
										cancel();
									}

								}

							}.runTaskTimer(ProjectKorra.plugin, 0, 10);
							break probes;
						}
					}
				} else {
					// A block that cannot be passed ends the probing without treating anyone, and
					// the cooldown below still applies.
					break;
				}

				loc.subtract(i * x, i * z, i * y);
			}
			bPlayer.addCooldown("MedicalKit", cooldownTime);
		}
	}
}
