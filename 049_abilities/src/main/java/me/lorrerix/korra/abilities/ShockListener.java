/*
 * Carries out the Shock attack when a player swings at a living target. The swing handler looks up
 * the targeted entity and, if the item rule is met, hands it to shocking. shocking checks the
 * bound ability, cooldown, bending permission and region protection, then schedules a chain of
 * Bukkit tasks that hit, shake, hold in place and finally release the target. The isParalyzed map,
 * keyed by the target's UUID, is the state those tasks share; it decides whether a new shock can
 * start and when the hold ends early.
 */
package me.lorrerix.korra.abilities;

import com.projectkorra.ProjectKorra.BendingPlayer;
import com.projectkorra.ProjectKorra.GeneralMethods;
import com.projectkorra.ProjectKorra.ProjectKorra;
import com.projectkorra.ProjectKorra.Utilities.ParticleEffect;
import com.projectkorra.ProjectKorra.airbending.Suffocate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ShockListener implements Listener {
	
	
	/**
	 * Each setting is read once at construction, so config edits only apply to a listener created
	 * afterwards. Damage and after-effect are read as whole numbers and then widened to double.
	 */
	public double range = ProjectKorra.plugin.getConfig().getDouble("ExtraAbilities.exampledev.Shock.range");
	public double attackDamage = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.Shock.damage");
	public int Paralysis = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.Shock.ParalysisDuration");
	public int particleCount = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.Shock.particles");
	public int cooldownTime = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.Shock.cooldown");
	public double aftereffect = ProjectKorra.plugin.getConfig().getInt("ExtraAbilities.exampledev.Shock.afterEffect");
	public boolean sound = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.exampledev.Shock.sound");
	public boolean needItem = ProjectKorra.plugin.getConfig().getBoolean("ExtraAbilities.exampledev.Shock.Item.needItem");
	public ItemStack item = ProjectKorra.plugin.getConfig().getItemStack("ExtraAbilities.exampledev.Shock.Item.sticks");
	
	
	public void shocking(Player player, Entity entity) {
		
		// The cast holds because onclick only passes LivingEntity targets.
		final LivingEntity mob = (LivingEntity) entity;
		BendingPlayer bPlayer = GeneralMethods.getBendingPlayer(player.getName());
		String ability = GeneralMethods.getBoundAbility(player);
		
		if (ability != null) {
			if (ability.equalsIgnoreCase("Shock")) {
				// Any failed check returns before a task is scheduled, and no cooldown is added.
				if (bPlayer.isOnCooldown("Shock")) return;
				if (!GeneralMethods.canBend(player.getName(), "Shock")) return;
				if (GeneralMethods.isRegionProtectedFromBuild(player, "Shock", player.getLocation())) return;
								
				
				// A target with any entry, true while held or false while being released, cannot
				// be shocked again until the entry is removed.
				if (isParalyzed.get(mob.getUniqueId())==null) {
					// The entry is marked before scheduling, so further swings during the effect
					// fail the check above.
					isParalyzed.put(mob.getUniqueId(),true);
					// Clearing the invulnerability ticks lets the first hit land even if the
					// target was just damaged. Each damaging task repeats this afterwards.
					mob.setNoDamageTicks(0);
				
					// At tick 1 the main hit deals attackDamage, with particles and an optional
					// hiss.
					new BukkitRunnable(){
		    			public void run(){
							ParticleEffect.MAGIC_CRIT.display(mob.getEyeLocation(), (float)Math.random(), (float)Math.random(), (float)Math.random(), (float) 0.1, particleCount);
							GeneralMethods.damageEntity(player, mob, attackDamage);
							if(sound) player.getWorld().playSound(player.getLocation(), Sound.CREEPER_HISS, 1f, (float) 0.3);
							mob.setNoDamageTicks(0);	
		    			}
					}.runTaskLater(ProjectKorra.plugin, 1);
				
					// Repeated zero-damage hits make the target shake
					final BukkitTask wobble = new BukkitRunnable(){
		    			// This runs at ticks 3, 6 and 9; the tick-11 task cancels it before a
		    			// fourth run.
		    			public void run(){
		    				
		    				mob.setNoDamageTicks(0);
		    				GeneralMethods.damageEntity(player, mob, 0);
		    			}
					}.runTaskTimer(ProjectKorra.plugin, 3, 3);
					
					// The position and, on the next line, the flight allowance are captured now.
					// This comes before the hold forces flight on from tick 14, so release can
					// restore the real value.
					final Location loc = mob.getLocation();
					// Flight the target was allowed before the hold is given back on release.
					final boolean couldFly = mob instanceof Player && ((Player) mob).getAllowFlight();
						
					// At tick 11 this stops the shaking and deals the after-effect damage. For
					// players it also blocks chi and ends any Suffocate sphere they are
					// channeling.
					new BukkitRunnable(){
		    			public void run(){
		    			
		    				wobble.cancel();
							ParticleEffect.MAGIC_CRIT.display(mob.getEyeLocation(), (float)Math.random(), (float)Math.random(), (float)Math.random(), (float) 0.2, particleCount);
							GeneralMethods.damageEntity(player, mob, aftereffect);
							if(sound) player.getWorld().playSound(player.getLocation(), Sound.CREEPER_HISS, (float) 0.99, (float) 0.3);
							if (mob instanceof Player) {
								final Player mobPlayer = (Player) mob;
			
								BendingPlayer mobBendingPlayer = GeneralMethods.getBendingPlayer(mobPlayer.getName());
								mobBendingPlayer.blockChi();
								if (Suffocate.isChannelingSphere(mobPlayer)) {
									Suffocate.remove(mobPlayer);
								}
							}
						
		    			}
					}.runTaskLater(ProjectKorra.plugin, 11);
					
					// Holds the target in place while paralyzed
					final BukkitTask stopMovement =  new BukkitRunnable(){
		    			// This runs every 2 ticks from tick 14 until the release task or an exit
		    			// condition cancels it.
		    			public void run(){
							if (mob instanceof Player) {
					    		Player mobPlayer = (Player)mob;
					    		// A player who logs off is flagged false, so the watcher below
					    		// ends the effect early.
					    		if (!mobPlayer.isOnline()) {
					    			isParalyzed.put(mobPlayer.getUniqueId(), false);
				    				this.cancel();
				    			} else {
				    				BendingPlayer mobBendingPlayer = GeneralMethods.getBendingPlayer(mobPlayer.getName());
				    				mobBendingPlayer.blockChi();
									// Flight is forced on while the player is held; the earlier
									// allowance is restored on release.
									mobPlayer.setAllowFlight(true);
									mobPlayer.setFlying(true);
				    			}
				    		}
							mob.teleport(loc);
							// Right after the teleport, the vector from the current position to
							// loc is close to zero, so this velocity only nudges the target.
							mob.setVelocity(GeneralMethods.getDirection(mob.getLocation(), loc));
							// Resetting the fall distance on every run keeps the repeated
							// teleports from building up fall distance.
							mob.setFallDistance(0);
							if (mob instanceof Creature) {
								((Creature) mob).setTarget(null);
							}
			    			
		    				// Changing world or dying also flags the entry false, so the watcher
		    				// releases the target early.
		    				if (mob.getWorld() != loc.getWorld() || mob.isDead()) {
		    					isParalyzed.put(mob.getUniqueId(), false);
				    			this.cancel();
				    			
				    		}
		    			}
					}.runTaskTimer(ProjectKorra.plugin, 14, 2);
					
					// At tick Paralysis+11, 91 with the default of 80, the normal release runs. It
					// stops the hold, undoes the chi block and flight change, and removes the map
					// entry so the target can be shocked again.
					final BukkitTask stop =  new BukkitRunnable(){
		    			public void run(){
		    				
		    				stopMovement.cancel();
				    		if (mob instanceof Player) {
				    			Player mobPlayer = (Player)mob;
				    			BendingPlayer mobBendingPlayer = GeneralMethods.getBendingPlayer(mobPlayer.getName());
								mobBendingPlayer.unblockChi();
								mobPlayer.setAllowFlight(couldFly);
				    		}
				    		isParalyzed.remove(mob.getUniqueId());
		    		
		    			}
					}.runTaskLater(ProjectKorra.plugin, Paralysis+11);
					
					// Ends the paralysis early once it has been flagged as interrupted
					new BukkitRunnable(){
		    			public void run(){
		    			
		    				// A null entry means the release task has already cleaned up, so the
		    				// watcher stops as well.
		    				if (isParalyzed.get(mob.getUniqueId())==null) this.cancel();
				    		// A false entry means the hold was interrupted, so cleanup happens
				    		// here. The scheduled release is then cancelled so its cleanup does
				    		// not run a second time.
				    		if (isParalyzed.get(mob.getUniqueId())!=null&&!isParalyzed.get(mob.getUniqueId())) {
				    		
				    		
					    		if (mob instanceof Player) {
					    			Player mobPlayer = (Player)mob;
					    			BendingPlayer mobBendingPlayer = GeneralMethods.getBendingPlayer(mobPlayer.getName());
					    			if(mobPlayer.isOnline()) {
					    				mobBendingPlayer.unblockChi();
					    			}
									mobPlayer.setAllowFlight(couldFly);
					    		}
					    		isParalyzed.remove(mob.getUniqueId());
					    		stop.cancel();							
								this.cancel();
				    		}
		    			}
					}.runTaskTimer(ProjectKorra.plugin, 0, 2);
					
					// The cooldown is added only when a shock actually starts.
					bPlayer.addCooldown("Shock", cooldownTime);
				}
			}
		}		
	}
	
	/**
	 * This state belongs to each listener. No entry means the target is free, true means it is
	 * held, and false means it is flagged for early release by the watcher.
	 */
	HashMap<UUID, Boolean> isParalyzed = new HashMap<>();

	@EventHandler
	public void onclick(PlayerAnimationEvent event) {
		
		Player player = event.getPlayer();
		List<Entity> list = new ArrayList<Entity>();
		// The swing fires this event; the target is whatever GeneralMethods reports within range.
		Entity entity = GeneralMethods.getTargetedEntity(player, range, list);
		
		if (entity instanceof LivingEntity) {
			if(needItem) {
				// ItemStack.equals compares type, meta and amount, so the held stack must match
				// the configured item exactly.
				if(player.getItemInHand().equals(item)) {
					shocking(player, entity);
				}
			} else {
				shocking(player, entity);
			}
		}
	}
}
