// Stand-in for the bending plug-in (beta and new generations): what the player does in a combo step.
package com.projectkorra.projectkorra.util;

public enum ClickType {
	LEFT_CLICK, RIGHT_CLICK, SHIFT_DOWN, SHIFT_UP
}
