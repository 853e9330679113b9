/*
 * Turns sand back into dirt in the same 5 by 5 square around the given block, with the same
 * per-block build-protection check and particle puff.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.util.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SandPhase {
	
	public SandPhase(Player player, Block b) {
		for (int x = -2; x < 3; x++) {
			for (int z = -2; z < 3; z++) {
				Location l = b.getLocation().add(x, 0, z);
				if (GeneralMethods.isRegionProtectedFromBuild(player, "StatePhase", l)) {
					continue;
				}
				if (l.getBlock().getType().equals(Material.SAND)) {
					l.getBlock().setType(Material.DIRT);
					// Location.add changes l itself, so the puff appears one block above the block
					// that was changed.
					ParticleEffect.CRIT.display(l.add(0, 1, 0), 0.3F, 0.0F, 0.3F, 0.01F, 10);
				}
			}
		}
	}

}
