/*
 * Performs the removal. After both BRMethods checks pass and BloodbendingRemoveEvent is not
 * cancelled, it records the target's elements as letters in a shared map, strips them and puts the
 * caster on cooldown.
 */
package me.GardaTra.BloodbendingRemove;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;

import me.GardaTra.Energybending.EnergybendAbility;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BloodbendRemove {

	public static void BloodbendRemovePlayer(Player bloodbender, Player target) {
		// One letter per removed element, used later to restore them
		String elements = "";

		if (BRMethods.canBloodbendRemove(bloodbender)) {
			if (BRMethods.canBloodbendRemovePlayer(bloodbender, target)) {
				// Listeners may cancel here, before any element is read or changed.
				BloodbendingRemoveEvent event = new BloodbendingRemoveEvent(bloodbender, target);
				ProjectKorra.plugin.getServer().getPluginManager().callEvent(event);
				if (event.isCancelled()) {
					return;
				} //if
				BendingPlayer t = GeneralMethods.getBendingPlayer(target.getName());
				// Letters go in the fixed order a, e, w, f, so a target with Air and Fire gets
				// "af", which the restore code reads back with contains.
				if (t.getElements().contains(Element.Air)) {
					elements += "a";
				}
				if (t.getElements().contains(Element.Earth)) {
					elements += "e";
				}
				if (t.getElements().contains(Element.Water)) {
					elements += "w";
				}
				if (t.getElements().contains(Element.Fire)) {
					elements += "f";
				}
				// When an Energybending ability is loaded, the letters go to its map instead of
				// this plugin's map.
				if (GeneralMethods.abilityExists("Energybending")) {
					EnergybendAbility.playerelements.put(target.getUniqueId(), elements);
					target.sendMessage(ChatColor.RED + bloodbender.getDisplayName() + " has removed your element(s) with Bloodbending! Your bending will be restored upon server restart/reload, or if an Avatar restores your bending!");
				} else {
					BloodbendRemoveAbility.playerelements.put(target.getUniqueId(), elements);
					target.sendMessage(ChatColor.RED + bloodbender.getDisplayName() + " has removed your element(s) with Bloodbending! Your bending will be restored upon server restart/reload!");
				}
				// Chi is not recorded in the letters, so a target with Chi is left with Chi alone
				// and any other target gets a null element.
				if (t.getElements().contains(Element.Chi)) {
					t.setElement(Element.Chi);
				} else {
					t.setElement(null);
				} //if else
				GeneralMethods.removeUnusableAbilities(target.getName());
				BendingPlayer p = GeneralMethods.getBendingPlayer(bloodbender.getName());
				// 20000 ms gives the 20 second cooldown that canBloodbendRemove checks.
				p.addCooldown("BloodbendingRemove", 20000L);
				bloodbender.sendMessage(ChatColor.GREEN + "You have removed " + target.getDisplayName() + "'s element(s) with your Bloodbending!");
			} //if
		} //if
	} //BloodbendRemovePlayer
} //BloodbendRemove
