// Stand-in for the bending plug-in (new generation): an ability of a sub-element, held by permission.
package com.projectkorra.projectkorra.ability;

public interface SubAbility {
	String getSubPermission();
}
