// Stand-in for the bending plug-in (new generation): where abilities sign up for collisions; the
// stand-in runs no collisions between abilities.
package com.projectkorra.projectkorra.ability.util;

import com.projectkorra.projectkorra.ability.CoreAbility;

public class CollisionInitializer {
	public void addLargeAbility(CoreAbility ability) {
	}

	public void addRemoveSpoutAbility(CoreAbility ability) {
	}
}
