// Stand-in for the Minecraft server API (Bukkit): biome names (of the older servers); the stand-in's
// world is all PLAINS.
package org.bukkit.block;

public enum Biome {
	PLAINS, DESERT, DESERT_HILLS, DESERT_MOUNTAINS, SAVANNA, SAVANNA_MOUNTAINS, SAVANNA_PLATEAU,
	SAVANNA_PLATEAU_MOUNTAINS, MESA, MESA_BRYCE, MESA_PLATEAU, MESA_PLATEAU_FOREST, MESA_PLATEAU_FOREST_MOUNTAINS,
	MESA_PLATEAU_MOUNTAINS
}
