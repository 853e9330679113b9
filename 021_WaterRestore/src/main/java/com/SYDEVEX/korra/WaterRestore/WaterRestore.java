/*
 * Implements a water combo that, after a WaterManipulation tap and then a Surge tap, draws a
 * stream of temporary water from a nearby source toward the player and turns empty glass bottles
 * in the inventory into water bottles. The constructor finds the source and records its
 * coordinates. progress throttles by the configured delay and calls progressWaterRestore, which
 * moves the stream head one block toward the player twice per call. Each placed water block is
 * remembered so that a later removal phase can revert them one by one, after which the cooldown is
 * added and the ability stops. load writes default config values, which the fields read when each
 * instance is created.
 */
package com.SYDEVEX.korra.WaterRestore;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.ComboAbility;
import com.projectkorra.projectkorra.ability.WaterAbility;
import com.projectkorra.projectkorra.ability.util.ComboManager;
import com.projectkorra.projectkorra.util.ClickType;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.bukkit.util.Vector;

public class WaterRestore extends WaterAbility implements AddonAbility, ComboAbility {

	public static ConcurrentHashMap<Integer, WaterRestore> instances = new ConcurrentHashMap<>();
	/**
	 * Blocks turned into temporary water by setting(), in placement order; the removal phase
	 * reverts them from index 0 upward.
	 */
	private ArrayList<Block> remAnimation = new ArrayList<>();
	/**
	 * Index into remAnimation of the last reverted block; set to -1 when removal begins so the
	 * pre-increment in progressWaterRestore reverts index 0 first.
	 */
	private int rems = 0;
	private Player player;
	private Location location;
	private Vector dir;
	private Location lc, statloc;
	/**
	 * False while the stream moves; once true, no more blocks are placed and each step reverts one
	 * block instead.
	 */
	private boolean isRemove = false;
	private int SOURCERANGE = ProjectKorra.plugin
			.getConfig().getInt("ExtraCombos.Water.WaterRestore.SourceGrabRange");
	private boolean BENDPLANTS = ProjectKorra.plugin
			.getConfig().getBoolean("ExtraCombos.Water.WaterRestore.AllowPlantSource");
	private boolean SHOWPARTICLES = ProjectKorra.plugin.getConfig()
			.getBoolean("ExtraCombos.Water.WaterRestore.Particles");
	private int COOLDOWN = ProjectKorra.plugin.getConfig().getInt("ExtraCombos.Water.WaterRestore.Cooldown");
	int ANIMATIONDELAY = ProjectKorra.plugin.getConfig().getInt("ExtraCombos.Water.WaterRestore.AnimationDelay");
	/**
	 * Source coordinates kept as plain numbers, because location is moved along the stream and lc
	 * refers to that same object.
	 */
	private double xs = 0;
	private double ys = 0;
	private double zs = 0;
	private World w;
	/**
	 * iss is both the inventory slot checked on each step and the count of steps taken so far.
	 */
	int iss = 0,th = 0;
	/**
	 * Earliest time in milliseconds at which progress may take the next animation step.
	 */
	private long next = 0;

	public WaterRestore(Player player) {
		super(player);
		this.player = player;
		// Without an empty bottle, or while on cooldown, the instance ends before start(), so no
		// cooldown is added.
		if (!player.getInventory().contains(Material.GLASS_BOTTLE) || bPlayer.isOnCooldown("WaterRestore")) {
			stop();
			return;
		}
		// Any exception while finding a source within SourceGrabRange ends the instance before
		// start().
		try {
			location = WaterAbility.getWaterSourceBlock(player, SOURCERANGE, BENDPLANTS).getLocation();
		} catch (Exception ex) {
			remove();
			return;
		}
		lc = location;
		xs = lc.getX(); ys = lc.getY(); zs = lc.getZ(); w = lc.getWorld();
		dir = GeneralMethods.getDirection(location, player.getLocation());
		WaterAbility.playWaterbendingSound(location);
		start();
		
	}

	@Override
	public Element getElement() {
		return Element.WATER;
	}

	@Override
	public Object createNewComboInstance(Player player) {
		return new WaterRestore(player);
	}

	@Override
	public ArrayList<ComboManager.AbilityInformation> getCombination() {
		final ArrayList<ComboManager.AbilityInformation> ar = new ArrayList<ComboManager.AbilityInformation>();
		ar.add(new ComboManager.AbilityInformation("WaterManipulation", ClickType.SHIFT_DOWN));
		ar.add(new ComboManager.AbilityInformation("WaterManipulation", ClickType.SHIFT_UP));
		ar.add(new ComboManager.AbilityInformation("Surge", ClickType.SHIFT_DOWN));
		ar.add(new ComboManager.AbilityInformation("Surge", ClickType.SHIFT_UP));
		return ar;
	}

