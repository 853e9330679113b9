// Stand-in for the bending plug-in (old generation): the parts of a combo's sequence.
package com.projectkorra.ProjectKorra;

public class ComboManager {
	public enum ClickType {
		LEFTCLICK, RIGHTCLICK, SHIFTDOWN, SHIFTUP
	}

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
