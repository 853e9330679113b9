/*
 * Holds the two gate checks for removal: canBloodbendRemove tests the caster and
 * canBloodbendRemovePlayer tests the target. BloodbendRemove calls them in that order and goes on
 * only when both return true.
 */
package me.GardaTra.BloodbendingRemove;

import com.projectkorra.ProjectKorra.Ability.AvatarState;
import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.waterbending.WaterMethods;

import org.bukkit.entity.Player;

public class BRMethods {

	/**
	 * Every check must pass. The caster must be sneaking, be in the Avatar State, have Water and
	 * have the ability bound. The caster must not be chi-blocked, perma-removed, region-protected
	 * or on the 20 second cooldown set after a removal.
	 */
	public static boolean canBloodbendRemove(Player player) {
		BendingPlayer bender = GeneralMethods.getBendingPlayer(player.getName());

		if (!player.isSneaking()) {
			return false;
		} //if
		if (!WaterMethods.canBloodbend(player)) {
			return false;
		} //if
		if (!bender.hasElement(Element.Water)) {
			return false;
		} //if
		if (!AvatarState.isAvatarState(player)) {
			return false;
		} //if
		if (bender.isChiBlocked()) {
			return false;
		} //if
		if (bender.isPermaRemoved()) {
			return false;
		} //if
		if (!GeneralMethods.canBend(player.getName(), "BloodbendingRemove")) {
			return false;
		} //if
		if (!"BloodbendingRemove".equalsIgnoreCase(GeneralMethods.getBoundAbility(player))) {
			return false;
		} //if
		if (GeneralMethods.isRegionProtectedFromBuild(player, "BloodbendingRemove", player.getLocation())) {
			return false;
		} //if
		if (bender.isOnCooldown("BloodbendingRemove")) {
			return false;
		} //if
		return true;
	} //canBloodbendRemove

	/**
	 * Refuses targets in the Avatar State and any that WaterMethods.canBeBloodbent rejects.
	 */
	public static boolean canBloodbendRemovePlayer(Player player, Player target) {
		if (!WaterMethods.canBeBloodbent(target)) {
			return false;
		} //if
		if (AvatarState.isAvatarState(target)) {
			return false;
		} //if
		return true;
	} //canBloodbendRemovePlayer
} //BRMethods
