/*
 * Hooks the ability into ProjectKorra's module system. On load it fills the shared config with
 * defaults, registers the Activation listener and schedules Runner every tick. stop undoes those
 * steps in reverse and clears all AvatarForm state. loadConfig must run before AvatarForm is first
 * used, because that class reads c in its static initialisers.
 */
package com.Pellaria.korra.AvatarForm;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;
import com.projectkorra.projectkorra.configuration.Config;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;

public class Information extends AbilityModule {

	/**
	 * Shared config that AvatarForm's field initialisers read.
	 */
	public static Config c;
	private Activation listener;
	/**
	 * Scheduler task id, kept so stop can cancel the same task.
	 */
	private int task;
	
	public Information() {
		super("AvatarForm");
	}

	@Override
	public String getAuthor() {
		return "Brightfeather";
	}

	@Override
	public String getDescription() {
		return ChatColor.DARK_PURPLE + "\nThis ability grants you the power of the Avatar's before you, allowing different abilities to be used and easily overpowering any opponent.";
	}

	@Override
	public String getElement() {
		return "";
	}

	@Override
	public String getVersion() {
		return "1.3";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public void onThisLoad() {
		loadConfig();
		ProjectKorra.plugin.getLogger().info("AvatarForm ability loaded!");
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(listener = new Activation(), ProjectKorra.plugin);
		// Delay 0 and period 1 tick, so every active form is refreshed on each server tick.
		task = ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new Runner(), 0, 1);
	}

	public void loadConfig() {
		c = new Config(new File("Brightfeather.yml"));
		FileConfiguration config = c.get();
		// Duration is taken as milliseconds by AvatarForm; the amplifier values are passed
		// straight to the PotionEffect constructor.
		config.addDefault("Abilities.AvatarForm.Duration", 100000);
		config.addDefault("Abilities.AvatarForm.Cooldown", 600000);
		config.addDefault("Abilities.AvatarForm.AbsorbtionAmplifier", 4);
		config.addDefault("Abilities.AvatarForm.FireResistanceAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.JumpBoostAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.HasteAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.NightVisionAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.RegenerationAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.ResistanceAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.SaturationAmplifier", 1);
		config.addDefault("Abilities.AvatarForm.SpeedBoostAmplifier", 2);
		c.save();
	}
	
	public void stop() {
		// The tick task is cancelled before the state is cleared, so progressAll stops running
		// before the maps are emptied.
		ProjectKorra.plugin.getServer().getScheduler().cancelTask(task);
		HandlerList.unregisterAll(listener);
		AvatarForm.removeAll();
		ProjectKorra.plugin.getLogger().info("AvatarForm ability disabled!");
	}
	
}
