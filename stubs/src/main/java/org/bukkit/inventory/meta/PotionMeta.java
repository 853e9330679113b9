// Stand-in for the Minecraft server API (Bukkit): the meta of a potion item, with its base potion (none
// on a plain potion item, which is then no water bottle).
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.potion.PotionData;

public class PotionMeta extends ItemMeta {
	private PotionData base;

	public PotionData getBasePotionData() { return base; }
	public void setBasePotionData(PotionData data) { base = data; }

	@Override
	public PotionMeta clone() {
		PotionMeta m = new PotionMeta();
		copyTo(m);
		m.base = base;
		return m;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && o instanceof PotionMeta m && Objects.equals(m.base, base);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + Objects.hashCode(base);
	}

	@Override
	public String toString() {
		return super.toString() + " " + base;
	}
}
