// Stand-in for the bending plug-in (new generation): the stock BlazeArc, a short arc of fire along the
// ground: from the location along the direction, for the range, fire is set on each open block above
// solid ground, and goes out a second later.
package com.projectkorra.projectkorra.firebending;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import com.projectkorra.projectkorra.util.TempBlock;

public class BlazeArc {
	public BlazeArc(Player player, Location location, Vector direction, double range) {
		Location loc = location.clone();
		Vector step = direction.clone().setY(0).normalize();
		for (int i = 0; i < range; i++, loc.add(step)) {
			Block b = loc.getBlock();
			if (b.getType() == Material.AIR && b.getRelative(BlockFace.DOWN).getType().isSolid()) {
				new TempBlock(b, Material.FIRE, (byte) 0).setRevertTime(1000);
			}
		}
	}
}
