// Stand-in for the Minecraft server API (Bukkit): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new HashMap<>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
	/**
	 * Ignores ignoreLimit and returns false on any overwrite; Bukkit refuses out-of-range levels
	 * unless ignoreLimit is set, and returns true when the level changes.
	 */
	public boolean addEnchant(Enchantment e, int level, boolean ignoreLimit) { return enchants.put(e, level) == null; }

	@Override
	public ItemMeta clone() {
		ItemMeta m = new ItemMeta();
		copyTo(m);
		return m;
	}

	/** Gives the other meta this one's name, lore and enchantments. */
	protected void copyTo(ItemMeta m) {
		m.displayName = displayName;
		m.setLore(lore);
		m.enchants.putAll(enchants);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta m && Objects.equals(m.displayName, displayName) && Objects.equals(m.lore, lore)
				&& m.enchants.equals(enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore);
	}

	@Override
	public String toString() {
		return "'" + displayName + "'" + (lore != null ? " " + lore : "") + (enchants.isEmpty() ? "" : " " + enchants);
	}
}
