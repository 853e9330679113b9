/*
 * Lifts a water-bendable block the player targets as a falling block, then steers it toward where
 * the player looks while they keep sneaking. The constructor toggles: if the player already has an
 * instance it removes it, and otherwise it checks the target and stores itself in a shared static
 * map keyed by player. The repeating task calls progressAll, which runs progress on each instance.
 * progress drops an instance once its player stops sneaking or no longer has the ability bound,
 * and otherwise sets the velocity of each of its blocks. The static lookups report whether a
 * falling block is held and return its recorded start location.
 */
package me.GardaTra.WaterControl;

import com.projectkorra.ProjectKorra.Methods;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class WaterControl{

	/**
	 * Shared by all players, and concurrent so that entries can be removed while progressAll
	 * iterates over the keys.
	 */
	public static ConcurrentHashMap<Player, WaterControl> instances = new ConcurrentHashMap<Player, WaterControl>();
	/**
	 * Maps each lifted block to the location where it was spawned; progress uses that point's
	 * distance from the player as the holding distance.
	 */
	ConcurrentHashMap<FallingBlock,Location> targetblocks = new ConcurrentHashMap<FallingBlock,Location>();
	private int range = 10;
	private Player player;
		
	public WaterControl(Player player){
		if (instances.containsKey(player)){
			this.remove(player);
			return;
		}
		// With a null transparency set, only air is passed through, up to range blocks away.
		Block t = player.getTargetBlock(null, this.range);
		if (t == null) {
			return;
		}
		if (t.getType() == Material.AIR) {
			return;
		}
		
		if (!Methods.isWaterbendable(t, player))
			return;
		
		if (Methods.isRegionProtectedFromBuild(player, "WaterControl", t.getLocation()))
			return;
		
		// Lift the targeted block two blocks up as a falling block and clear the original
		Location loc = new Location(t.getLocation().getWorld(), t.getX(), t.getY()+2, t.getZ());
		if (Methods.isRegionProtectedFromBuild(player, "WaterControl", loc))
			return;
		FallingBlock target = t.getLocation().getWorld().spawnFallingBlock(loc, t.getType(), t.getData());
		t.setType(Material.AIR);
		if (target == null) {
			return;
		}
		if (target instanceof FallingBlock) {
			if (!Methods.isRegionProtectedFromBuild(player, "WaterControl", target.getLocation())) {
				this.targetblocks.put(target,target.getLocation().clone());
				this.player = player;
				instances.put(player, this);
			} else {
				return;
			}
		}
	}
	
	private void progress(){
		if (!player.isSneaking()){
			remove(player);
			return;
		}
		if (!Methods.canBend(player.getName(), "WaterControl")){
			remove(player);
			return;
		}
		if (Methods.getBoundAbility(player) == null){
			remove(player);
			return;
		}
		if (!Methods.getBoundAbility(player).equalsIgnoreCase("WaterControl")){
			remove(player);
			return;
		}
		for(FallingBlock block : targetblocks.keySet()) {
			if (block instanceof FallingBlock) {
				Location newlocation = block.getLocation();
				if (player.getWorld() != newlocation.getWorld()) {
					targetblocks.remove(block);
				} else {
					// Pull the block towards the point the player looks at, at its initial distance
					Location location = Methods.getTargetedLocation(player,(int)targetblocks.get(block).distance(player.getLocation()));
					double distance = location.distance(newlocation);
					double dx= location.getX() - newlocation.getX();
					double dy= location.getY() - newlocation.getY();
					double dz= location.getZ() - newlocation.getZ();
					Vector vector = new Vector(dx,dy,dz);
					// Beyond half a block, the block moves at 0.5 blocks per tick toward the
					// target; for example, an offset of (3,0,4) gives a velocity of (0.3,0,0.4).
					// Any closer, and it is held still.
					if (distance > 0.5) {
						block.setVelocity(vector.normalize().multiply(0.5));
					} else {
						block.setVelocity(new Vector(0,0,0));
					}
					block.setFallDistance(0);
					block.teleport(newlocation);
				}
			}
		}
	}

	public static void progressAll(){
		for (Player player : instances.keySet()){
			instances.get(player).progress();
		}
	}


	public static void remove(Player player){
		if (instances.containsKey(player)) {
			instances.remove(player);
		}
	}
	

	public static boolean isBeingControlled(FallingBlock block) {
		for (Player player : instances.keySet()) {
			if (instances.get(player).targetblocks.containsKey(block)) {
				return true;
			}
		}
		return false;
	}
	
	public static Location getWaterControlLocation(FallingBlock block) {
		for (Player player : instances.keySet()) {
			if (instances.get(player).targetblocks.containsKey(block)) {
				return instances.get(player).targetblocks.get(block);
			}
		}
		return null;
	}
	
}
