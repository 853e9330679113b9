/*
 * A water projectile that starts at the caster's eye and moves 1.5 blocks per progress call along
 * the direction the caster faced when casting, showing bubbles and damaging the first living
 * entity within 2 blocks. Each player holds at most one instance, registered with putInstance in
 * the constructor and then advanced by progress. Failed checks on the caster end it without a
 * cooldown. Hitting a solid block, reaching air, passing the range or striking an entity ends it
 * and starts the cooldown. Config values are read into static fields and copied into each
 * instance.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class BubbleBlast extends AddonAbility {

	/**
	 * Read once when the class is initialized; the Cooldown key is read as an int and widened to
	 * the long that addCooldown receives.
	 */
	public static long COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.sampledev.BubbleBlast.Cooldown");
	public static int RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.sampledev.BubbleBlast.Range");
	public static double DAMAGE = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.sampledev.BubbleBlast.Damage");

	private double damage;
	private long cooldown;
	private int range;
	private BendingPlayer bPlayer;
	private Location eyeloc;
	private Location loc;

	public BubbleBlast(Player player) {
		this.damage = DAMAGE;
		this.cooldown = COOLDOWN;
		this.range = RANGE;
		// A second cast while the player still has a blast returns before registering, so the
		// running blast keeps its position.
		if (this.containsPlayer(player, BubbleBlast.class)) {
			return;
		}
		putInstance(player, this);
		bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		eyeloc = getPlayer().getEyeLocation();
		// loc is a copy, so moving it leaves eyeloc at the cast point for the distance check; the
		// copy keeps the eye's yaw and pitch, so getDirection gives the same heading on every
		// step.
		loc = eyeloc.clone();
	}

	@Override
	public boolean progress() {
		if (getPlayer().isDead() || !getPlayer().isOnline()) {
			remove();
			return true;
		}
		if (!containsPlayer(getPlayer(), BubbleBlast.class)) {
			remove();
			return true;
		}
		if (GeneralMethods.getBoundAbility(getPlayer()) == null) {
			remove();
			return true;
		}
		if (!GeneralMethods.canBend(getPlayer().getName(), "BubbleBlast")) {
			remove();
			return true;
		}
		if (!GeneralMethods.getBoundAbility(getPlayer()).equalsIgnoreCase("BubbleBlast")) {
			remove();
			return true;
		}
		if (GeneralMethods.isRegionProtectedFromBuild(getPlayer(), "BubbleBlast", getPlayer().getLocation())) {
			remove();
			return true;
		}
		// A cooldown from an earlier blast ends this one on its first step.
		if (bPlayer.isOnCooldown("BubbleBlast")) {
			remove();
			return true;
		}
		
		// With the default range of 35, loc is 34.5 from eyeloc after 23 steps and 36 after 24, so
		// the range check ends it on step 24 unless a block or entity stops it first.
		loc = loc.add(loc.getDirection().multiply(1.5));
		double distance = loc.distance(eyeloc);
		
		if (GeneralMethods.isSolid(loc.getBlock())) {
			bPlayer.addCooldown("BubbleBlast", cooldown);
			remove();
			return true;
		} else if(loc.getBlock().getType() == Material.AIR) {
			// the blast only travels through water
			remove();
			bPlayer.addCooldown("BubbleBlast", cooldown);
			return true;
			
		}
		if (distance > range) {
			remove();
			bPlayer.addCooldown("BubbleBlast", cooldown);
			return true;
			
		}
		
		bubbles(loc);
		
		return true;
	}
	private void bubbles(Location loc) {
		ParticleEffect.WATER_BUBBLE.display(loc, 0.7F, 0.7F, 0.7F, 0.1F, 12);
		// nextInt(4) returns 0 to 3, so the sound plays on about one step in four.
		if(GeneralMethods.rand.nextInt(4) == 0) {
			WaterMethods.playWaterbendingSound(loc);
			}

		// only the first living entity hit takes damage
		for(Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 2.0)) {
			// The caster is skipped by entity id, and entities that are not living are passed
			// over.
			if(entity.getEntityId() != getPlayer().getEntityId() && entity instanceof LivingEntity) {
				GeneralMethods.damageEntity(getPlayer(), entity, damage);
				bPlayer.addCooldown("BubbleBlast", cooldown);
				remove();
				return;
			}
		}

		
	}
		

	@Override
	public void reloadVariables() {
		// Both the statics and this instance's copies are updated, so later casts and a running
		// blast use the new values.
		COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.sampledev.BubbleBlast.Cooldown");
		RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.sampledev.BubbleBlast.Range");
		DAMAGE = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.sampledev.BubbleBlast.Damage");
		this.damage = DAMAGE;
		this.cooldown = COOLDOWN;
		this.range = RANGE;
	}
}
