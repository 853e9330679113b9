// Stand-in for the bending plug-in (beta and new generations): a player's elements, binds by slot
// (1-9), cooldowns, toggle and chi-blocking, kept by player name, and the bending checks. Binds and
// cooldowns are those of the old generation's bending player of that name.
package com.projectkorra.projectkorra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.ability.Ability;
import com.projectkorra.projectkorra.ability.AvatarAbility;
import com.projectkorra.projectkorra.ability.AvatarState;
import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.ability.SubAbility;

public class BendingPlayer {
	private static final Map<String, BendingPlayer> players = new HashMap<>();

	private final String name;
	private final List<Element> elements = new ArrayList<>();
	private final com.projectkorra.ProjectKorra.BendingPlayer old;
	private boolean toggled = true, chiBlocked;

	private BendingPlayer(String name) {
		this.name = name;
		old = com.projectkorra.ProjectKorra.BendingPlayer.of(name);
	}

	/** The bending player of that name, made on first use. */
	public static BendingPlayer of(String name) {
		return players.computeIfAbsent(name.toLowerCase(), BendingPlayer::new);
	}

	/** The bending player of an online player, or null. */
	public static BendingPlayer getBendingPlayer(String player) {
		return Bukkit.getPlayer(player) == null ? null : of(player);
	}

	public static BendingPlayer getBendingPlayer(Player player) {
		return getBendingPlayer(player.getName());
	}

	public Player getPlayer() { return Bukkit.getPlayer(name); }
	public List<Element> getElements() { return elements; }
	public boolean hasElement(Element element) { return elements.contains(element); }
	public void addElement(Element element) { elements.add(element); }
	public HashMap<Integer, String> getAbilities() { return old.getAbilities(); }
	public boolean isToggled() { return toggled; }
	public boolean isChiBlocked() { return chiBlocked; }
	public boolean isAvatarState() { return AvatarState.isAvatarState(getPlayer()); }

	/** The ability bound to the held slot, or null. */
	public String getBoundAbilityName() {
		Player p = getPlayer();
		return p == null ? null : getAbilities().get(p.getInventory().getHeldItemSlot() + 1);
	}

	public boolean canSandbend() {
		return getPlayer().hasPermission("bending.earth.sandbending");
	}

	/** The kind of ability bound to the held slot, or null. */
	public CoreAbility getBoundAbility() {
		return CoreAbility.getAbility(getBoundAbilityName());
	}

	/** The player is online and alive, bending is toggled on and chi not blocked; he holds the ability's
	 * permission, its sub-bending permission and its element (an Avatar ability that does not require
	 * the Avatar is open to all); the ability is bound to the held slot and not on cooldown. */
	public boolean canBend(CoreAbility ability) {
		return canBend(ability, false, false);
	}

	public boolean canBendIgnoreCooldowns(CoreAbility ability) {
		return canBend(ability, false, true);
	}

	public boolean canBendIgnoreBinds(CoreAbility ability) {
		return canBend(ability, true, false);
	}

	public boolean canBendIgnoreBindsCooldowns(CoreAbility ability) {
		return canBend(ability, true, true);
	}

	private boolean canBend(CoreAbility ability, boolean ignoreBinds, boolean ignoreCooldowns) {
		Player p = getPlayer();
		if (p == null || p.isDead() || !toggled || chiBlocked || !p.hasPermission("bending.ability." + ability.getName())
				|| ability instanceof SubAbility sub && !p.hasPermission(sub.getSubPermission())) {
			return false;
		}
		if (!ignoreCooldowns && isOnCooldown(ability.getName())
				|| !ignoreBinds && !ability.getName().equalsIgnoreCase(getBoundAbilityName())) {
			return false;
		}
		return ability instanceof AvatarAbility avatar && !avatar.requireAvatar() || hasElement(ability.getElement());
	}

	public void addCooldown(Ability ability) {
		addCooldown(ability.getName(), ability.getCooldown());
	}

	public void addCooldown(Ability ability, long millis) {
		addCooldown(ability.getName(), millis);
	}

	public boolean isOnCooldown(Ability ability) {
		return isOnCooldown(ability.getName());
	}

	public void addCooldown(String ability, long millis) {
		old.addCooldown(ability, millis);
	}

	public boolean isOnCooldown(String ability) {
		return old.isOnCooldown(ability);
	}
}
