/*
 * Left-click ability that moves a point one block per tick along the caster's eye direction and
 * gives living entities near it potion effects read from config. The constructor checks the
 * binding, the permission and the cooldown, then loads Cooldown, Range and Radius and starts the
 * cooldown at cast time. Each progress call steps the point, ends the blast past Range or at a
 * solid block, and applies the Speed, Jump and Haste effects through affect.
 */
package com.soldator.projectkorra.christmasblast;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class ChristmasBlast extends AddonAbility {
	
	/**
	 * Config keys are appended straight after this prefix, so it keeps its trailing dot.
	 */
	private static final String PATH = "ExtraAbilities.Christmas.ChristmasBlast.";
	
	private long cooldown;
	private int range;
	private int radius;
	/**
	 * origin stays at the eye position of the cast and serves as the fixed point for the range
	 * check; location is the moving point.
	 */
	private Location origin;
	private Location location;
	private Vector direction;
	
	public ChristmasBlast(Player player) {
		// The listener sends every arm swing here: only a swing with ChristmasBlast bound, its
		// permission and no cooldown starts a blast.
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		if (bPlayer == null || !"ChristmasBlast".equalsIgnoreCase(GeneralMethods.getBoundAbility(player))
				|| !GeneralMethods.hasPermission(player, "ChristmasBlast") || bPlayer.isOnCooldown("ChristmasBlast")) {
			return;
		}
		// Loads the config values before they are used for the cooldown below.
		reloadVariables();
		origin = player.getEyeLocation();
		// A clone, so stepping location leaves origin unchanged.
		location = origin.clone();
		direction = origin.getDirection().normalize();
		putInstance(player, this);
		// The cooldown starts when the blast is cast, not when it ends.
		bPlayer.addCooldown("ChristmasBlast", cooldown);
	}
	
	@Override
	public boolean progress() {
		Player player = getPlayer();
		if (!player.isOnline() || player.isDead()) {
			remove();
			return false;
		}
		// One block a tick along the gaze, until Range or the first solid block.
		location.add(direction);
		// direction has length 1, so after n steps the distance is n; with Range 20 the 21st step
		// removes the blast.
		if (location.distance(origin) > range || GeneralMethods.isSolid(location.getBlock())) {
			remove();
			return false;
		}
		ParticleEffect.RED_DUST.display(location, 0.3F, 0.3F, 0.3F, 0F, 5);
		for (Entity entity : GeneralMethods.getEntitiesAroundPoint(location, radius)) {
			// Every living entity in the radius except the caster gets the effects.
			if (entity instanceof LivingEntity && entity != player) {
				affect((LivingEntity) entity, "Speed", PotionEffectType.SPEED);
				affect((LivingEntity) entity, "Jump", PotionEffectType.JUMP);
				affect((LivingEntity) entity, "Haste", PotionEffectType.FAST_DIGGING);
			}
		}
		return true;
	}
	
	// Duration is in milliseconds (50 a tick); Power 1 is the first level of the effect.
	private void affect(LivingEntity entity, String name, PotionEffectType type) {
		if (config.get().getBoolean(PATH + "Affects." + name + ".Enabled")) {
			// The integer division drops any remainder: a Duration of 1020 gives 20 ticks, and
			// Power 2 gives amplifier 1.
			entity.addPotionEffect(new PotionEffect(type, config.get().getInt(PATH + "Affects." + name + ".Duration") / 50,
					config.get().getInt(PATH + "Affects." + name + ".Power") - 1));
		}
	}
	
	@Override
	public void reloadVariables() {
		// Reads Cooldown, Range and Radius from config under PATH.
		cooldown = config.get().getLong(PATH + "Cooldown");
		range = config.get().getInt(PATH + "Range");
		radius = config.get().getInt(PATH + "Radius");
	}
}