	@Override
	public String getInstructions() {
		return "WaterManipulation (Tap Shift) > Surge (Tap Shift)";
	}

	@Override
	public String getDescription() {
		return "Developed by " + getAuthor() + "\nVersoin: " + getVersion()
				+ "\nFocus ability to restore all your water bottles. To do the water source with WaterManipulation and repeat this Surge. This will allow you to bail out a jet of water from the source to your bottles.";
	}
	
	@Override
	public long getCooldown() {
		return COOLDOWN;
	}

	@Override
	public Location getLocation() {
		return player.getLocation();
	}

	@Override
	public String getName() {
		return "WaterRestore";
	}

	@Override
	public boolean isHarmlessAbility() {
		return true;
	}

	@Override
	public boolean isSneakAbility() {
		return false;
	}

	@SuppressWarnings("static-access")
	@Override
	public void progress() {
		// The animation steps once every AnimationDelay milliseconds; the ticks between pass without
		// holding up the server.
		if (System.currentTimeMillis() < next) {
			return;
		}
		next = System.currentTimeMillis() + ANIMATIONDELAY;
		// Death, going offline or losing the ability to bend switches to the removal phase once;
		// rems = -1 makes the first revert hit index 0.
		if((player.isDead() && !isRemove) || (!player.isOnline() && !isRemove) || (!bPlayer.canBendIgnoreBindsCooldowns(this) && !isRemove)) {isRemove = true; rems=-1;} //BREAKER
		progressWaterRestore();
	}

	private void progressWaterRestore() {
		// Two stream steps per animation tick.
		for (int i = 0; i < 2; i++) {
			// Removal begins once no glass bottle remains and the step count has reached the
			// source-to-player distance. For example, with the player 7.5 blocks from the source,
			// the stream runs at least 8 steps.
			if(player.getInventory().contains(Material.GLASS_BOTTLE)==false && iss>=new Location(w,xs,ys,zs).distance(player.getLocation()) && !isRemove) {/*restore*/
				isRemove = true; rems=-1;
				WaterAbility.playWaterbendingSound(player.getLocation());
			}
			// Finishes after every placed block has been reverted (rems at or past the list size),
			// or for an offline player once rems equals the size; only this path adds the
			// cooldown.
			if((rems>=remAnimation.size() && player.getInventory().contains(Material.GLASS_BOTTLE)==false && iss>=new Location(w,xs,ys,zs).distance(player.getLocation()) && isRemove) ||
				(!player.isOnline() && rems==remAnimation.size())) { /*complete*/
					WaterAbility.playWaterbendingSound(player.getLocation());
					bPlayer.addCooldown("WaterRestore", COOLDOWN); 
					stop(); 
					return; 
			}
			// The pre-increment picks the next block. Once rems passes the last index, the lookup
			// throws and is ignored until the completion check ends the instance.
			if(isRemove) { try{rems++; TempBlock.revertBlock(remAnimation.get(rems), Material.AIR);} catch(Exception e) {}} /*remove animation*/
			if(!isRemove) {
				// statloc is the same object as location, so the six offsets below accumulate:
				// water is tried at the head, then at offsets (0,1,0), (1,1,0), (1,1,1), (1,0,1),
				// (0,0,1), and back at the head, tracing a unit cube.
				statloc = location; 
				// Direction is recomputed from the current head toward the player on each step, so
				// the stream follows a moving player.
				dir = GeneralMethods.getDirection(location, player.getLocation());
				dir.normalize();
				setting(); location.add(0, 1, 0); 
				setting(); location.add(1, 0, 0); 
				setting(); location.add(0, 0, 1); 
				setting(); location.add(0, -1, 0); 
				setting(); location.add(-1, 0, 0); 
				setting(); location.add(0, 0, -1); 
				setting();
				// Advances the head one block along the normalized direction.
				location = location.add(dir.clone().multiply(1));}
			// An empty slot, or a slot index past the inventory size, throws and is ignored, so
			// iss keeps advancing either way.
			try {
				// ItemStack equality also compares amount and meta, so only a single plain glass
				// bottle matches here. Larger stacks fall through to the type check below, which
				// replaces them with the same number of water bottles.
				if (player.getInventory().getItemInOffHand().equals(new ItemStack(Material.GLASS_BOTTLE, 1))){player.getInventory().setItemInOffHand(waterBottles(1));}
				if (player.getInventory().getItem(iss).equals(new ItemStack(Material.GLASS_BOTTLE, 1))){ player.getInventory().setItem(iss, waterBottles(1)); /*restore*/}
			else if(player.getInventory().getItem(iss).getType().equals(Material.GLASS_BOTTLE)) {
				player.getInventory().setItem(iss, waterBottles(player.getInventory().getItem(iss).getAmount()));}
			} catch(Exception e) {}
			iss++;
			if(SHOWPARTICLES) {
				try {if(!isRemove) {ParticleEffect.BUBBLE.display(new Location(w,xs,ys,zs), 1, (float) 0.3, 1, (float) 0.02, 3); }} catch(Exception e) {}
				// Splash particles sit 0.9 above the stream head, and are also shown during
				// removal, when the head no longer moves.
				Location nl = new Location(location.getWorld(), location.getX(), location.getY()+0.9, location.getZ());
				try {ParticleEffect.SPLASH.display(nl, (float)0.2, (float)0.2, (float)0.2, 0.01f, 4);} catch(Exception e) {}
			}

		}
	}

