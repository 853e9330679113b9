// Stand-in for the bending plug-in (beta generation): the names of its own abilities.
package com.projectkorra.projectkorra.ability;

public enum StockAbility {
	Collapse
}
