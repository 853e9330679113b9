// Stand-in for the Minecraft server API (Bukkit): an RGB colour.
package org.bukkit;

public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb & 0xFFFFFF;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	@Override
	public String toString() {
		return String.format("Color:[rgb0x%06X]", rgb);
	}
}
