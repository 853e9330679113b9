// Stand-in for the Minecraft server API (Bukkit): a stack of items with durability and meta (a potion's
// meta is a PotionMeta).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
	/**
	 * Meta for AIR is a plain ItemMeta here, unlike Bukkit, which gives null for AIR.
	 */
	public ItemMeta getItemMeta() { return meta != null ? meta.clone() : type == Material.POTION ? new PotionMeta() : new ItemMeta(); }
	/**
	 * Always true here; Bukkit returns false when the meta does not suit the material.
	 */
	public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }

	/** The same item but for the amount. */
	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && o.durability == durability && getItemMeta().equals(o.getItemMeta());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack s && isSimilar(s) && s.amount == amount;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + amount;
	}

	@Override
	public ItemStack clone() {
		ItemStack s = new ItemStack(type, amount, durability);
		s.setItemMeta(meta);
		return s;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? " dur " + durability : "") + (meta != null ? " " + meta : "");
	}
}
