// Stand-in for the JedCore add-on plug-in: its block checks.
package com.soldator.jedcore;

import org.bukkit.block.Block;

public class JCMethods {
	/** Blocks that no ability may break. */
	public static boolean isUnbreakable(Block block) {
		return switch (block.getType()) {
			case BEDROCK, BARRIER, ENDER_PORTAL_FRAME, ENDER_PORTAL, PORTAL -> true;
			default -> false;
		};
	}
}
