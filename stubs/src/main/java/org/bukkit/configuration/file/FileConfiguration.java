// Stand-in for the Minecraft server API (Bukkit): an in-memory configuration of dotted paths over nested
// sections, with defaults that answer where no value is set.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Keeps values and defaults only in memory as nested LinkedHashMaps, where Bukkit's class is
 * abstract and loads and saves files.
 */
public class FileConfiguration {
	/** The copyDefaults switch of options(). */
	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public boolean copyDefaults() {
			return copyDefaults;
		}
	}

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public Options options() {
		return new Options();
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public Object get(String path) {
		Object v = find(values, path);
		return v != null ? v : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number n ? n.intValue() : def;
	}

	public long getLong(String path) {
		return getLong(path, 0);
	}

	public long getLong(String path, long def) {
		return get(path) instanceof Number n ? n.longValue() : def;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		return get(path) instanceof Number n ? n.doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean b ? b : def;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null || v instanceof Map ? null : v.toString();
	}

	public ItemStack getItemStack(String path) {
		return get(path) instanceof ItemStack i ? i : null;
	}

	/** Saving writes the defaults into the values when copyDefaults is on. */
	public void save() {
		// Writes no file, unlike Bukkit's save(File) or save(String); it only fills unset paths
		// from the defaults.
		if (copyDefaults) {
			copy(defaults, "");
		}
	}

	private void copy(Map<String, Object> from, String prefix) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (e.getValue() instanceof Map<?, ?> m) {
				@SuppressWarnings("unchecked")
				Map<String, Object> section = (Map<String, Object>) m;
				copy(section, prefix + e.getKey() + ".");
			} else if (find(values, prefix + e.getKey()) == null) {
				set(prefix + e.getKey(), e.getValue());
			}
		}
	}

	/** Sets a value; a section is made on the way, replacing a plain value that stands there. */
	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	private static Object find(Map<String, Object> root, String path) {
		Object cur = root;
		for (String key : path.split("\\.")) {
			if (!(cur instanceof Map<?, ?> m)) {
				return null;
			}
			cur = m.get(key);
		}
		return cur;
	}
}
