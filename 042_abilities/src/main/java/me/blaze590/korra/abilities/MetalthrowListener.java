/*
 * Turns an arm swing with MetalThrow bound into up to two iron-ingot projectiles. onLeftClick
 * checks the bound ability, bending rights, region protection and a shared cooldown, then calls
 * throwItem and throwItem2 and starts the cooldown. Each throw spawns a dropped item entity and
 * steers it with a per-tick task. The flight ends on a sideways block, a living target or a
 * ten-tick timeout, and a fresh ingot is left on the ground. Damage and speed are read once, when
 * the listener is constructed.
 */
package me.blaze590.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MetalthrowListener implements Listener {
	
	
	private Location p;
	/**
	 * If the path is missing, getDouble returns 0, so hits would deal no damage.
	 */
	public final double damage = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.ExampleDev.Metalthrow.damage");
	/**
	 * Scales the unit look direction, so with 2.0 the projectile starts at 2 blocks per tick.
	 */
	public final double speed = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.ExampleDev.Metalthrow.speed");
	public final int distance = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.ExampleDev.Metalthrow.distance");
	

	
	
	// detects the left click
    @EventHandler(priority = EventPriority.NORMAL)
    public void onLeftClick(PlayerAnimationEvent event) {
        // PlayerAnimationEvent fires on arm swings, so this runs on every left click, and all work
        // is skipped unless MetalThrow is bound.
        Player player = event.getPlayer();
        BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
        String ability = GeneralMethods.getBoundAbility(player);
        if (ability == null) {
            return;
        } else if (ability.equalsIgnoreCase("MetalThrow")) {
            if (!GeneralMethods.canBend(player.getName(), "MetalThrow")) {
                return;
            } else if (GeneralMethods.isRegionProtectedFromBuild(player, "MetalThrow", player.getLocation())) {
                return;
            } else if (bPlayer.isOnCooldown("MetalThrows")) {
                return;
            }          
            	// Both throws run on one click, so a player wearing an iron chestplate with an
            	// ingot in the first slot launches two ingots.
            	throwItem(player, Material.IRON_INGOT,Material.IRON_INGOT);
            	throwItem2(player, Material.IRON_INGOT,Material.IRON_INGOT);
            	// 2000 ms is 40 ticks at 20 ticks per second, and it is set even when neither
            	// throw found an ingot.
            	bPlayer.addCooldown("MetalThrows", 2000);
    }
}
	
	
	@SuppressWarnings("deprecation")
	public void throwItem(final Player player, final Material material,final Material requiredItem)
	{	
		// Stops at the first stack of requiredItem thanks to the break after the throw, so one
		// ingot is used even when several stacks match, and nothing happens if none do.
		ItemStack[] inv = player.getInventory().getContents();
    	for (ItemStack item: inv) {
    		if (item == null) {
    			continue;
    		} if (!item.getType().equals(requiredItem)) {
    			continue;
    		} else {
    			ItemStack dropItem = new ItemStack(requiredItem, 1);
    			// removeItem takes one unit from wherever it first matches, not necessarily from
    			// the stack found.
    			player.getInventory().removeItem(dropItem);
    			
    			// Dropped items fall by 0.04 per tick, so adding this each tick below roughly
    			// cancels their fall.
    			final double gravity = .04;
    			
    			// Drops Item
    			final Item throwItem = player.getLocation().getWorld().dropItem(player.getEyeLocation(), new ItemStack(material));
    			// Looking along +Z with speed 2.0 gives a starting velocity of (0, 0, 2.0).
    			throwItem.setVelocity(player.getEyeLocation().getDirection().multiply(speed));
    				
    			// Runs every tick from the first tick on, until the item is gone, touches a block
    			// sideways or hits a living entity.
    			BukkitRunnable r = new BukkitRunnable() {
    				@Override
    				public void run() {

                    if (throwItem.isDead()) {
                        this.cancel();
                        return;
                    }
                    
                	// A new ingot is dropped in place of the projectile, so the thrown ingot
                	// returns to the world rather than vanishing.
                	if (checkBlockNSWE(throwItem)) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    	this.cancel();
                    	return;
                    }	
                    
                    Vector direction = throwItem.getVelocity();
                    direction.setY(direction.getY() + gravity);
                    // Remove The Gravity Force ########
                    throwItem.setVelocity(direction);
                    
                    // The caster is skipped by entity id, and only the first other living entity
                    // within radius 2 is damaged before break, so each throw hits at most once.
                    for (Entity entity : GeneralMethods.getEntitiesAroundPoint(throwItem.getLocation(), 2)) {
                        if (entity instanceof LivingEntity) {
                            if (entity.getEntityId() != player.getEntityId()) {
                            	GeneralMethods.damageEntity(player, entity, damage);
                            	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                            	throwItem.remove();
                            	this.cancel();
                            	break;
                            }
                        }
                    }                 
                            
    				}
    		};
    		r.runTaskTimer(ProjectKorra.plugin, 0, 1);
    		// A ten-tick lifetime (half a second) caps the flight at about 20 blocks for speed
    		// 2.0, before drag. If the item still exists it is swapped for a dropped ingot, and
    		// the repeating task then sees it dead and cancels.
    		Bukkit.getServer().getScheduler().runTaskLater(ProjectKorra.plugin, new Runnable() {
                @Override
                public void run() {
                	if (!throwItem.isDead()) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    }
                }
            }, 10L);
    		break;
    		}
    	}
	}
    
	/**
	 * Returns true when any of the four horizontal neighbours of the entity's block is not air,
	 * water or grass included. The entity's own block and the blocks above and below are not
	 * tested, so an item passing one block from a wall stops without touching it.
	 */
	public static boolean checkBlockNSWE(Entity entity) {	
		Block north = entity.getLocation().getBlock().getRelative(BlockFace.NORTH);
		Block east = entity.getLocation().getBlock().getRelative(BlockFace.EAST);
		Block south = entity.getLocation().getBlock().getRelative(BlockFace.SOUTH);
		Block west = entity.getLocation().getBlock().getRelative(BlockFace.WEST);
		
		
		 if (north.getType() != Material.AIR) {
 			return true;
 		}
 		else if (east.getType() != Material.AIR) {
 			return true;
 		}
 		else if (south.getType() != Material.AIR) {
 			return true;
 		}
 		else if (west.getType() != Material.AIR) {
 			return true;
 		}
 		return false;
	}
	
	@SuppressWarnings("deprecation")
	public void throwItem2(final Player player, final Material material,final Material requiredItem)
	{	
		// Without an iron chestplate in the armour slot this method does nothing.
		if (player.getInventory().getChestplate() != null && player.getInventory().getChestplate().getType() == Material.IRON_CHESTPLATE)
		{		ItemStack[] inv = player.getInventory().getContents();
    		if (inv.length == 0)
    		{	return;		
    		}
    		// only the first inventory slot is checked for the required item
    		ItemStack item = inv[0];
    		if (item == null || !item.getType().equals(requiredItem)) {
    			return;
    		}
    		ItemStack dropItem = new ItemStack(requiredItem, 1);
    		// As in throwItem, one ingot is taken from the first match anywhere, not necessarily
    		// from slot 0.
    		player.getInventory().removeItem(dropItem);
    		// Clears the armour slot, so this throw uses up the chestplate, while the item dropped
    		// at the end is material.
    		player.getInventory().setChestplate(null);
    			
    			final double gravity = .04;
    			// Drops Item
    			final Item throwItem = player.getLocation().getWorld().dropItem(player.getEyeLocation(), new ItemStack(material));
    			throwItem.setVelocity(player.getEyeLocation().getDirection().multiply(speed));
    				
    			// Same per-tick flight as in throwItem: it stops when the item is dead, replaces
    			// it on a sideways block, offsets gravity and damages the first nearby living
    			// non-caster.
    			BukkitRunnable r = new BukkitRunnable() {
    				@Override
    				public void run() {

                    if (throwItem.isDead()) {
                        this.cancel();
                        return;
                    }
                    
                	if (checkBlockNSWE(throwItem)) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    	this.cancel();
                    	return;
                    }	
                	if (checkBlockNSWE(throwItem)) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    	this.cancel();
                    }
                	if (checkBlockNSWE(throwItem)) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    	this.cancel();
                    }
                	Vector direction = throwItem.getVelocity();
                    direction.setY(direction.getY() + gravity);
                    // Remove The Gravity Force ########
                    throwItem.setVelocity(direction);

                    for (Entity entity : GeneralMethods.getEntitiesAroundPoint(throwItem.getLocation(), 2)) {
                        if (entity instanceof LivingEntity) {
                            if (entity.getEntityId() != player.getEntityId()) {
                            	GeneralMethods.damageEntity(player, entity, damage);
                            	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                            	throwItem.remove();
                            	this.cancel();
                            	break;
                            }
                        }
                    }    
    				}
                            
    		};
    		
    		r.runTaskTimer(ProjectKorra.plugin, 0, 1);
    		Bukkit.getServer().getScheduler().runTaskLater(ProjectKorra.plugin, new Runnable() {
                @Override
                public void run() {
                	if (!throwItem.isDead()) {
                    	throwItem.getLocation().getWorld().dropItemNaturally(throwItem.getLocation(), new ItemStack(material, 1));
                    	throwItem.remove();
                    }
                }
            }, 10L);
	}
	}
	
	/**
	 * Same test as checkBlockNSWE: true when any horizontal neighbour of the entity's block is not
	 * air.
	 */
	public static boolean checkBlockNSWE2(Entity entity) {	
		Block north = entity.getLocation().getBlock().getRelative(BlockFace.NORTH);
		Block east = entity.getLocation().getBlock().getRelative(BlockFace.EAST);
		Block south = entity.getLocation().getBlock().getRelative(BlockFace.SOUTH);
		Block west = entity.getLocation().getBlock().getRelative(BlockFace.WEST);
		
		
		 if (north.getType() != Material.AIR) {
 			return true;
 		}
 		else if (east.getType() != Material.AIR) {
 			return true;
 		}
 		else if (south.getType() != Material.AIR) {
 			return true;
 		}
 		else if (west.getType() != Material.AIR) {
 			return true;
 		}
 		return false;
	}

	
		
}
