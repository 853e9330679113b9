/*
 * Turns earthbendable blocks around the given block into sand and puts a crit particle puff above
 * each one; the constructor does all the work and skips each block where the player may not build.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class EarthPhase {
	
	public EarthPhase(Player player, Block b) {
		// x and z each run from -2 to 2, so this covers a 5 by 5 square of 25 blocks at the
		// clicked block's height.
		for (int x = -2; x < 3; x++) {
			for (int z = -2; z < 3; z++) {
				Location l = b.getLocation().add(x, 0, z);
				if (GeneralMethods.isRegionProtectedFromBuild(player, "StatePhase", l)) {
					continue;
				}
				if (EarthMethods.isEarthbendable(player, l.getBlock())) {
					l.getBlock().setType(Material.SAND);
					ParticleEffect.CRIT.display(l.add(0, 1, 0), 0.3F, 0.0F, 0.3F, 0.01F, 10);
				}
			}
		}
	}

}