	/** A potion item is a water bottle only with the water potion as its base. */
	private static ItemStack waterBottles(int amount) {
		ItemStack bottles = new ItemStack(Material.POTION, amount);
		PotionMeta meta = (PotionMeta) bottles.getItemMeta();
		meta.setBasePotionData(new PotionData(PotionType.WATER));
		bottles.setItemMeta(meta);
		return bottles;
	}

	private void setting() {
		// Only air becomes water, so source water and solid blocks are left alone, and a block is
		// not recorded again while it stays water.
		if ((location.getBlock().getType()==Material.AIR)&&(location.getBlock().getType()!=Material.WATER)) {
    		new TempBlock(location.getBlock(), Material.WATER, (byte)0x0);
    		remAnimation.add(location.getBlock());
    	}
		location = statloc;
	}

	@Override
	public String getAuthor() {
		return "Brookwright";
	}

	@Override
	public String getVersion() {
		return "3.2";
	}

	@Override
	public void load() {
		// Defaults must be saved before any instance reads its config-backed fields.
		loadConfig();
		// The permission is registered only if it is absent, with default TRUE so players have it
		// unless configured otherwise.
		final Permission perm = new Permission("bending.ability.waterrestore");
		if (ProjectKorra.plugin.getServer().getPluginManager().getPermission(perm.getName()) == null) {
			ProjectKorra.plugin.getServer().getPluginManager().addPermission(perm);
			perm.setDefault(PermissionDefault.TRUE);
		}
		ProjectKorra.plugin.getLogger().info(getName() + " (Combo) " + getVersion() + " by " + getAuthor()
				+ " has been successfully loaded!");
	}

	public void loadConfig() {
		// Each key is written only when missing, so values already set in the config are kept.
		if (!ProjectKorra.plugin.getConfig().contains("ExtraCombos.Water.WaterRestore.AllowPlantSource")) {
			ProjectKorra.plugin.getConfig().set("ExtraCombos.Water.WaterRestore.AllowPlantSource", false);}
		if (!ProjectKorra.plugin.getConfig().contains("ExtraCombos.Water.WaterRestore.Particles")) {
			ProjectKorra.plugin.getConfig().set("ExtraCombos.Water.WaterRestore.Particles", true);}
		if (!ProjectKorra.plugin.getConfig().contains("ExtraCombos.Water.WaterRestore.SourceGrabRange")) {
			ProjectKorra.plugin.getConfig().set("ExtraCombos.Water.WaterRestore.SourceGrabRange", 15);}
		if (!ProjectKorra.plugin.getConfig().contains("ExtraCombos.Water.WaterRestore.AnimationDelay")) {
			ProjectKorra.plugin.getConfig().set("ExtraCombos.Water.WaterRestore.AnimationDelay", 100);}
		if (!ProjectKorra.plugin.getConfig().contains("ExtraCombos.Water.WaterRestore.Cooldown")) {
			ProjectKorra.plugin.getConfig().set("ExtraCombos.Water.WaterRestore.Cooldown", 5000);}
		ProjectKorra.plugin.saveConfig();
	}

	@Override
	public void stop() {
		remove();
	}

	@Override
	public boolean isHiddenAbility() {
		return true;
	}

}
