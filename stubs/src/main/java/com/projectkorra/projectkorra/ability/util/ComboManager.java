// Stand-in for the bending plug-in (new generation): the parts of a combo's sequence.
package com.projectkorra.projectkorra.ability.util;

import com.projectkorra.projectkorra.util.ClickType;

public class ComboManager {
	/** One step of a combo: the bound ability and what the player does with it. */
	public static class AbilityInformation {
		private final String abilityName;
		private final ClickType clickType;

		public AbilityInformation(String abilityName, ClickType clickType) {
			this.abilityName = abilityName;
			this.clickType = clickType;
		}

		public String getAbilityName() { return abilityName; }
		public ClickType getClickType() { return clickType; }
	}
}
