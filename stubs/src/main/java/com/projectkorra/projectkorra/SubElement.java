// Stand-in for the bending plug-in (beta generation): the sub-elements.
package com.projectkorra.projectkorra;

public enum SubElement {
	Bloodbending, Combustion, Flight, Healing, Icebending, Lavabending, Lightning, Metalbending, Plantbending,
	Sandbending, SpiritualProjection
}
