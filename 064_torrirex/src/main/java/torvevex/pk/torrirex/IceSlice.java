/*
 * Lets a waterbender lift ice blocks from beneath them and fling them as slices. A sneak calls
 * select, which turns a source block below the player into a rising FallingBlock and leaves air
 * behind as a TempBlock. Each tick, progress freezes a rising block into a TempBlock once it
 * reaches the player's foot level. A swing calls throwDisk, which starts a per-tick runnable for
 * each frozen block; the runnable steps along the player's gaze, draws rings and damages the first
 * living entity it meets. Three lists hold the raised, frozen and replaced blocks, and
 * revertParts, reached through remove, restores the sources and empties all of them.
 */
package torvevex.pk.torrirex;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;
import com.projectkorra.projectkorra.waterbending.WaterMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class IceSlice extends AddonAbility {

	/**
	 * Static defaults are read from the shared config when the class loads; each instance copies
	 * them in its constructor, and reloadVariables refreshes both.
	 */
	public static double DAMAGE = ConfigManager.defaultConfig.get()
			.getDouble("ExtraAbilities.torrirex.IceSlice.Damage");
	public static long COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.Cooldown");
	public static int RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.Range");
	public static int MAXUSE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.MaxSlicesPerUse");
	public static int ABILITYRANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.AbilitySelectRange");
	
	private double damage;
	private long cooldown;
	private int range, maxUse, abilityRange;
	
	private Location origin;
	private BendingPlayer bPlayer;
	private boolean isPreparing;
	private boolean isAllThrown;
	
	/**
	 * Falling blocks still rising from select; progress removes each one once it reaches the
	 * capture height.
	 */
	private List<FallingBlock> fblockTracker;
	/**
	 * readyBlocksTracker holds the frozen disks that throwDisk fires, while tblockTracker holds
	 * the air placed over each source, and its size caps how many sources can be raised.
	 */
	private List<TempBlock> readyBlocksTracker, tblockTracker;
	
	/**
	 * The slice advances only while its current block is one of these types, so it passes through
	 * plants, snow, webs and ice but halts on anything else.
	 */
	Material[] passableBlocks = new Material[]{Material.AIR, Material.DOUBLE_PLANT, Material.VINE, Material.LONG_GRASS, Material.DEAD_BUSH, 					 
											   Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM, Material.BROWN_MUSHROOM, 
											   Material.TORCH, Material.WEB, Material.SAPLING, Material.SNOW, Material.CARPET, Material.ICE};
	
		public IceSlice(Player player) {
		
		this.damage = DAMAGE;
		this.cooldown = COOLDOWN;
		this.range = RANGE;
		this.maxUse = MAXUSE;
		this.abilityRange = ABILITYRANGE;
			
		this.isPreparing = true;
		this.isAllThrown = false;
		fblockTracker = new ArrayList<FallingBlock>();	
		readyBlocksTracker = new ArrayList<TempBlock>();
		tblockTracker = new ArrayList<TempBlock>();
		
			// Registering the instance lets the module's per-tick progressAll drive it and lets
			// later sneaks and swings find it by the player.
			putInstance(player, this);		
			this.bPlayer = GeneralMethods.getBendingPlayer(getPlayer());	
	}

	public void select() {
		// Select the Source Block Underneath Your Player.
		Block iceblock = WaterMethods.getIceSourceBlock(this.getPlayer(), this.abilityRange);
		if(iceblock == null) {		
			return;
		}
		// The source must lie at least one block below the player's feet: standing at Y 64, a
		// block at Y 63 passes and a block at Y 64 is rejected.
		if(iceblock.getY() > getPlayer().getLocation().getBlockY() - 1) {
			return;
		}
		raiseIceBlock(iceblock);				
	}

	public boolean progress() {		
		if(!containsPlayer(getPlayer(), IceSlice.class)) {
			remove();
			revertParts();
			return true;
		}else {
			// this code down here makes the block stay up there, as long as the player stays in the same y level.
			// the fallingblock is matched in exact y location and then it is blocked right away and converted to a tempblock for the reverting of this abilities source block.
			if(isPreparing) {
				for(FallingBlock fb : fblockTracker) {
					// A block is captured when its Y equals the eye block Y minus one; with eyes
					// at Y 65.6 the block freezes at Y 64, the level of the player's feet.
					if(fb.getLocation().getBlockY() == getPlayer().getEyeLocation().getBlockY() -1){
					TempBlock stb = new TempBlock(fb.getLocation().getBlock(), fb.getMaterial(), fb.getBlockData());
					readyBlocksTracker.add(stb);
					fb.remove();					
					}
				}
				// Falling blocks removed above are now dead and are dropped from the list here, so
				// they are not matched again.
				this.removeDeadFBlocks();
				return true;
			} else {
			return true;
			}
		}
	}
	
	public void throwDisk() {
		if(isPreparing && !isAllThrown) {
			for(TempBlock tb : readyBlocksTracker) {
				this.origin = tb.getLocation();				
				// The start point is raised one block so the slice begins just above the frozen
				// disk, and the cooldown is added once for each disk fired.
				iceSlice(origin.add(0, 1, 0));
				bPlayer.addCooldown("IceSlice", cooldown);
				tb.revertBlock();
			}
			// After the disks are fired, the sources are restored and all lists are cleared, so a
			// second swing finds nothing to throw until new blocks are raised.
			revertParts();
		}
	}
	
	private boolean iceSliceParts(Location loc) {
		// Two rings of radius 0.5 and 0.2 mark the slice on each tick; the entity search below
		// uses a 2-block radius.
		circleRoundLocation(50, 0.5, loc);
		circleRoundLocation(50, 0.2, loc);
		
		for(Entity entity : GeneralMethods.getEntitiesAroundPoint(loc, 2)) {
			if(entity.getEntityId() != getPlayer().getEntityId()) {
				if(entity instanceof LivingEntity) {
					GeneralMethods.damageEntity(getPlayer(), entity, damage);
					// Only the first living entity within 2 blocks, other than the caster, is hit and
					// the slice stops. remove() then ends the whole ability and reverts its blocks.
					remove();
					return true;
				}
			}
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void iceSlice(Location location) {
		
		new BukkitRunnable() {
			int count = 0;
            
			@Override
			public void run() {
				count++;
				// The task ends after range ticks at 0.9 blocks per tick, so the default range of
				// 30 carries a slice about 27 blocks.
				if(count == range) {
					this.cancel();
				}
				if(Arrays.asList(passableBlocks).contains(location.getBlock().getType())) {
					// The direction is read from the player's eyes on every tick, so the slice
					// turns as the player looks around; location is moved in place and carries
					// over to the next run.
					location.add(getPlayer().getEyeLocation().getDirection().normalize().multiply(0.9));
					if(iceSliceParts(location)) {
						this.cancel();
					}
				}else {
				this.cancel();				
				}
			}			
		}.runTaskTimer(ProjectKorra.plugin, 0, 1L);	
	}
	
	private void raiseIceBlock(Block block) {
		if(block == null) {
			remove();
			return;
		}
		// At most maxUse sources can be lifted per instance; with the default of 5, a sixth select
		// does nothing until revertParts clears the list.
		if(this.tblockTracker.size() >= this.maxUse) {
			return;
		}
		if(WaterMethods.isWaterbendable(block, getPlayer()))
		{
			WaterMethods.playIcebendingSound(block.getLocation());
			ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(block.getType(), block.getData()), 0, 0, 0, 0, 20, block.getLocation().add(0, 1, 0), 20);
			WaterMethods.playIcebendingSound(block.getLocation());
			FallingBlock fb = block.getWorld().spawnFallingBlock(block.getLocation(), block.getType(), block.getData()); 
			fb.setDropItem(false);
			// The upward launch lets the block climb to the height that progress checks for before
			// freezing it.
			fb.setVelocity(new Vector(0, 0.8, 0));
			fblockTracker.add(fb);
			// Add the FallingBlock to a List that will keep track of it in progress();
			TempBlock tb = new TempBlock(block, Material.AIR, (byte) 0);
			tblockTracker.add(tb);
			// Replace the SourceBlock with air and keep it for reverting later
		}			
	}	
	
	private void removeDeadFBlocks() {
		for(int i = 0; i< fblockTracker.size(); i++) {
			if(fblockTracker.get(i).isDead()) {
				fblockTracker.remove(i);
			}
		}
	}
	
	private void circleRoundLocation(int point, double size, Location loc) {
		// 360 / point is integer division: with 50 points the step is 7 degrees, giving 52
		// particles at 0, 7, ... 357 degrees, each angle shifted by 1 radian.
		for(int i = 0; i< 360; i=i+(360/point)) {
			double angle = (i * Math.PI / 180);
			double x = size * Math.cos(angle + 1);
			double z = size * Math.sin(angle + 1);
			Location location = loc.clone();
			location.add(x, 0, z);
			GeneralMethods.displayColoredParticle(location, "CCFFFF");
		}	
	}
	
	/**
	 * Removing the falling blocks and reverting the air TempBlocks restores each lifted source,
	 * and clearing the lists keeps a repeat call from acting on them again.
	 */
	private void revertParts() {
		for(FallingBlock fb : fblockTracker) {
			fb.remove();
		}
		for(TempBlock tb : tblockTracker) {
			tb.revertBlock();
		}
		tblockTracker.clear();
		fblockTracker.clear();
		readyBlocksTracker.clear();
	}
	
	@Override
	public void remove() {
		super.remove();
		// Reverting on removal puts back any source still hidden, whether the ability ends by a
		// hit or through progress.
		revertParts();
	}
	
	/**
	 * Rereads the five config keys into the static defaults and then into this instance, so this
	 * instance and later ones both see the new values.
	 */
	public void reloadVariables() {
		IceSlice.DAMAGE = ConfigManager.defaultConfig.get().getDouble("ExtraAbilities.torrirex.IceSlice.Damage");
		IceSlice.COOLDOWN = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.Cooldown");
		IceSlice.RANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.Range");
		IceSlice.MAXUSE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.MaxSlicesPerUse");
		IceSlice.ABILITYRANGE = ConfigManager.defaultConfig.get().getInt("ExtraAbilities.torrirex.IceSlice.AbilitySelectRange");
		
		damage = IceSlice.DAMAGE;
		cooldown = IceSlice.COOLDOWN;
		range = IceSlice.RANGE;
		maxUse = IceSlice.MAXUSE;
		abilityRange = IceSlice.ABILITYRANGE;
	}
}
