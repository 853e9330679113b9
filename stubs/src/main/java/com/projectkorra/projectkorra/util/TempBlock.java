// Stand-in for the bending plug-in (beta and new generations): a block set for a while, that reverts
// to what stood there before the first temporary block at that place: when revertBlock() is called,
// or by itself once a revert time is set.
package com.projectkorra.projectkorra.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class TempBlock {
	private static final Map<Block, TempBlock> instances = new HashMap<>();

	private final Block block;
	private final Material original;
	private final byte originalData;
	private final Location location;

	public TempBlock(Block block, Material type, byte data) {
		this.block = block;
		location = block.getLocation();
		TempBlock before = instances.get(block);
		original = before != null ? before.original : block.getType();
		originalData = before != null ? before.originalData : block.getData();
		instances.put(block, this);
		block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), type, data);
	}

	public Block getBlock() { return block; }
	public Location getLocation() { return location; }

	public void revertBlock() {
		block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), original, originalData);
		instances.remove(block, this);
	}

	/** Reverts by itself after that many milliseconds. */
	public void setRevertTime(long millis) {
		long ticks = Math.max(1, millis / 50);
		Bukkit.getScheduler().runTaskLater(null, () -> {
			if (instances.get(block) == this) {
				revertBlock();
			}
		}, ticks);
	}

	public static boolean isTempBlock(Block block) {
		return instances.containsKey(block);
	}

	public static TempBlock get(Block block) {
		return instances.get(block);
	}

	/** Reverts the temporary block there; where there is none, the block becomes the default type. */
	public static void revertBlock(Block block, Material defaultType) {
		if (instances.containsKey(block)) {
			instances.get(block).revertBlock();
		} else {
			block.setType(defaultType);
		}
	}

	/** Forgets the temporary block there, leaving the block as it is. */
	public static void removeBlock(Block block) {
		instances.remove(block);
	}
}
