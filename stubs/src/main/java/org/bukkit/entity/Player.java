// Stand-in for the Minecraft server API (Bukkit): a player. Players move only by teleport or by the
// console; the velocity that abilities set is recorded, not applied. Messages are kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.permissions.Permission;

public class Player extends HumanEntity {
	private final String name;
	private boolean op, sneaking, sprinting, flying, allowFlight, online = true;
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}

	@Override
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
	public boolean isFlying() { return flying; }
	public void setFlying(boolean flying) { this.flying = flying; }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean allow) { allowFlight = allow; if (!allow) flying = false; }
	public List<String> getMessages() { return messages; }

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** A registered permission answers from its default; an unregistered node is for ops only. */
	public boolean hasPermission(String node) {
		Permission perm = Bukkit.getPluginManager().getPermission(node);
		return perm == null ? op : perm.getDefault().getValue(op);
	}

	/** Players are not moved by their velocity; their effects and fire still run out. */
	@Override
	public void tick() {
		if (getFireTicks() > 0) {
			setFireTicks(getFireTicks() - 1);
		}
		tickEffects();
	}
}
