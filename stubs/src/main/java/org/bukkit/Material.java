// Stand-in for the Minecraft server API (Bukkit): block and item types, under the names the parts use.
package org.bukkit;

/**
 * Block and item types, each with a fixed solid flag; getMaterial here upper-cases its argument,
 * where Bukkit's getMaterial matches only the exact name.
 */
public enum Material {
	AIR(false), STONE, GRASS, DIRT, COBBLESTONE, BEDROCK, SAND, GRAVEL, GLASS, SANDSTONE, CLAY, OBSIDIAN, NETHERRACK,
	MAGMA, ICE, PACKED_ICE, SNOW_BLOCK, IRON_BLOCK, GOLD_BLOCK, IRON_ORE, GOLD_ORE, COAL_ORE, MYCEL, SOIL, CACTUS,
	CHEST, TRAPPED_CHEST, DRAGON_EGG, BARRIER, ENDER_PORTAL_FRAME, CARPET, WOOD, LOG, LEAVES,
	WATER(false), STATIONARY_WATER(false), LAVA(false), STATIONARY_LAVA(false), FIRE(false), SNOW(false),
	LONG_GRASS(false), DOUBLE_PLANT(false), RED_ROSE(false), YELLOW_FLOWER(false), SAPLING(false),
	DEAD_BUSH(false), BROWN_MUSHROOM(false), RED_MUSHROOM(false), VINE(false), WEB(false), TORCH(false),
	REDSTONE_TORCH_ON(false), SIGN_POST(false), WALL_SIGN(false), PORTAL(false), ENDER_PORTAL(false),
	CROPS(false), CARROT(false), POTATO(false), BEETROOT_BLOCK(false), SUGAR_CANE_BLOCK(false),
	ARROW(false), BUCKET(false), WATER_BUCKET(false), LAVA_BUCKET(false), GLASS_BOTTLE(false), POTION(false),
	IRON_INGOT(false), IRON_CHESTPLATE(false), LEATHER_BOOTS(false), WOOD_SWORD(false),
	STONE_SWORD(false), STONE_AXE(false), STONE_PICKAXE(false), STONE_SPADE(false), STONE_HOE(false),
	IRON_SWORD(false), IRON_AXE(false), IRON_PICKAXE(false), IRON_SPADE(false), IRON_HOE(false),
	GOLD_SWORD(false), GOLD_AXE(false), GOLD_PICKAXE(false), GOLD_SPADE(false), GOLD_HOE(false);

	private final boolean solid;

	Material() {
		this(true);
	}

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}

	public static Material getMaterial(String name) {
		try {
			return name == null ? null : valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
