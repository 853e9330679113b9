/*
 * Drives the ability through two event handlers, each of which starts a repeating scheduler task
 * per activation. A swing while sprinting starts a wall run that pushes the player along their
 * view while earthbendable blocks sit beside them; isClimbing holds the run state so that a second
 * swing can end the run. Pressing sneak starts a cling task that enables flight, damps falls and
 * shows a client-only barrier underfoot; restore tasks, tracked in restoring, put the real block
 * back. Both handlers check the same things in the same order: bound ability, cooldown, permission
 * and region protection.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.earthbending.EarthMethods;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EarthClingListener implements Listener {

	/**
	 * Both values are read once, when the listener is constructed, so config changes take effect
	 * only when a new listener is built.
	 */
	public int cooldown = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.EarthCling.cooldown");
	public double speed = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.exampledev.EarthCling.speed");

	/**
	 * A missing entry means no run; true means running; false means a swing asked the running task
	 * to stop.
	 */
	HashMap<UUID, Boolean> isClimbing = new HashMap<UUID, Boolean>();

	/**
	 * The block whose fake barrier a restore task is waiting to undo, per clinging player.
	 */
	HashMap<UUID, Block> restoring = new HashMap<UUID, Block>();

	@EventHandler
	public void onclick(PlayerAnimationEvent e) {

		final Player player = e.getPlayer();
		final BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		final String ability = GeneralMethods.getBoundAbility(player);

		if (ability == null) {
			return;
		}

		if (!ability.equalsIgnoreCase("EarthCling")) {
			return;
		}

		if (bPlayer.isOnCooldown("EarthCling")) {
			return;
		}

		if (!GeneralMethods.canBend(player.getName(), "EarthCling")) {
			return;
		}

		if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthCling", player.getLocation())) {
			return;
		}

		// The running task reads the false flag on its next tick, removes the entry and adds the
		// cooldown.
		if (isClimbing.get(player.getUniqueId()) != null && isClimbing.get(player.getUniqueId())) {
			isClimbing.put(player.getUniqueId(), false);
		} else {
			if (player.isSprinting()) {

				final World world = player.getWorld();

				// The first pass runs without delay, and later passes run every 4 ticks.
				new BukkitRunnable() {
					public void run() {
						// Only the four horizontal neighbours of the block at the player's feet
						// count as a wall; when none is earthbendable the run ends and the
						// cooldown starts.
						if (EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.NORTH)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.EAST)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.WEST)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.SOUTH))) {
							// For example, facing due east on level ground with speed 0.5 gives
							// velocity (0.5, 0, 0).
							player.setVelocity(player.getLocation().getDirection().normalize().multiply(speed));
							if (isClimbing.get(player.getUniqueId()) == null) {
								isClimbing.put(player.getUniqueId(), true);
							}

							// The push above has already been applied on a stopping pass, so only
							// the sneaking case cancels it by zeroing the velocity.
							if (!player.isOnline() || player.isDead() || player.getWorld() != world || player.isSneaking() || (isClimbing.get(player.getUniqueId()) != null && !isClimbing.get(player.getUniqueId()))) {
								if (player.isSneaking()) {
									player.setVelocity(new Vector(0, 0, 0));
								}
								isClimbing.remove(player.getUniqueId());
								bPlayer.addCooldown("EarthCling", cooldown);
								cancel();
							}
						} else {
							isClimbing.remove(player.getUniqueId());
							bPlayer.addCooldown("EarthCling", cooldown);
							cancel();
						}
					}
				}.runTaskTimer(ProjectKorra.plugin, 0, 4);

			}
		}

	}

	@EventHandler
	public void onShift(final PlayerToggleSneakEvent e) {

		final Player player = e.getPlayer();
		final BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		final String ability = GeneralMethods.getBoundAbility(player);

		if (ability == null) {
			return;
		}

		if (!ability.equalsIgnoreCase("EarthCling")) {
			return;
		}

		if (bPlayer.isOnCooldown("EarthCling")) {
			return;
		}

		if (!GeneralMethods.canBend(player.getName(), "EarthCling")) {
			return;
		}

		if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthCling", player.getLocation())) {
			return;
		}

		// Each pass, every 2 ticks, repeats the guards because the player may rebind, lose
		// permission or enter protected land mid-cling; any failure drops flight outside creative
		// mode and ends the task.
		new BukkitRunnable() {
			public void run() {

				String ability = GeneralMethods.getBoundAbility(player);

				if (ability == null || !ability.equalsIgnoreCase("EarthCling")) {
					if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
						player.setFlying(false);
						player.setAllowFlight(false);
					}
					cancel();
					return;
				}

				if (bPlayer.isOnCooldown("EarthCling")) {
					if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
						player.setFlying(false);
						player.setAllowFlight(false);
					}
					cancel();
					return;
				}

				if (!GeneralMethods.canBend(player.getName(), "EarthCling")) {
					if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
						player.setFlying(false);
						player.setAllowFlight(false);
					}
					cancel();
					return;
				}

				if (GeneralMethods.isRegionProtectedFromBuild(player, "EarthCling", player.getLocation())) {
					if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
						player.setFlying(false);
						player.setAllowFlight(false);
					}
					cancel();
					return;
				}

				// A wall beside the feet block or an earthbendable block above the eye block (a
				// ceiling) both allow a cling.
				if (EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.NORTH)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.EAST)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.WEST)) || EarthMethods.isEarthbendable(player, player.getLocation().getBlock().getRelative(BlockFace.SOUTH)) || EarthMethods.isEarthbendable(player, player.getEyeLocation().getBlock().getRelative(BlockFace.UP))) {

					if (player.isSneaking()) {
						final Location loc = player.getLocation();

						player.setAllowFlight(true);

						// For example, a vertical speed of -2.0 becomes -0.5, while -1.0 would
						// become 0.5, so it is set to 0 instead.
						if (player.getFallDistance() > 2) {
							if (player.getVelocity().add(new Vector(0.0, 1.5, 0.0)).getY() <= 0) {
								player.setVelocity(player.getVelocity().add(new Vector(0.0, 1.5, 0.0)));
							} else {
								player.setVelocity(player.getVelocity().setY(0));
							}
						}

						// Fake barrier block under the player, shown only to them
						if (!GeneralMethods.isSolid(player.getLocation().subtract(0, 1, 0).getBlock())) {
							player.sendBlockChange(player.getLocation().subtract(0, 1, 0), Material.BARRIER, (byte) 0);
						}
						// Restore the real block once the player moves away. One such task watches each
						// spot; a later pass at the same block schedules none.
						if (!loc.getBlock().equals(restoring.get(player.getUniqueId()))) {
							restoring.put(player.getUniqueId(), loc.getBlock());
							new BukkitRunnable() {
								public void run() {

									// 1.05 blocks from the cling spot, or a world change, counts
									// as moving away.
									if (player.getWorld() != loc.getWorld() || player.getLocation().distance(loc) > 1.05) {
										// The two-argument remove deletes the entry only if it
										// still names this block, so a newer spot's entry
										// survives.
										restoring.remove(player.getUniqueId(), loc.getBlock());
										// Updating the real block's state sends its true type
										// again, replacing the fake barrier.
										loc.subtract(0, 1, 0).getBlock().getState().update();
										if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
											player.setFlying(false);
											player.setAllowFlight(false);
										}
										cancel();
									}

								}
							}.runTaskTimer(ProjectKorra.plugin, 0, 2);
						}

						// The cooldown is added on each pass that the player clings, before the
						// next pass checks it.
						bPlayer.addCooldown("EarthCling", cooldown);
					} else {
						// Letting go of sneak ends the cling.
						cancel();
					}
				} else {
					cancel();
				}

				// cancel() does not end the current pass, so this check still runs after the
				// branches above have cancelled.
				if (!player.isOnline() || player.isDead()) {
					if (player.isOnline() && player.getGameMode() != GameMode.CREATIVE) {
						player.setFlying(false);
						player.setAllowFlight(false);
					}
					cancel();
				}
			}

		}.runTaskTimer(ProjectKorra.plugin, 0, 2);

	}

}
