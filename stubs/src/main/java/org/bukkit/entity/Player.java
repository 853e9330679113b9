// Stand-in for the Minecraft server API (Bukkit): a player. Players move only by teleport or by the
// console; the velocity that abilities set is recorded, not applied. Messages are kept and printed.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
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
	/** Leaves the server (the console fires the quit event first); the world lets go of him. */
	public void logout() { online = false; }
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
	@Override
	public double getEyeHeight() { return 1.62; }
	public Player getPlayer() { return this; }
	public InetSocketAddress getAddress() { return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565); }

	/** Sounds and particles are seen and heard by nobody on the stand-in. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra) {
	}

	/** Shows a block to this player only; the stand-in has no client to show it to. */
	public void sendBlockChange(Location location, Material type, byte data) {
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** A registered permission answers from its default; an unregistered node is for ops only. */
	public boolean hasPermission(String node) {
		Permission perm = Bukkit.getPluginManager().getPermission(node);
		return perm == null ? op : perm.getDefault().getValue(op);
	}

	/** A player's death drops what the death event leaves in its drops, and empties the inventory. */
	@Override
	protected void die() {
		List<ItemStack> drops = new ArrayList<>();
		List<ItemStack> all = new ArrayList<>(Arrays.asList(getInventory().getContents()));
		all.addAll(Arrays.asList(getInventory().getArmorContents()));
		all.add(getInventory().getItemInOffHand());
		for (ItemStack item : all) {
			if (item != null && item.getType() != Material.AIR) {
				drops.add(item);
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops);
		Bukkit.getPluginManager().callEvent(event);
		for (ItemStack item : event.getDrops()) {
			if (item.getType() != Material.AIR) {
				getWorld().dropItemNaturally(getLocation(), item);
			}
		}
		getInventory().clear();
		remove();
	}

	/** Players are not moved by their velocity; their effects and fire still run out. A dead player
	 * respawns on the next tick where he stands, with full health. */
	@Override
	public void tick() {
		if (isDead()) {
			revive();
			setHealth(getMaxHealth());
			getActivePotionEffects().forEach(e -> removePotionEffect(e.getType()));
			setFireTicks(0);
			System.out.println("[server] " + name + " respawned");
		}
		if (getFireTicks() > 0) {
			setFireTicks(getFireTicks() - 1);
		}
		tickEffects();
	}
}
