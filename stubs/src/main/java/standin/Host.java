// Stand-in for the bending plug-in's loader and combo handling: it enables the plug-in on the stand-in
// server and loads the add-on parts from jars or class folders as the bending plug-in does: it finds each
// ability and combo module, creates it and calls its load method, and stops them all at the end. It
// records each player's recent (bound ability, click) actions and starts the combo whose sequence
// matches the latest of them.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.objenesis.Objenesis;
import org.objenesis.ObjenesisStd;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Ability.Combo.ComboAbilityModule;
import com.projectkorra.projectkorra.ability.AbilityModuleManager;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AvatarAbility;
import com.projectkorra.projectkorra.ability.ComboAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;

public final class Host {

	/** A loaded combo: its steps, each "ability:CLICK" (ability in lower case, click without '_'). */
	private record Combo(String name, Supplier<List<String>> steps, Consumer<Player> start) {
	}

	/** Ability name (lower case) to the name of its element, as the modules declare it. */
	private static final Map<String, String> elements = new HashMap<>();
	private static final Map<String, Runnable> stops = new LinkedHashMap<>();
	private static final List<Combo> combos = new ArrayList<>();
	private static final Map<Player, List<String>> actions = new HashMap<>();
	private static final Set<File> loaded = new HashSet<>();
	private static final Objenesis OBJENESIS = new ObjenesisStd();

	static {
		ProjectKorra.plugin = new ProjectKorra();
		ProjectKorra.log = ProjectKorra.plugin.getLogger();
		com.projectkorra.projectkorra.ProjectKorra.plugin = ProjectKorra.plugin;
		com.projectkorra.projectkorra.ProjectKorra.log = ProjectKorra.log;
		Bukkit.getPluginManager().addPlugin(ProjectKorra.plugin);
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.MONITOR)
			public void onSwing(PlayerAnimationEvent e) {
				record(e.getPlayer(), "LEFTCLICK");
			}

			@EventHandler(priority = EventPriority.MONITOR)
			public void onSneak(PlayerToggleSneakEvent e) {
				record(e.getPlayer(), e.isSneaking() ? "SHIFTDOWN" : "SHIFTUP");
			}

