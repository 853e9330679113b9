// Stand-in for the Minecraft server API (Bukkit): visual effects; nothing is drawn (no renderer).
package org.bukkit;

public enum Effect {
	TILE_BREAK
}
