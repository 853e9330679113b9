/*
 * Plugs EarthSmash into the host plugin. It supplies the ability's metadata. On load it reads a
 * plain-text config into EarthSmash's static settings, registers the event listener, starts a
 * repeating task that advances every EarthSmash, and registers the ability's permission as granted
 * by default. Settings are loaded before the listener and task start, so both see the configured
 * values from their first call. On stop it removes all EarthSmash instances and unregisters the
 * permission node.
 */
package com.fensano.cooladekorra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.scheduler.BukkitRunnable;

public class EarthSmashAbility extends AbilityModule {

	public EarthSmashAbility()
	{
		super("EarthSmash");
	}
	
	@Override
	public String getDescription() {
		return "To raise an EarthSmash hold sneak (default: shift) for approximately 1.5 seconds, then release while aiming at dirt. "
		+ "To grab the EarthSmash aim at the center and hold sneak, the EarthSmash will follow your mouse. "
		+ "You can shoot the EarthSmash by grabbing onto it and left clicking. "
		+ "To ride the EarthSmash simply hop ontop of it and hold sneak while aiming in the direction that you wish to go. "
		+ "Use EarthSmash as a defensive shield, a powerful attack, or an advanced means of transportation.";
	}

	@Override
	public String getAuthor() {
		return "AbilityAuthor";
	}

	@Override
	public String getVersion() {
		return "v1.0.3";
	}

	@Override
	public String getElement() {
		return Element.Earth.toString();
	}

	@Override
	public boolean isShiftAbility() {
		// Marks EarthSmash as triggered by sneaking, which matches the sneak-event entry point in
		// EarthSmashListener.
		return true;
	}

	@Override
	public void onThisLoad() {
		loadConfig();
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new EarthSmashListener(), ProjectKorra.plugin);

		// Runs EarthSmash.progressAll on the server thread every tick, starting at once (delay 0,
		// period 1 tick).
		new BukkitRunnable() {
			public void run() {
				EarthSmash.progressAll();
			}
		}.runTaskTimer(ProjectKorra.plugin, 0, 1);

		//Register the permission.
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new EarthSmashPermission().permission);
		// Looks the node up again by name after registering it and defaults it to true, so players
		// hold it without being granted it explicitly.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.EarthSmash").setDefault(PermissionDefault.TRUE);
	}

	@Override
	public void stop() {
		EarthSmash.removeAll();
		// Passes a fresh Permission object that carries the same node name as the one registered
		// at load.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new EarthSmashPermission().permission);
	}

	public void loadConfig() {
		Logger logger = ProjectKorra.plugin.getLogger();
		logger.info("EarthSmash: Loading Config");
		// Resolves to the plugin data folder, then Abilities, then earthsmashconfig.txt, joined
		// with the platform separator.
		File file = new File(ProjectKorra.plugin.getDataFolder().getAbsolutePath() + File.separator
				+ "Abilities" + File.separator + "earthsmashconfig.txt");
		ArrayList<String> lines = new ArrayList<String>();

		// All lines are read before any is parsed. A missing or unreadable file raises an
		// IOException, which is logged and ends loading with every EarthSmash setting left at its
		// current value.
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String currentLine = "";
			while ((currentLine = br.readLine()) != null) {
				lines.add(currentLine);
			}

		} catch (IOException e) {
			logger.info("EarthSmash: The config file could not be read.");
			return;
		}

		for (String str : lines) {
			// Each line must be key:value with exactly one colon. For example, "Cooldown:2000"
			// splits into two parts and sets MAIN_COOLDOWN to 2000. "a:b:c" gives three parts and
			// is skipped. "GrabRange:" leaves one part, because split drops the trailing empty
			// string, and is skipped too.
			String[] colonSplit = str.split(":");
			// A value that fails to parse throws NumberFormatException. It is caught and printed
			// below, so only that line is skipped and later lines still load.
			try {
				if (colonSplit.length == 2) {
					// Keys match case-insensitively, and unknown keys are ignored. Boolean.valueOf
					// yields true only for the text "true" in any case, so any other value sets
					// the flag to false instead of failing.
					if (colonSplit[0].equalsIgnoreCase("AllowGrab")) {
						EarthSmash.ALLOW_GRAB = Boolean.valueOf(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("AllowShooting")) {
						EarthSmash.ALLOW_SHOOTING = Boolean.valueOf(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("AllowFlight")) {
						EarthSmash.ALLOW_FLIGHT = Boolean.valueOf(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("RemoveSpouts")) {
						EarthSmash.REMOVE_SPOUTS = Boolean.valueOf(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("GrabRange")) {
						EarthSmash.GRAB_RANGE = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ChargeTime")) {
						EarthSmash.CHARGE_TIME = Long.parseLong(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("Cooldown")) {
						EarthSmash.MAIN_COOLDOWN = Long.parseLong(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("LiftAnimationDelay")) {
						EarthSmash.LIFT_ANIMATION_COOLDOWN = Long.parseLong(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("TravelRange")){
						EarthSmash.TRAVEL_RANGE = Integer.parseInt(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("MaxPassableBlocks")){
						EarthSmash.MAX_BLOCKS_TO_PASS_THROUGH = Integer.parseInt(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("MinBendableBlocks")) {
						EarthSmash.REQUIRED_BENDABLE_BLOCKS = Integer.parseInt(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ShootingAnimationDelay")) {
						EarthSmash.SHOOTING_ANIMATION_COOLDOWN = Long.parseLong(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ShootingDamage")) {
						EarthSmash.SHOOTING_DAMAGE = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("KnockbackPower")) {
						EarthSmash.KNOCKBACK_POWER = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("KnockupPower")) {
						EarthSmash.KNOCKUP_POWER = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("FlyingPlayerSpeed")) {
						EarthSmash.FLYING_PLAYER_SPEED = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("FlyingRemoveTimer")) {
						EarthSmash.FLYING_REMOVE_TIMER = Integer.parseInt(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASChargeTime")) {
						EarthSmash.AS_CHARGE_TIME = Integer.parseInt(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASGrabRange")) {
						EarthSmash.AS_GRAB_RANGE = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASShootingDamage")) {
						EarthSmash.AS_SHOOTING_DAMAGE = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASKnockbackPower")) {
						EarthSmash.AS_KNOCKBACK_POWER = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASKnockupPower")) {
						EarthSmash.AS_KNOCKUP_POWER = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASFlyingPlayerSpeed")) {
						EarthSmash.AS_FLYING_PLAYER_SPEED = Double.parseDouble(colonSplit[1]);
					} else if (colonSplit[0].equalsIgnoreCase("ASFlyingRemoveTimer")) {
						EarthSmash.AS_FLYING_REMOVE_TIMER = Integer.parseInt(colonSplit[1]);
					}
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}

	//Create the permission for the ability.
	public class EarthSmashPermission {
		/**
		 * EarthSmashPermission is a non-static inner class, so it can only be built from an
		 * EarthSmashAbility instance. Each construction creates a new Permission for the
		 * bending.ability.EarthSmash node.
		 */
		public Permission permission;
		public EarthSmashPermission()
		{
			permission = new Permission("bending.ability.EarthSmash");
		}
	}

}
