// Stand-in for the bending plug-in (new generation): damage dealt by an ability, as its player's.
package com.projectkorra.projectkorra.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.ability.Ability;

public class DamageHandler {
	public static void damageEntity(Entity entity, Player source, double damage, Ability ability) {
		if (entity instanceof LivingEntity living) {
			living.damage(damage, source);
		}
	}

	public static void damageEntity(Entity entity, double damage, Ability ability) {
		damageEntity(entity, ability.getPlayer(), damage, ability);
	}
}
