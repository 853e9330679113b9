// Stand-in for the Minecraft server API (Bukkit): a view on one block position of a world; reads and
// writes go straight to the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/**
 * A concrete class over the World's block map, where Bukkit's Block is an interface.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() { return world.typeAt(x, y, z); }
	public byte getData() { return world.dataAt(x, y, z); }
	public void setType(Material type) { world.setBlock(x, y, z, type, (byte) 0); }
	public boolean isLiquid() { return getType().name().contains("WATER") || getType().name().contains("LAVA"); }
	public boolean isEmpty() { return getType() == Material.AIR; }
	public BlockState getState() { return new BlockState(this); }

	/** Breaks the block, which drops itself as an item. */
	public boolean breakNaturally() {
		if (getType() == Material.AIR) {
			return false;
		}
		// Always drops one item of the block's own type; a real server drops what the block
		// yields, such as cobblestone from stone or nothing from glass.
		world.dropItemNaturally(getLocation().add(0.5, 0, 0.5), new ItemStack(getType()));
		setType(Material.AIR);
		return true;
	}

	public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
	public Block getRelative(BlockFace face) { return getRelative(face, 1); }
	public Block getRelative(BlockFace face, int n) {
		return getRelative(face.getModX() * n, face.getModY() * n, face.getModZ() * n);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return getType() + (getData() != 0 ? ":" + getData() : "") + "@" + x + "," + y + "," + z;
	}
}
