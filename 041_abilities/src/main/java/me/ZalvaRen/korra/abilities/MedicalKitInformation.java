package me.ZalvaRen.korra.abilities;

import com.projectkorra.ProjectKorra.Ability.AbilityModule;
import com.projectkorra.ProjectKorra.Element;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Registers the MedicalKit ability with ProjectKorra. The name given to super is the same string
 * the listener compares bound abilities against and uses as the cooldown key.
 */
public class MedicalKitInformation extends AbilityModule{

	 private Plugin pk;

	public MedicalKitInformation() {
		super("MedicalKit");
	}
	@Override
	public String getDescription() {
		return "A ChiBlokers understanding of the human body can be put to use in combat if needed. " +
				"The Medical Kit can be used by a chi blocker to heal himself or a team mate. To use " +
				"simply press sneak and you will heal yourself. "+
				"If you click on a player within a certain radius you will, instead heal him.";
	}

	@Override
	public String getAuthor() {
		return "Sample_Author";
	}

	@Override
	public String getVersion() {
		return "2.0.0";
	}

	@Override
	public boolean isHarmlessAbility() {
		return false;
	}

	@Override
	public String getElement() {
		return Element.Chi.toString();
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}

	@Override
	public void onThisLoad() {
		ProjectKorra.plugin.getLogger().info("MedicalKit developed by Sample_Author has been loaded!");
		// loadConfig has to run before the listener is built, because MedicalKitListener reads
		// every setting in its field initializers and the defaults must exist by then.
		loadConfig();
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new MedicalKitListener(), ProjectKorra.plugin);
        // The permission is added first so that the getPermission lookup on the next line finds
        // it; that line then grants it to everyone by default.
        ProjectKorra.plugin.getServer().getPluginManager().addPermission(new MedicalKitPermissions().MedicalKitDefault);
        ProjectKorra.plugin.getServer().getPluginManager().getPermission("bending.ability.MedicalKit").setDefault(PermissionDefault.TRUE);
	}
	
	/**
	 * Adds a default for each setting. A default only applies where the config holds no value of
	 * its own at that path. Times are in seconds and converted to ticks by the listener; powers
	 * are potion amplifiers.
	 */
	public void loadConfig(){
		PluginManager pm = Bukkit.getPluginManager();
		pk = pm.getPlugin("ProjectKorra");
		FileConfiguration config = pk.getConfig();
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.cooldown", 4500); //cooldown in milliseconds
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.range", 3); //the range that the ability can effect a block/player
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.healpower", 1); //the power of heal
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.healtime", 1); // the time of the heal effect in seconds
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.blindpower", 5); //the power of blindness
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.blindtime", 6); // the time of the blindness effect in seconds
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.slowpower", 10); //the power of slow
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.slowtime", 6); // the time of the slow effect in seconds
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.confusionpower", 10);//the power of confusion
	     config.addDefault("ExtraAbilities.Sample_Author.MedicalKit.confusiontime", 6);//the time of the confusion effect in seconds
	     pk.saveConfig();
	}

	@Override
	public void stop() {
		// Removal goes by the permission's name, so a fresh instance with the same name removes
		// the one added on load.
		ProjectKorra.plugin.getServer().getPluginManager().removePermission(new MedicalKitPermissions().MedicalKitDefault);
	}

}
