// Stand-in for the bending plug-in (old generation): a block set for a while; the same as the later
// generations' temporary block.
package com.projectkorra.ProjectKorra;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class TempBlock extends com.projectkorra.projectkorra.util.TempBlock {
	public TempBlock(Block block, Material type, byte data) {
		super(block, type, data);
	}
}
