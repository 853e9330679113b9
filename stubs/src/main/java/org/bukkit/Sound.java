// Stand-in for the Minecraft server API (Bukkit): sound names, of both the old and the newer servers.
package org.bukkit;

public enum Sound {
	AMBIENCE_THUNDER, BAT_TAKEOFF, BLOCK_CLOTH_BREAK, BURP, CREEPER_HISS, ENDERDRAGON_WINGS, ENTITY_GENERIC_EXPLODE,
	ENTITY_PLAYER_ATTACK_SWEEP, EXPLODE, ITEM_FIRECHARGE_USE, LAVA
}
