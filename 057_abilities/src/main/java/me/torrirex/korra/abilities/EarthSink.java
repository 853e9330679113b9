/*
 * Runs the EarthSink combo, one instance per player name. The manager task calls progressAll every
 * tick, and each instance checks whether it should end. If it stays alive, it traps living
 * entities near the caster's target: it builds a ring of temporary blocks around each one, clears
 * the block under it and teleports it down into that hole. Every placed block is stored in
 * EarthSinkManager.blocks with a deadline, so the manager reverts it later on its own. Sinking a
 * player also applies potion effects, starts the cooldown and ends the cast.
 */
package me.torrirex.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.Methods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.TempBlock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EarthSink {
	// Configurables
	public static long COOLDOWN = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.abilitydev.EarthSink.Cooldown");
	public static long REGENDELAY = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.abilitydev.EarthSink.RegenDelay");
	public static int RANGE = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.abilitydev.EarthSink.Range");
	public static int EFFECTDUR = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.abilitydev.EarthSink.EffectDuration");
	// Cooldowns, durations (effect duration converted from ms to ticks)
	private long cooldown = COOLDOWN;
	private long regendelay = REGENDELAY;
	private int range = RANGE;
	/**
	 * With the default 4000 ms this gives 80 ticks.
	 */
	private int effectdur = EFFECTDUR / 50;

	// Properties
	private Player p;
	private BendingPlayer bPlayer;
	/**
	 * mat1 is used for the ring at the entity's feet level and mat2 for the ring one block lower.
	 * sinkFoe sets both before each call to encase.
	 */
	private Material mat1;
	private Material mat2;
	public boolean isSunk = false;
	public static HashSet<UUID> cased = new HashSet<UUID>();

	public static ConcurrentHashMap<String, EarthSink> instances = new ConcurrentHashMap<String, EarthSink>();

	/**
	 * The instance is registered under the player's name, which replaces any earlier instance
	 * stored under that name.
	 */
	public EarthSink(Player player){
		p = player;
		bPlayer = Methods.getBendingPlayer(player.getName());
		instances.put(player.getName(), this);
	}

	private void progress(){
		if (p.isDead() || !p.isOnline()) {
			remove();
			return;
		}
		else if (!instances.containsKey(p.getName())){
			remove();
			return;
		}
		else if (Methods.getBoundAbility(p) == null) {
			remove();
			return;
		}
		else if (!Methods.getBoundAbility(p).equalsIgnoreCase("EarthTunnel")) {
			remove();
			return;
		}
		else if (Methods.isRegionProtectedFromBuild(p,"EarthSink", p.getLocation())){
			remove();
			return;
		}
		else if (bPlayer.isOnCooldown("EarthSink")){
			remove();
			return;
		}
		else{ 
			sinkFoe();
			return;
		}
	}

	public void sinkFoe(){
		// Once a full pass has finished without sinking a player, the later ticks only run the
		// removal checks in progress.
		if (isSunk){	
			return;
		}
		Location tloc = Methods.getTargetedLocation(p, range);
		// If an entity is in the line of sight within range, its location replaces the plain
		// targeted location.
		if (Methods.getTargetedEntity(p, range, new ArrayList<Entity>()) != null){
			tloc = Methods.getTargetedEntity(p, range, new ArrayList<Entity>()).getLocation();
		}
		for (Entity e : Methods.getEntitiesAroundPoint(tloc, 2)){
			if (e.getEntityId() != p.getEntityId()){
				if (e instanceof LivingEntity){
					// This is the block the entity stands on, which encase turns to air.
					Block b = e.getLocation().subtract(0, 1, 0).getBlock();
					if (Methods.isEarthbendable(p, b)){
						// On dirt or grass, the upper ring is grass and the lower ring is dirt.
						// Any other material, for example stone, fills both rings.
						if ((b.getType() == Material.DIRT) || (b.getType() == Material.GRASS)){
							mat1 = Material.GRASS;
							mat2 = Material.DIRT;
						}
						else{
							mat1 = b.getType();
							mat2 = b.getType();
						}
						// encase reads the entity's current location, so it must run before the
						// teleport. The teleport then drops the entity into the hole encase
						// clears; if encase failed it ended the instance and nothing is sunk.
						encase(e);
						if (!instances.containsKey(p.getName())){
							return;
						}
						e.teleport(b.getLocation());
						// A non-player entity is only teleported, and the loop carries on. The
						// first player that is sunk ends the whole cast, so entities later in the
						// list are skipped.
						if (e instanceof Player){
							((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, effectdur, 2, true));
							((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.JUMP, effectdur, 241, true));
							bPlayer.addCooldown("EarthSink", cooldown);
							remove();
							return;
						}
					}
				}
			}
		}
		isSunk = true;
	}

	public void encase(Entity entity){
		Location loc = entity.getLocation();
		// These are the four horizontal neighbours at the level of the entity's feet.
		Location ax = loc.clone().add(1,0,0);
		Location mx = loc.clone().subtract(1,0,0);
		Location az = loc.clone().add(0,0,1);
		Location mz = loc.clone().subtract(0,0,1);

		// For an entity at y=64, the check looks at y=62 under each neighbour. The walls go at 64,
		// the lower ring at 63, and the block at 63 under the entity becomes air.
		if (Methods.isEarthbendable(p, ax.clone().subtract(0,2,0).getBlock()) &&
				Methods.isEarthbendable(p, mx.clone().subtract(0,2,0).getBlock()) &&
				Methods.isEarthbendable(p, az.clone().subtract(0,2,0).getBlock()) &&
				Methods.isEarthbendable(p, mz.clone().subtract(0,2,0).getBlock())){

			//Set them
			TempBlock tb = new TempBlock(ax.getBlock(), mat1, (byte) 0);
			TempBlock tb1 = new TempBlock(mx.getBlock(), mat1, (byte) 0);
			TempBlock tb2 = new TempBlock(az.getBlock(), mat1, (byte) 0);
			TempBlock tb3 = new TempBlock(mz.getBlock(), mat1, (byte) 0);

			// subtract changes ax and the other neighbours in place, which is fine here because
			// they are not used again afterwards.
			TempBlock dirtb = new TempBlock(ax.subtract(0,1,0).getBlock(), mat2, (byte) 0);
			TempBlock dirtb1 = new TempBlock(mx.subtract(0,1,0).getBlock(), mat2, (byte) 0);
			TempBlock dirtb2 = new TempBlock(az.subtract(0,1,0).getBlock(), mat2, (byte) 0);
			TempBlock dirtb3 = new TempBlock(mz.subtract(0,1,0).getBlock(), mat2, (byte) 0);

			TempBlock tba = new TempBlock(loc.subtract(0, 1,0).getBlock(), Material.AIR, (byte) 0);

			// Each block gets the deadline now plus regendelay, which is 4000 ms by default. After
			// that the manager reverts it.
			EarthSinkManager.blocks.put(tb, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(tb1, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(tb2, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(tb3, System.currentTimeMillis() + regendelay);

			EarthSinkManager.blocks.put(dirtb, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(dirtb1, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(dirtb2, System.currentTimeMillis() + regendelay);
			EarthSinkManager.blocks.put(dirtb3, System.currentTimeMillis() + regendelay);

			EarthSinkManager.blocks.put(tba, System.currentTimeMillis() + regendelay);
		}
		else
			remove();
	}

	/**
	 * Only the map entry is dropped; the blocks that were placed stay queued until their own
	 * revert time.
	 */
	private void remove(){
		instances.remove(p.getName());
	}

	public static void removeAll(){
		for (String player : instances.keySet()){
			instances.get(player).remove();
		}	
	}

	public static void progressAll(){
		// The ConcurrentHashMap key set can be iterated while progress removes entries from the
		// map.
		for (String player : instances.keySet()){
			instances.get(player).progress();
		}	
	}

}
