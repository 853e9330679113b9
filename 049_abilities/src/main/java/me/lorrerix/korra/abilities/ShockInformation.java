/*
 * Registers the Shock chi ability with ProjectKorra. On load it writes the ability's configuration
 * defaults, then builds and registers the listener that performs the attack. It also adds the
 * ability's permission and grants it to everyone by default. The defaults must exist before the
 * listener is constructed, because its fields read the Shock keys only once, at that moment. On
 * stop the permission is taken out again.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ShockInformation extends AbilityModule {
	
	private Plugin pk;
	
	public ShockInformation() {
		super("Shock");
	}
	
	public String getDescription() {
		// The text is built from getVersion and getAuthor, so changing either one changes what is
		// shown here.
		return "Electrocute your enemies using Electrified Kali Sticks that temporarily stuns them. Currently " + getVersion() + ". Developed by " + getAuthor() + ".";
	}

	public String getAuthor() {
		return "exampledev";
	}

	public String getVersion() {
		return "v1.0.9";
	}

	public boolean isHarmlessAbility() {
		return false;
	}

	public String getElement() {
		return Element.Chi.toString();
	}

	public boolean isShiftAbility() {
		return false;
	}
	

	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("Shock developed by exampledev has been loaded!");
		
		// This runs before the listener below is created, because that listener reads range,
		// damage, durations and the item in its field initializers.
		loadConfig();
		
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new ShockListener(), ProjectKorra.plugin);
		
		ProjectKorra.plugin.getServer().getPluginManager().addPermission(new ShockPermissions().shockDefault);
		// The permission is fetched back by name after it is added so its default can be set to
		// TRUE, which lets every player use Shock unless a permission setting denies it.
		ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.Shock").setDefault(PermissionDefault.TRUE);
	}
	
	public void loadConfig() { 
		
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
	

		FileConfiguration config = pk.getConfig();
		
		// This is the default required item, a lit redstone torch with a custom name and lore. The
		// listener compares the held item against this whole stack, so the name and lore must
		// match too.
		ItemStack item = new ItemStack(Material.REDSTONE_TORCH_ON);
		ItemMeta itemMeta = item.getItemMeta();
		List<String> itemLores = new ArrayList<String>();
		itemLores.add("§7§oPunch users with this item while selecting shock slot to shock your enemies");
		itemMeta.setDisplayName("§6Electrified Kali Sticks");
		itemMeta.setLore(itemLores);
		item.setItemMeta(itemMeta);
		
		config.addDefault("ExtraAbilities.exampledev.Shock.range", 3.6);
		config.addDefault("ExtraAbilities.exampledev.Shock.damage", 3);
		// The duration is in server ticks. The listener holds the target for this many ticks after
		// an 11-tick opening, so the default of 80 gives release at tick 91.
		config.addDefault("ExtraAbilities.exampledev.Shock.ParalysisDuration", 80);
		config.addDefault("ExtraAbilities.exampledev.Shock.particles", 20);
		config.addDefault("ExtraAbilities.exampledev.Shock.afterEffect", 1);
		config.addDefault("ExtraAbilities.exampledev.Shock.sound", true);
		config.addDefault("ExtraAbilities.exampledev.Shock.Item.needItem", false);
		config.addDefault("ExtraAbilities.exampledev.Shock.Item.sticks", item);
		config.addDefault("ExtraAbilities.exampledev.Shock.cooldown", 30000);

		pk.saveConfig();
	}

	public void stop() {
		// Bukkit removes permissions by name, so a fresh ShockPermissions instance matches the one
		// added on load.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new ShockPermissions().shockDefault);
	}
}
