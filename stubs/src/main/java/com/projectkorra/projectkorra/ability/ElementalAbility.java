// Stand-in for the bending plug-in (new generation): an ability of an element, with the block checks
// that every element shares (inherited from the host's shared helpers).
package com.projectkorra.projectkorra.ability;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

public abstract class ElementalAbility extends CoreAbility {
	private static final Material[] TRANSPARENT = { Material.AIR, Material.LONG_GRASS, Material.DOUBLE_PLANT,
			Material.RED_ROSE, Material.YELLOW_FLOWER, Material.SAPLING, Material.DEAD_BUSH, Material.SNOW,
			Material.TORCH, Material.FIRE, Material.VINE, Material.WEB };

	public ElementalAbility() {
	}

	public ElementalAbility(Player player) {
		super(player);
	}

	/** The blocks that abilities see and pass through. */
	public Material[] getTransparentMaterial() {
		return TRANSPARENT.clone();
	}

	public static boolean isTransparent(Player player, Block block) {
		return !block.getType().isSolid() && !block.isLiquid();
	}

	public boolean isTransparent(Block block) {
		return isTransparent(player, block);
	}

	public static boolean isWater(Block block) {
		return WaterMethods.isWater(block);
	}

	public static boolean isLava(Block block) {
		return WaterMethods.isLava(block);
	}

	public static boolean isEarth(Block block) {
		return EarthMethods.isEarth(block);
	}

	public static boolean isSand(Block block) {
		return block.getType() == Material.SAND;
	}

	public static boolean isPlant(Block block) {
		return WaterMethods.isPlant(block);
	}
}
