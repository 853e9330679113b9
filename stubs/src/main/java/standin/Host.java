// Stand-in for the bending plug-in's loader: it enables the plug-in on the stand-in server and loads the
// add-on parts from jars or class folders as the bending plug-in does: it finds each ability module,
// creates it and calls its load method, and stops them all at the end.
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.Bukkit;

import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Ability.AbilityModule;

public final class Host {
	/** Ability name (lower case) to the name of its element, as the modules declare it. */
	private static final Map<String, String> elements = new HashMap<>();
	private static final List<AbilityModule> modules = new ArrayList<>();
	private static final Set<File> loaded = new HashSet<>();

	static {
		ProjectKorra.plugin = new ProjectKorra();
		ProjectKorra.log = ProjectKorra.plugin.getLogger();
		Bukkit.getPluginManager().addPlugin(ProjectKorra.plugin);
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
			if (AbilityModule.class.isAssignableFrom(c)) {
				try {
					AbilityModule module = (AbilityModule) c.getDeclaredConstructor().newInstance();
					elements.put(module.getName().toLowerCase(), module.getElement());
					modules.add(module);
					module.onThisLoad();
				} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
					System.out.println("[host] " + name + " failed to load: " + e);
				}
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

	/** Stops every loaded module, as the server does when it shuts down. */
	public static void stop() {
		for (AbilityModule module : modules) {
			try {
				module.stop();
			} catch (RuntimeException e) {
				System.out.println("[host] " + module.getName() + " failed to stop: " + e);
			}
		}
	}
}
