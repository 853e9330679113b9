// The stand-in server console: starts the stand-in server, loads the parts named on the command line
// (jars or class folders) as the bending plug-in loads add-ons, then reads one command a line from
// standard input and prints what happens. `quit` (or the end of the input) stops every part.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Ability.AvatarState;

import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.configuration.Config;
import com.projectkorra.projectkorra.waterbending.PlantArmor;

import me.GardaTra.Energybending.EnergybendEvent;

public class Console {
	private final World world = Bukkit.getServer().getWorlds().get(0);
	private Player player;
	private Entity spawned;
	private long ticks;

	public static void main(String[] args) throws IOException {
		for (String part : args) {
			Host.load(new File(part));
		}
		Console console = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.exec(line)) {
			// one command a line
		}
		Host.stop();
	}

	public Player getPlayer() {
		return player;
	}

	/** The entity that the last `spawn` made. */
	public Entity getSpawned() {
		return spawned;
	}

	/** Runs the command lines in order; false after quit. */
	public boolean exec(String lines) {
		for (String line : lines.split("\n")) {
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			if (a[0].equals("quit")) {
				return false;
			}
			try {
				run(a);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		return true;
	}

	private void run(String[] a) {
		switch (a[0]) {
			case "player" -> {
				player = Bukkit.getPlayer(a[1]);
				if (player == null) {
					player = world.addEntity(new Player(a[1], new Location(world, 0.5, 64, 0.5)));
				}
				System.out.println(player.getName() + " at " + player.getLocation());
			}
			case "op" -> player.setOp(true);
			case "element" -> {
				// The bending players of every generation get the elements.
				BendingPlayer bp = BendingPlayer.of(player.getName());
				List<com.projectkorra.projectkorra.Element> later = com.projectkorra.projectkorra.BendingPlayer
						.of(player.getName()).getElements();
				bp.getElements().clear();
				later.clear();
				for (String e : Arrays.copyOfRange(a, 1, a.length)) {
					// The old generation has no Avatar element: its list leaves it out.
					if (Element.getType(e) != null) {
						bp.getElements().add(Element.getType(e));
					}
					later.add(com.projectkorra.projectkorra.Element.getElement(e));
				}
				System.out.println(player.getName() + " bends " + later);
			}
			case "bind" -> {
				int slot = a.length > 2 ? Integer.parseInt(a[2]) : player.getInventory().getHeldItemSlot() + 1;
				BendingPlayer.of(player.getName()).getAbilities().put(slot, a[1]);
				System.out.println(a[1] + " bound to slot " + slot);
			}
			case "slot" -> {
				int slot = Integer.parseInt(a[1]) - 1;
				if (!call(new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot)).isCancelled()) {
					player.getInventory().setHeldItemSlot(slot);
				}
				System.out.println(player.getName() + " holds slot " + (player.getInventory().getHeldItemSlot() + 1));
			}
			case "tp" -> {
				Location to = new Location(world, d(a[1]), d(a[2]), d(a[3]), player.getLocation().getYaw(),
						player.getLocation().getPitch());
				if (a.length > 5) {
					to.setYaw((float) d(a[4]));
					to.setPitch((float) d(a[5]));
				}
				move(to);
			}
			case "look" -> {
				Location to = player.getLocation();
				to.setYaw((float) d(a[1]));
				to.setPitch((float) d(a[2]));
				move(to);
			}
			case "block" -> {
				world.setBlock(i(a[1]), i(a[2]), i(a[3]), material(a[4]), a.length > 5 ? Byte.parseByte(a[5]) : 0);
				System.out.println(world.getBlockAt(i(a[1]), i(a[2]), i(a[3])));
			}
			case "fill" -> {
				for (int x = Math.min(i(a[1]), i(a[4])); x <= Math.max(i(a[1]), i(a[4])); x++) {
					for (int y = Math.min(i(a[2]), i(a[5])); y <= Math.max(i(a[2]), i(a[5])); y++) {
						for (int z = Math.min(i(a[3]), i(a[6])); z <= Math.max(i(a[3]), i(a[6])); z++) {
							world.setBlock(x, y, z, material(a[7]), (byte) 0);
						}
					}
				}
				System.out.println("filled with " + material(a[7]));
			}
			case "spawn" -> {
				Location at = new Location(world, d(a[2]), d(a[3]), d(a[4]));
				EntityType type = EntityType.valueOf(a[1].toUpperCase());
				spawned = world.addEntity(type == EntityType.ARROW ? new Arrow(at) : new Creature(type, at));
				System.out.println("spawned " + spawned + " at " + spawned.getLocation());
			}
			case "click" -> click();
			case "rightclick" -> {
				LivingEntity target = reach();
				if (target != null) {
					call(new PlayerInteractEntityEvent(player, target));
				} else {
					Block b = aimedBlock();
					call(new PlayerInteractEvent(player, b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, b));
				}
			}
			case "sneak", "unsneak" -> {
				PlayerToggleSneakEvent e = call(new PlayerToggleSneakEvent(player, a[0].equals("sneak")));
				if (!e.isCancelled()) {
					player.setSneaking(e.isSneaking());
				}
				System.out.println(player.getName() + (player.isSneaking() ? " sneaks" : " stands"));
			}
			case "sprint" -> {
				// Sprinting toggles without any event here, unlike a Bukkit server, which fires
				// PlayerToggleSprintEvent first.
				player.setSprinting(!player.isSprinting());
				System.out.println(player.getName() + (player.isSprinting() ? " sprints" : " walks"));
			}
			case "fly" -> {
				if (!player.getAllowFlight()) {
					System.out.println(player.getName() + " may not fly");
				} else if (!call(new PlayerToggleFlightEvent(player, !player.isFlying())).isCancelled()) {
					player.setFlying(!player.isFlying());
				}
				System.out.println(player.getName() + (player.isFlying() ? " flies" : " does not fly"));
			}
			case "chat" -> {
				PlayerChatEvent e = call(new PlayerChatEvent(player, line(a)));
				if (!e.isCancelled()) {
					System.out.println("<" + player.getName() + "> " + e.getMessage());
				}
			}
			case "drop" -> {
				ItemStack held = player.getItemInHand();
				if (held.getType() == Material.AIR) {
					System.out.println("nothing in hand");
				} else if (call(new PlayerDropItemEvent(player, new Item(player.getEyeLocation(), held))).isCancelled()) {
					System.out.println(player.getName() + " keeps " + player.getItemInHand());
				} else {
					player.setItemInHand(null);
					System.out.println("dropped " + world.dropItem(player.getEyeLocation(), held));
				}
			}
			case "damage" -> player.damage(d(a[2]), null, DamageCause.valueOf(a[1].toUpperCase()));
			case "die" -> player.setHealth(0);
			case "logout" -> {
				call(new PlayerQuitEvent(player));
				player.logout();
				System.out.println(player.getName() + " left the game");
			}
			case "rain" -> {
				world.setStorm(!world.hasStorm());
				System.out.println(world.hasStorm() ? "it rains" : "the rain stops");
			}
			case "item" -> {
				player.setItemInHand(new ItemStack(material(a[1]), a.length > 2 ? i(a[2]) : 1,
						a.length > 3 ? Short.parseShort(a[3]) : 0));
				System.out.println(player.getName() + " holds " + player.getItemInHand());
			}
			case "wear" -> {
				ItemStack item = new ItemStack(material(a[1]));
				PlayerInventory inv = player.getInventory();
				switch (a[1].toUpperCase().replaceAll(".*_", "")) {
					case "BOOTS" -> inv.setBoots(item);
					case "LEGGINGS" -> inv.setLeggings(item);
					case "CHESTPLATE" -> inv.setChestplate(item);
					default -> inv.setHelmet(item);
				}
				System.out.println(player.getName() + " wears " + Arrays.toString(inv.getArmorContents()));
			}
			case "avatar" -> System.out.println(player.getName()
					+ (AvatarState.toggle(player) ? " enters" : " leaves") + " the Avatar State");
			case "plantarmor" -> {
				if (PlantArmor.instances.containsKey(player)) {
					PlantArmor.removeEffect(player);
					PlantArmor.instances.remove(player);
				} else {
					new PlantArmor(player);
				}
				System.out.println(player.getName() + (PlantArmor.instances.containsKey(player) ? " wears" : " has no")
						+ " plant armour");
			}
			case "restore" -> call(new EnergybendEvent(player, Bukkit.getPlayer(a[1]), EnergybendEvent.Result.RESTORED));
			case "config" -> {
				// Set in every config file that has the key, else in the main one.
				boolean found = false;
				for (FileConfiguration c : Config.all()) {
					if (c.contains(a[1])) {
						c.set(a[1], value(a[2]));
						found = true;
					}
				}
				if (!found) {
					ProjectKorra.plugin.getConfig().set(a[1], value(a[2]));
				}
				System.out.println(a[1] + " = " + value(a[2]));
			}
			case "tick" -> {
				int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
				for (int k = 0; k < n; k++) {
					Bukkit.getServer().tick();
				}
				ticks += n;
				System.out.println("tick " + ticks);
			}
			case "state" -> state();
			default -> System.out.println("unknown command: " + a[0]);
		}
	}

	private void move(Location to) {
		PlayerMoveEvent e = call(new PlayerMoveEvent(player, player.getLocation(), to));
		if (!e.isCancelled()) {
			player.teleport(e.getTo());
		}
		System.out.println(player.getName() + " at " + player.getLocation() + " yaw " + player.getLocation().getYaw()
				+ " pitch " + player.getLocation().getPitch());
	}

	/** A left click: at the air or a block, or, with a mob within reach along the gaze, a hit with the
	 * fist; the arm swings either way. */
	private void click() {
		LivingEntity target = reach();
		if (target == null) {
			Block b = aimedBlock();
			call(new PlayerInteractEvent(player, b == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK, b));
		}
		call(new PlayerAnimationEvent(player));
		if (target != null) {
			target.damage(1, player);
		}
	}

	private <T extends Event> T call(T event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	/** The block within 5 blocks along the gaze that is not AIR, or null. */
	private Block aimedBlock() {
		Block b = player.getTargetBlock(null, 5);
		return b.getType() == Material.AIR ? null : b;
	}

	private static String line(String[] a) {
		return String.join(" ", Arrays.copyOfRange(a, 1, a.length));
	}

	/** The living entity that the gaze meets within 3 blocks, before any solid block. */
	private LivingEntity reach() {
		Location eye = player.getEyeLocation();
		Vector step = eye.getDirection().multiply(0.05);
		for (int k = 0; k < 60 && !eye.getBlock().getType().isSolid(); k++, eye.add(step)) {
			for (LivingEntity e : world.getLivingEntities()) {
				Location l = e.getLocation();
				if (e != player && Math.abs(l.getX() - eye.getX()) < 0.4 && Math.abs(l.getZ() - eye.getZ()) < 0.4
						&& eye.getY() >= l.getY() && eye.getY() <= l.getY() + e.getHeight()) {
					return e;
				}
			}
		}
		return null;
	}

	private void state() {
		System.out.println("tick " + ticks + ", time of day " + world.getTime());
		for (Player p : world.getPlayers()) {
			Location l = p.getLocation();
			System.out.printf("player %s at %s yaw %.1f pitch %.1f, velocity %s, health %.1f, flying %s (allowed %s)%s%s%n",
					p.getName(), l, l.getYaw(), l.getPitch(), p.getVelocity(), p.getHealth(), p.isFlying(),
					p.getAllowFlight(), p.isSneaking() ? ", sneaking" : "", p.getFireTicks() > 0 ? ", burning" : "");
			if (BendingPlayer.of(p.getName()).isChiBlocked()) {
				System.out.println("  chi blocked");
			}
			System.out.println("  effects " + p.getActivePotionEffects());
			StringBuilder inv = new StringBuilder("  slot " + (p.getInventory().getHeldItemSlot() + 1) + ", inventory");
			ItemStack[] items = p.getInventory().getContents();
			for (int k = 0; k < items.length; k++) {
				if (items[k] != null) {
					inv.append(" [").append(k + 1).append("] ").append(items[k]);
				}
			}
			System.out.println(inv + ", armour " + Arrays.toString(p.getInventory().getArmorContents()));
			BendingPlayer bp = BendingPlayer.of(p.getName());
			StringBuilder cd = new StringBuilder();
			for (Map.Entry<String, Long> c : bp.getCooldowns().entrySet()) {
				long left = c.getValue() - System.currentTimeMillis();
				if (left > 0) {
					cd.append(' ').append(c.getKey()).append(' ').append(left).append(" ms");
				}
			}
			System.out.println("  elements " + bp.getElements() + ", binds " + bp.getAbilities() + ", cooldowns" + cd);
		}
		for (Entity e : world.getEntities()) {
			if (!(e instanceof Player)) {
				System.out.println("entity " + e + " at " + e.getLocation() + ", velocity " + e.getVelocity()
						+ (e instanceof LivingEntity le ? String.format(", health %.1f", le.getHealth()) : "")
						+ (e instanceof LivingEntity le ? ", effects " + le.getActivePotionEffects() : "")
						+ (e.getFireTicks() > 0 ? ", burning" : ""));
			}
		}
		StringBuilder running = new StringBuilder("abilities");
		for (CoreAbility ab : CoreAbility.getActive()) {
			running.append(' ').append(ab.getName()).append('(').append(ab.getPlayer().getName()).append(')');
		}
		System.out.println(running);
		// Runs along z of one type are written TYPE@x,y,z1..z2.
		StringBuilder blocks = new StringBuilder("blocks");
		Block first = null, last = null;
		for (Block b : world.getSetBlocks()) {
			if (last != null && b.getX() == last.getX() && b.getY() == last.getY() && b.getZ() == last.getZ() + 1
					&& b.getType() == last.getType() && b.getData() == last.getData()) {
				last = b;
				continue;
			}
			appendRun(blocks, first, last);
			first = last = b;
		}
		appendRun(blocks, first, last);
		System.out.println(blocks);
	}

	private static void appendRun(StringBuilder out, Block first, Block last) {
		if (first != null) {
			out.append(' ').append(first).append(first == last ? "" : ".." + last.getZ());
		}
	}

	private static Material material(String name) {
		Material m = Material.getMaterial(name);
		if (m == null) {
			throw new IllegalArgumentException("no material " + name);
		}
		return m;
	}

	private static Object value(String s) {
		if (s.equals("true") || s.equals("false")) {
			return Boolean.parseBoolean(s);
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				return Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return s;
			}
		}
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}
}
