/*
 * Throws an invisible small armor stand wearing a stone helmet along the player's look when they
 * swing their arm, and moves it once per tick. The first entity it touches is damaged. Non-living
 * entities and armor stands are flung toward the thrower, while a living one is grabbed and gets a
 * marker stand that follows it. Sneaking with the ability held starts a task that pulls the
 * grabbed entity toward the player until sneaking stops. The throw, follower and pull tasks share
 * the grab state held in three maps keyed by the player's UUID.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.earthbending.EarthMethods;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EarthGloveListener implements Listener {
	/**
	 * Each tuning value is read once, when the listener is constructed.
	 */
	public int time = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.stonecrafter.EarthGlove.time");
	public int cooldown = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.stonecrafter.EarthGlove.cooldown");
	public double speed = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.stonecrafter.EarthGlove.speed");
	public double entitypull = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.stonecrafter.EarthGlove.entitypull");
	public double pull = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.stonecrafter.EarthGlove.pull");
	public double damage = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.stonecrafter.EarthGlove.damage");
	public int range = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.stonecrafter.EarthGlove.range");

	/**
	 * Grab state per thrower: the grabbed entity, its marker stand, and a flag that is true while
	 * a grab is held. The three maps are set and cleared together.
	 */
	HashMap<UUID, Entity> tagged = new HashMap<UUID, Entity>();
	HashMap<UUID, Entity> launch = new HashMap<UUID, Entity>();
	HashMap<UUID, Boolean> Tag = new HashMap<UUID, Boolean>();


	/**
	 * Plays a block-break particle burst seen out to range + 7 blocks and the earthbending sound,
	 * then removes the stand.
	 */
	private void destroy(ArmorStand stand) {
		stand.getWorld().spigot().playEffect(stand.getLocation(), Effect.TILE_BREAK, 1, 0, (float) Math.random(), (float) Math.random(), (float) Math.random(), 0.001F, 20, range + 7);
		EarthMethods.playEarthbendingSound(stand.getLocation());
		stand.remove();
	}

	private void buildStand(ArmorStand stand) {
		stand.setVisible(false);
		stand.setGravity(true);
		stand.setSmall(true);
		stand.setHelmet(new ItemStack(Material.STONE, 1, (short) 2));
	}
	@EventHandler
	public void onclick(PlayerAnimationEvent e) {
		final Player player = e.getPlayer();
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		String ability = GeneralMethods.getBoundAbility(player);
		if (ability == null) {
			return;
		}
		if (!ability.equalsIgnoreCase("EarthGlove")) {
			return;
		}
		if (bPlayer.isOnCooldown("EarthGlove")) {
			return;
		}
		if (!GeneralMethods.canBend(player.getName(), "EarthGlove")) {
			return;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthGlove", player.getLocation())) {
			return;
		}
		if (GeneralMethods.isWeapon(player.getItemInHand().getType())) {
			return;
		}
		// The look direction is captured once, so the glove flies straight even if the player
		// turns.
		final Vector vec = player.getEyeLocation().getDirection();
		final ArmorStand stand = player.getWorld().spawn(player.getLocation(), ArmorStand.class);
		buildStand(stand);
		stand.setHealth(1);
		stand.teleport(player.getEyeLocation());
		bPlayer.addCooldown("EarthGlove", cooldown);
		new BukkitRunnable() {
			public void run() {

				// Vector.normalize and multiply change vec itself, so each use starts with
				// normalize to bring it back to unit length. The glove breaks when the blocks one
				// block ahead and speed blocks ahead of it are both solid.
				if (stand.getEyeLocation().add(vec.normalize()).getBlock().getType().isSolid() && stand.getEyeLocation().add(vec.normalize().multiply(speed)).getBlock().getType().isSolid()) {
					this.cancel();
					destroy(stand);
				}

				else if (stand.getEyeLocation().add(vec.normalize().multiply(speed)).distance(player.getEyeLocation()) <= range && stand.getFireTicks() <= 0) {
					// Flight goes on while the next position stays within range of the player's
					// eye and the glove is not burning. loc lets the one-tick check see whether
					// the glove moved less than half a block.
					final Location loc = stand.getEyeLocation();
					stand.setVelocity(vec.normalize().multiply(speed));
					// Remove the glove if it did not move within one tick
					new BukkitRunnable() {
						public void run() {
							if (stand.isDead()) {
								return;
							}
							if (stand.getEyeLocation().distance(loc) < 0.5) {
								destroy(stand);
							}
						}
					}.runTaskLater(ProjectKorra.plugin, 1L);
				}
				else {
					this.cancel();
					destroy(stand);
				}
				// A grab from an earlier throw is released on each tick of a new flight, so a
				// player holds at most one grab at a time.
				if (Tag.get(player.getUniqueId()) != null) {
					if (Tag.get(player.getUniqueId()) == true) {
						tagged.remove(player.getUniqueId());
						Entity tags = launch.get(player.getUniqueId());
						destroy((ArmorStand) tags);
						launch.remove(player.getUniqueId());
						Tag.remove(player.getUniqueId());
					}
				}
				if (GeneralMethods.getEntitiesAroundPoint(stand.getLocation(), 0.4) == null) {
				}
				else {
					// The box reaches 1 block sideways and 1.3 blocks vertically from the stand.
					// The thrower, the glove and wither skulls are skipped, and only the first
					// match is handled because both branches break.
					for (final Entity entity: stand.getNearbyEntities(1, 1.3, 1)) {
						if (entity == player || entity == stand) {
							continue;
						}
						if (entity instanceof WitherSkull) {
							continue;
						}
						GeneralMethods.damageEntity(player, entity, damage);
						destroy(stand);
						final ArmorStand tags = entity.getWorld().spawn(entity.getLocation(), ArmorStand.class);
						buildStand(tags);
						tags.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60 * 60, 4));
						final long start = System.currentTimeMillis();
						// The grab is recorded only when none is held; the release step above has
						// already cleared any older one this tick.
						if (Tag.get(player.getUniqueId()) == null) {
							tagged.put(player.getUniqueId(), entity);
							launch.put(player.getUniqueId(), tags);
							Tag.put(player.getUniqueId(), true);
						}
						// These are thrown instead. With entitypull 3.7 and a resting entity 3
						// blocks from the player along x: (0,1,0) + (3,0,0) = (3,1,0), which
						// normalizes to about (0.95,0.32,0). Times 3.7 that is (3.51,1.17,0), and
						// the y factor 0.3 leaves (3.51,0.35,0).
						if (!(entity instanceof LivingEntity) || (entity instanceof ArmorStand)) {
							destroy(tags);
							tagged.remove(player.getUniqueId());
							launch.remove(player.getUniqueId());
							Tag.remove(player.getUniqueId());
							entity.setVelocity(entity.getVelocity().add(new Vector(0, 1, 0)));
							entity.setVelocity(entity.getVelocity().add(player.getLocation().toVector().subtract(entity.getLocation().toVector())).normalize().multiply(entitypull).multiply(new Vector(1, 0.3, 1)));
							this.cancel();
							break;
						} else {
							// Every 3 ticks the marker is moved one block below the entity. The
							// grab ends when the player is offline, dead or in another world, the
							// entity dies, the marker is beyond range, or time milliseconds have
							// passed since the hit.
							new BukkitRunnable() {
								public void run() {
									tags.teleport(entity.getLocation().subtract(0, 1, 0));
									if (!player.isOnline() || player.getWorld() != tags.getWorld() || player.isDead() || entity.isDead() || tags.getLocation().distance(player.getLocation()) > range || System.currentTimeMillis() - start >= time) {
										if (!tags.isDead()) {
											tags.getWorld().spigot().playEffect(tags.getLocation(), Effect.TILE_BREAK, 1, 0, (float) Math.random(), (float) Math.random(), (float) Math.random(), 0.001F, 20, range + 7);
											EarthMethods.playEarthbendingSound(tags.getLocation());
										}
										tags.remove();
										this.cancel();
										// A later glove may hold a newer grab; only this grab is cleared.
										if (launch.get(player.getUniqueId()) == tags) {
											Tag.remove(player.getUniqueId());
											tagged.remove(player.getUniqueId());
											launch.remove(player.getUniqueId());
										}
									}
								}
							}.runTaskTimer(ProjectKorra.plugin, 0L, 3L);
							this.cancel();
							break;
						}
					}
				}

				
				// The glove counts as gone even when it was destroyed earlier in this same run.
				if (!player.isOnline() || player.getWorld() != stand.getWorld() || player.isDead() || stand.isDead()) {
					this.cancel();
					// A glove that was already destroyed is not broken a second time.
					if (!stand.isDead()) {
						destroy(stand);
					}
				}
			}
		}.runTaskTimer(ProjectKorra.plugin, 0L, 1L);
	}
	/**
	 * canBend but for the cooldown: the cooldown set by the throw does not stop the pull of the grab it made.
	 */
	private boolean canPull(Player player, BendingPlayer bPlayer) {
		return player.hasPermission("bending.ability.EarthGlove") && !bPlayer.isChiBlocked()
				&& GeneralMethods.isBender(player.getName(), Element.Earth);
	}

	/**
	 * The event fires both when sneaking starts and when it stops, and each firing starts its own
	 * pull task.
	 */
	@EventHandler
	public void onShift(PlayerToggleSneakEvent e) {
		final Player player = e.getPlayer();
		final BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		String ability = GeneralMethods.getBoundAbility(player);
		if (ability == null) {
			return;
		}
		if (!ability.equalsIgnoreCase("EarthGlove")) {
			return;
		}
		if (!canPull(player, bPlayer)) {
			return;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthGlove", player.getLocation())) {
			return;
		}
		// The task first runs 5 ticks after the toggle and then every 2 ticks. cancel only stops
		// later runs, so the rest of the current run still executes.
		new BukkitRunnable() {
			public void run() {
				String ability = GeneralMethods.getBoundAbility(player);
				if (ability == null || !ability.equalsIgnoreCase("EarthGlove")) {
					this.cancel();
				}
				if (!canPull(player, bPlayer)) {
					this.cancel();
				}
				if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthGlove", player.getLocation())) {
					this.cancel();
				}
				// Ability slots are numbered from 1 and the held slot from 0, hence the + 1.
				// Switching to a slot without EarthGlove releases the grab.
				if (!"EarthGlove".equals(bPlayer.getAbilities().get(player.getInventory().getHeldItemSlot() + 1))) {
					if (launch.get(player.getUniqueId()) != null) {
						Entity tags = launch.get(player.getUniqueId());
						destroy(((ArmorStand) tags));
					}
					this.cancel();
					Tag.remove(player.getUniqueId());
					tagged.remove(player.getUniqueId());
					launch.remove(player.getUniqueId());
				}

				if (player.isSneaking()) {
					// The target is one block ahead of the player's facing. With pull 0.8, the
					// current velocity plus the unit direction is normalized, scaled to length
					// 0.8, and then its y is halved, so the vertical speed is at most 0.4.
					if (Tag.get(player.getUniqueId()) != null) {
						if (Tag.get(player.getUniqueId()) == true) {
							Entity entity = tagged.get(player.getUniqueId());
							Vector vec = GeneralMethods.getDirection(entity.getLocation(), player.getLocation().add(player.getLocation().getDirection())).normalize();
							entity.setVelocity(entity.getVelocity().add(vec.normalize()).normalize().multiply(pull).multiply(new Vector(1, 0.5, 1)));
						}
					}
				}

				else {
					// Not sneaking drops the grab and its marker, and that includes a task started
					// by releasing shift.
					if (launch.get(player.getUniqueId()) != null) {
						Entity tags = launch.get(player.getUniqueId());
						destroy(((ArmorStand) tags));
					}
					this.cancel();
					Tag.remove(player.getUniqueId());
					tagged.remove(player.getUniqueId());
					launch.remove(player.getUniqueId());
				}
				if (!player.isOnline() || player.isDead()) {
					this.cancel();
				}
			}
		}.runTaskTimer(ProjectKorra.plugin, 5L, 2L);
	}

}
