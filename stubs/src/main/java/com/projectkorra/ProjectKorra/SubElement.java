// Stand-in for the bending plug-in (old generation): the sub-elements.
package com.projectkorra.ProjectKorra;

public enum SubElement {
	Lavabending, Metalbending, Sandbending, Icebending, Plantbending, Bloodbending, Healing, Combustion, Lightning,
	Flight
}
