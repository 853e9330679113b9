// Stand-in for the Minecraft server API (Bukkit): a moving block. When it moves into a solid block it
// lands: EntityChangeBlockEvent is fired and, unless it is cancelled, the block is placed where the
// falling block was.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class FallingBlock extends Entity {
	private final Material material;
	private final byte data;
	private boolean dropItem = true;

	public FallingBlock(Location location, Material material, byte data) {
		super(EntityType.FALLING_BLOCK, location);
		this.material = material;
		this.data = data;
	}

	public Material getMaterial() { return material; }
	public byte getBlockData() { return data; }
	public void setDropItem(boolean drop) { dropItem = drop; }

	@Override
	public void tick() {
		Block before = location.getBlock();
		super.tick();
		if (location.getBlock().getType().isSolid()) {
			EntityChangeBlockEvent event = new EntityChangeBlockEvent(this, before, material, data);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				before.getWorld().setBlock(before.getX(), before.getY(), before.getZ(), material, data);
			}
			remove();
		}
	}

	@Override
	public String getName() {
		return "FallingBlock(" + material + ")#" + getEntityId();
	}
}
