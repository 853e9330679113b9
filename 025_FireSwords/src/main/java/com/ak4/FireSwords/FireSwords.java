/*
 * Gives a sneaking firebender a temporary enchanted wooden sword in the main hand and takes it
 * back later. load builds the shared sword item and writes config defaults, so it must run before
 * any instance is made. The constructor checks bending and an empty hand, reads config, swaps the
 * sword in, starts the cooldown and schedules the end. endAbility removes the sword, puts the
 * saved item into the bound hotbar slot and removes the ability, whether it is reached from the
 * timer or from progress.
 */
package com.ak4.FireSwords;

import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.FireAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FireSwords extends FireAbility implements AddonAbility {
	
	private long cooldown;
	private Location location;
	private long duration;
	private int damage;
	
	/**
	 * Shared by every instance and by the listener, which matches drops and death drops against
	 * it; it is null until load has run.
	 */
	public static ItemStack fireSword;
	/**
	 * Holds the player's hand item from before the sword replaced it, read back in endAbility.
	 */
	private HashMap<Player, ItemStack> items = new HashMap<Player, ItemStack>();
	
	

	public FireSwords(Player player) {
		super(player);
		if(!bPlayer.canBend(this)) {
			remove();
			return;
		}
		if (player.getInventory().getItemInMainHand().getType() != Material.AIR) {
            remove();
            return;
        }
		// Fields are set before start and addCooldown, so getCooldown returns the configured value
		// rather than zero.
		this.setFields();
		start();
		ItemStack preItem = player.getInventory().getItemInMainHand();
        items.put(player, preItem);
        player.getInventory().setItemInMainHand(fireSword);
		player.playSound(player.getLocation(), Sound.ITEM_FIRECHARGE_USE, 1F, 1F);
		bPlayer.addCooldown(this);
		
		// duration is configured in milliseconds; the scheduler needs ticks
		long modifiedDuration;
		// Whole seconds times 20 ticks per second, so the default 10000 ms gives 10 * 20 = 200
		// ticks.
		modifiedDuration = duration / 1000L * 20;
		
		playFirebendingParticles(location, 3, 0.5F, 1, 0.5F);
		
		// Runs once on the main thread after the delay and ends the ability, unless it has ended already.
		Bukkit.getScheduler().scheduleSyncDelayedTask(ProjectKorra.plugin, new Runnable() {
			@Override
			public void run() {
				if (!isRemoved()) endAbility();
			}
		}, modifiedDuration);
	}

	public void setFields() {
		cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.AK4.FireSwords.Cooldown");
		duration = ConfigManager.getConfig().getLong("ExtraAbilities.AK4.FireSwords.Duration");
		damage = ConfigManager.getConfig().getInt("ExtraAbilities.AK4.FireSwords.Damage");
		location = player.getLocation().add(0, 1, 0);	
	}

	@Override
	public void progress() {
		// Ends the sword early once the player can no longer bend this ability, with cooldowns
		// ignored.
		if(!this.bPlayer.canBendIgnoreCooldowns(this)) {
			this.endAbility();
		}
		location = player.getLocation();
	}

	@Override
	public long getCooldown() {
		return cooldown;
	}

	@Override
	public String getDescription() {
		return "* FlameSmith Addon * \nAn advanced firebending ability where the bender creates a sword made of pure fire. Sneak to bind a fire sword to your slot.";
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public String getName() {
		return "FireSword";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isSneakAbility() {
		return true;
	}

	@Override
	public String getAuthor() {
		return "FlameSmith";
	}

	@Override
	public String getVersion() {
		return "v1.9";
	}

	@Override
	public void load() {
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new FireSwordsListener(), ProjectKorra.plugin);
		ProjectKorra.log.info(">>> Started "+ this.getName() +" " + this.getVersion() + " created by " + this.getAuthor() + ".");
		ConfigManager.getConfig().addDefault("ExtraAbilities.AK4.FireSwords.Cooldown", 40000);
		ConfigManager.getConfig().addDefault("ExtraAbilities.AK4.FireSwords.Duration", 10000);
		ConfigManager.getConfig().addDefault("ExtraAbilities.AK4.FireSwords.Damage", 1);
		ConfigManager.defaultConfig.save();
		damage = ConfigManager.getConfig().getInt("ExtraAbilities.AK4.FireSwords.Damage");
		// The configured damage is passed as the item's durability value, so the default of 1
		// gives a wooden sword with durability value 1.
		fireSword = new ItemStack(Material.WOOD_SWORD, 1, (short) damage);
        ItemMeta fireMeta = fireSword.getItemMeta();
        fireMeta.setDisplayName(ChatColor.RED + "" + ChatColor.UNDERLINE + "Fire Sword");
        fireMeta.addEnchant(Enchantment.FIRE_ASPECT, 1, true);
        fireSword.setItemMeta(fireMeta);	
	}

	@Override
	public void stop() {
		
	}
	
	public void endAbility() {		
		// Removes every inventory stack that matches the shared sword item, wherever it sits.
		player.getInventory().remove(fireSword);
		
		// restore the previous item to the slot this ability is bound to
		for (Integer slot : bPlayer.getAbilities().keySet()) {
			if (bPlayer.getAbilities().get(slot).equalsIgnoreCase(this.getName())) {
				// Bind slots are turned into inventory indices by subtracting one, so an ability
				// bound to slot 1 restores into index 0.
				player.getInventory().setItem((slot - 1), items.get(player));
				items.remove(player);
			}
		}
		// Runs last, after the inventory is restored; the scheduled task checks isRemoved, so the
		// timer does not end the ability a second time.
		remove();
	}

}
