// Stand-in for the Minecraft server API (Bukkit): a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
