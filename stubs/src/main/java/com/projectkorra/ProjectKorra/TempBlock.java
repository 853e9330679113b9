// Stand-in for the bending plug-in (old generation): a block set for a while that can be reverted to
// what stood there before the first temporary block at that place.
package com.projectkorra.ProjectKorra;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class TempBlock {
	private static final Map<Block, TempBlock> instances = new HashMap<>();

	private final Block block;
	private final Material original;
	private final byte originalData;

	public TempBlock(Block block, Material type, byte data) {
		this.block = block;
		TempBlock before = instances.get(block);
		original = before != null ? before.original : block.getType();
		originalData = before != null ? before.originalData : block.getData();
		instances.put(block, this);
		block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), type, data);
	}

	public Block getBlock() { return block; }

	public void revertBlock() {
		block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), original, originalData);
		instances.remove(block, this);
	}

	public static boolean isTempBlock(Block block) {
		return instances.containsKey(block);
	}
}
