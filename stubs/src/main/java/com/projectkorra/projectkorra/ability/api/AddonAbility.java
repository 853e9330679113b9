// Stand-in for the bending plug-in (beta generation): the base of an add-on's running ability.
package com.projectkorra.projectkorra.ability.api;

public abstract class AddonAbility extends CoreAbility {
}
