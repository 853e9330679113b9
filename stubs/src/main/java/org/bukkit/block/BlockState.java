// Stand-in for the Minecraft server API (Bukkit): a snapshot of a block's type and data; update()
// writes it back to the world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	private final Block block;
	private final Material type;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		type = block.getType();
		data = block.getData();
	}

	public Block getBlock() { return block; }
	public Material getType() { return type; }
	public MaterialData getData() { return new MaterialData(type, data); }

	public boolean update() {
		block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), type, data);
		return true;
	}
}
