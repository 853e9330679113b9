// Stand-in for the bending plug-in (new generation): the parts of a combo's sequence, as the beta
// generation's.
package com.projectkorra.projectkorra.ability.util;

import com.projectkorra.projectkorra.util.ClickType;

public class ComboManager {
	/** One step of a combo: the bound ability and what the player does with it. */
	public static class AbilityInformation extends com.projectkorra.projectkorra.ability.combo.ComboManager.AbilityInformation {
		public AbilityInformation(String abilityName, ClickType clickType) {
			super(abilityName, clickType);
		}
	}
}
