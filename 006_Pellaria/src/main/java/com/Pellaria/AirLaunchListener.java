/*
 * Launches a player who has AirLaunch bound along their view direction, but only while they stand
 * in an air block above a solid block. It reacts to arm swings and to sneak toggles. Each trigger
 * uses its own power, particle count and cooldown, and a swing while sneaking selects the
 * Sneak&Click set. canUse gates every trigger, and the cooldown added after each launch makes
 * canUse reject further launches until it ends.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.airbending.AirMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class AirLaunchListener implements Listener {

	/**
	 * Field initialisers run once when the listener is constructed, so config edits made
	 * afterwards are not seen. A key with neither a value nor a default reads as 0.
	 */
	private long clickcooldown = AirLaunchAddon.c.get().getLong("Abilities.AirLaunch.Click.Cooldown");
	private double clickpower = AirLaunchAddon.c.get().getDouble("Abilities.AirLaunch.Click.Power");
	private int clickamount = AirLaunchAddon.c.get().getInt("Abilities.AirLaunch.Click.ParticleAmount");

	private long sneakcooldown = AirLaunchAddon.c.get().getLong("Abilities.AirLaunch.Sneak.Cooldown");
	private double sneakpower = AirLaunchAddon.c.get().getDouble("Abilities.AirLaunch.Sneak.Power");
	private int sneakamount = AirLaunchAddon.c.get().getInt("Abilities.AirLaunch.Sneak.ParticleAmount");

	private long cscooldown = AirLaunchAddon.c.get().getLong("Abilities.AirLaunch.Sneak&Click.Cooldown");
	private double cspower = AirLaunchAddon.c.get().getDouble("Abilities.AirLaunch.Sneak&Click.Power");
	private int csamount = AirLaunchAddon.c.get().getInt("Abilities.AirLaunch.Sneak&Click.ParticleAmount");

	/**
	 * Must not be null for the equalsIgnoreCase calls below to work; the default registered on
	 * load supplies a value.
	 */
	private String particles = AirLaunchAddon.c.get().getString("Abilities.AirLaunch.Particles");

	@EventHandler(priority = EventPriority.NORMAL)
	public void onClick(PlayerAnimationEvent event) {
		// Fires on an arm swing; canUse rejects players without AirLaunch bound, out of bending or
		// on cooldown.
		final Player player = event.getPlayer();
		if (!canUse(player))
			return;

		// Clicking while sneaking uses the Sneak&Click settings
		else if (player.isSneaking() && player.getLocation().getBlock().getType().equals(Material.AIR) && GeneralMethods.isSolid(player.getLocation().subtract(0, 1, 0).getBlock())) {
			// Matched case-insensitively against three names. Any other value shows no particles,
			// but the launch still happens.
			if (particles.equalsIgnoreCase("spell"))
				ParticleEffect.SPELL.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, csamount);
			if (particles.equalsIgnoreCase("cloud"))
				ParticleEffect.CLOUD.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, csamount);
			if (particles.equalsIgnoreCase("smoke"))
				ParticleEffect.SMOKE.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, csamount);
			// normalize gives a unit vector, so the resulting speed equals the configured power.
			// For example, looking straight up with the default 3 gives velocity (0, 3, 0).
			player.setVelocity(player.getLocation().getDirection().normalize().multiply(cspower));
			// Adding the cooldown makes canUse return false for every later swing and sneak toggle
			// until it ends.
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("AirLaunch", cscooldown);
			AirMethods.playAirbendingSound(player.getLocation());
			return;
		}

		else if (player.getLocation().getBlock().getType().equals(Material.AIR) && GeneralMethods.isSolid(player.getLocation().subtract(0, 1, 0).getBlock())) {
			if (particles.equalsIgnoreCase("spell"))
				ParticleEffect.SPELL.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, clickamount);
			if (particles.equalsIgnoreCase("cloud"))
				ParticleEffect.CLOUD.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, clickamount);
			if (particles.equalsIgnoreCase("smoke"))
				ParticleEffect.SMOKE.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, clickamount);
			// With the Click default of 2.6, looking horizontally along +x gives velocity (2.6, 0,
			// 0).
			player.setVelocity(player.getLocation().getDirection().normalize().multiply(clickpower));
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("AirLaunch", clickcooldown);
			AirMethods.playAirbendingSound(player.getLocation());
			return;
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSneak(PlayerToggleSneakEvent event) {
		final Player player = event.getPlayer();
		if (!canUse(player))
			return;
		else if (player.isSneaking() && player.getLocation().getBlock().getType().equals(Material.AIR) && GeneralMethods.isSolid(player.getLocation().subtract(0, 1, 0).getBlock())) {
			// Reached only if player.isSneaking() is true when the toggle event is handled and the
			// player is standing on solid ground.
			if (particles.equalsIgnoreCase("spell"))
				ParticleEffect.SPELL.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, sneakamount);
			if (particles.equalsIgnoreCase("cloud"))
				ParticleEffect.CLOUD.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, sneakamount);
			if (particles.equalsIgnoreCase("smoke"))
				ParticleEffect.SMOKE.display(player.getLocation(), 0.4F, 0.0F, 0.4F, 0.3F, sneakamount);
			player.setVelocity(player.getLocation().getDirection().normalize().multiply(sneakpower));
			GeneralMethods.getBendingPlayer(player.getName()).addCooldown("AirLaunch", sneakcooldown);
			AirMethods.playAirbendingSound(player.getLocation());
			return;
		}
	}

	/**
	 * Checks run in order, and the first failing one returns false. The null check on the bound
	 * ability comes first so the final equalsIgnoreCase cannot dereference null. The result is
	 * true only when AirLaunch is the bound ability and the player can bend it, is outside a
	 * build-protected region, has bending toggled on and is off the AirLaunch cooldown.
	 */
	private boolean canUse(Player player) {
		if (GeneralMethods.getBoundAbility(player) == null)
			return false;
		else if (!GeneralMethods.canBend(player.getName(), "AirLaunch"))
			return false;
		else if (GeneralMethods.isRegionProtectedFromBuild(player, "AirLaunch", player.getLocation()))
			return false;
		else if (!GeneralMethods.getBendingPlayer(player.getName()).isToggled())
			return false;
		else if (GeneralMethods.getBendingPlayer(player.getName()).isOnCooldown("AirLaunch"))
			return false;
		else if (GeneralMethods.getBoundAbility(player).equalsIgnoreCase("AirLaunch"))
			return true;
		else
			return false;
	}
}