			@EventHandler(priority = EventPriority.MONITOR)
			public void onInteract(PlayerInteractEvent e) {
				if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					record(e.getPlayer(), "RIGHTCLICK");
				}
			}

			@EventHandler(priority = EventPriority.MONITOR)
			public void onInteractEntity(PlayerInteractEntityEvent e) {
				record(e.getPlayer(), "RIGHTCLICK");
			}
		}, ProjectKorra.plugin);
		Bukkit.getServer().addTickHook(CoreAbility::progressAll);
	}

	private Host() {
	}

	public static String elementOf(String ability) {
		return elements.get(ability.toLowerCase());
	}

	/** Loads one part (a jar or a class folder) once. */
	public static void load(File part) throws IOException {
		if (!loaded.add(part.getCanonicalFile())) {
			return;
		}
		ClassLoader loader = new URLClassLoader(new URL[] { part.toURI().toURL() }, Host.class.getClassLoader());
		for (String name : classNames(part)) {
			Class<?> c;
			try {
				c = Class.forName(name, false, loader);
			} catch (LinkageError | ClassNotFoundException e) {
				System.out.println("[host] cannot load " + name + ": " + e);
				continue;
			}
			if (Modifier.isAbstract(c.getModifiers())) {
				continue;
			}
			try {
				if (Module.class.isAssignableFrom(c)) {
					Module module = (Module) c.getDeclaredConstructor().newInstance();
					register(module.getName(), module.getElement(), module::stop);
					if (module instanceof ComboAbilityModule combo) {
						combos.add(new Combo(combo.getName(), () -> combo.getCombination().stream()
								.map(i -> step(i.getAbilityName(), i.getClickType())).toList(), combo::createNewComboInstance));
					} else if (module instanceof com.projectkorra.projectkorra.ability.combo.ComboAbilityModule combo) {
						combos.add(new Combo(combo.getName(), () -> combo.getCombination().stream()
								.map(i -> step(i.getAbilityName(), i.getClickType())).toList(), combo::createNewComboInstance));
					} else if (module instanceof com.projectkorra.projectkorra.ability.AbilityModule) {
						AbilityModuleManager.abilities.add(module.getName());
						AbilityModuleManager.ability.add((com.projectkorra.projectkorra.ability.AbilityModule) module);
						AbilityModuleManager.descriptions.put(module.getName(), module.getDescription());
						AbilityModuleManager.authors.put(module.getName(), module.getAuthor());
						if (module.isHarmlessAbility()) {
							AbilityModuleManager.harmlessabilities.add(module.getName());
						}
					}
					module.onThisLoad();
				} else if (CoreAbility.class.isAssignableFrom(c) && AddonAbility.class.isAssignableFrom(c)) {
					// Made without its constructor, which wants a player.
					CoreAbility ability = (CoreAbility) OBJENESIS.newInstance(c);
					CoreAbility.register(ability);
					register(ability.getName(), ability instanceof AvatarAbility a && !a.requireAvatar() ? ""
							: ability.getElement().name(), ((AddonAbility) ability)::stop);
					if (ability instanceof ComboAbility combo) {
						combos.add(new Combo(ability.getName(), () -> combo.getCombination().stream()
								.map(i -> step(i.getAbilityName(), i.getClickType())).toList(), combo::createNewComboInstance));
					}
					((AddonAbility) ability).load();
				}
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				System.out.println("[host] " + name + " failed to load: " + e);
			}
		}
	}

	/** Keeps the ability's element (none is kept as "") and how it stops. */
	private static void register(String name, String element, Runnable stop) {
		elements.put(name.toLowerCase(), element == null ? "" : element);
		stops.put(name, stop);
	}

	private static String step(String ability, Object click) {
		return (ability == null ? "" : ability.toLowerCase()) + ":" + click.toString().replace("_", "");
	}

	/** Notes the player's action with the bound ability; a combo whose steps are the latest actions
	 * starts if the player may use it, and the actions are forgotten. */
	private static void record(Player player, String click) {
		List<String> list = actions.computeIfAbsent(player, p -> new ArrayList<>());
		list.add(step(Methods.getBoundAbility(player), click));
		if (list.size() > 10) {
			list.remove(0);
		}
		for (Combo combo : combos) {
			List<String> steps = combo.steps().get();
			if (list.size() >= steps.size() && list.subList(list.size() - steps.size(), list.size()).equals(steps)
					&& player.hasPermission("bending.ability." + combo.name())
					&& holdsElementOf(player, combo.name())) {
				list.clear();
				combo.start().accept(player);
				return;
			}
		}
	}

	private static List<String> classNames(File part) throws IOException {
		List<String> names = new ArrayList<>();
		if (part.isDirectory()) {
			Path root = part.toPath();
			try (Stream<Path> files = Files.walk(root)) {
				files.map(p -> root.relativize(p).toString()).forEach(names::add);
			}
		} else {
			try (JarFile jar = new JarFile(part)) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					names.add(e.nextElement().getName());
				}
			}
		}
		names.removeIf(n -> !n.endsWith(".class"));
		names.replaceAll(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.').replace('/', '.'));
		names.sort(null);
		return names;
	}

	/** The player may use the ability as far as elements go: an ability of no element is open to all, an
	 * unknown one to nobody. */
	public static boolean holdsElementOf(Player player, String ability) {
		String element = elementOf(ability);
		return element != null && (element.isEmpty() || hasElement(player, element));
	}

	/** The player holds the element, as a bending player of any generation. */
	public static boolean hasElement(Player player, String element) {
		return BendingPlayer.of(player.getName()).getElements().stream().anyMatch(e -> e.name().equalsIgnoreCase(element))
				|| com.projectkorra.projectkorra.BendingPlayer.of(player.getName()).getElements().stream()
						.anyMatch(e -> e.name().equalsIgnoreCase(element));
	}

	/** Stops every loaded module and ends the running abilities, as the server does when it shuts
	 * down. */
	public static void stop() {
		stops.forEach((name, stop) -> {
			try {
				stop.run();
			} catch (RuntimeException e) {
				System.out.println("[host] " + name + " failed to stop: " + e);
			}
		});
		CoreAbility.removeAll();
	}
}
