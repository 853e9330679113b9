// Stand-in for the bending plug-in (new generation): the stock EarthArmor, only the colour it gives
// each earth material.
package com.projectkorra.projectkorra.earthbending;

import org.bukkit.Material;

public class EarthArmor {
	/** The material's colour as 0xRRGGBB. */
	public static int getColor(Material material) {
		return switch (material) {
			case GRASS, DIRT, MYCEL -> 0x8B5A2B;
			case SAND, SANDSTONE -> 0xE3D9A8;
			case CLAY -> 0xA0A6B0;
			case GRAVEL -> 0x888078;
			default -> 0x7F7F7F;
		};
	}
}
