// Stand-in for the Minecraft server API (Bukkit): particle kinds of the newer servers; nothing is drawn
// (no renderer).
package org.bukkit;

public enum Particle {
	SPELL, SNOW_SHOVEL
}
