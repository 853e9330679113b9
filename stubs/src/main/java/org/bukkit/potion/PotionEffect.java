// Stand-in for the Minecraft server API (Bukkit): an effect with its duration in ticks and amplifier.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this(type, duration, amplifier, ambient, true);
	}

	/** Ambient and particles change only how it looks; nothing is drawn on the stand-in. */
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() { return type; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }

	/** A copy for the entity that receives it, so that it runs out on its own. */
	public PotionEffect copy() {
		return new PotionEffect(type, duration, amplifier);
	}

	/** One tick passes; false once it has run out. */
	public boolean tick() {
		return --duration > 0;
	}

	@Override
	public String toString() {
		return type + " " + (amplifier + 1) + " (" + duration + " ticks)";
	}
}
