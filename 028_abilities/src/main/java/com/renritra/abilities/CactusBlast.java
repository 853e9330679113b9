/*
 * Implements a plant-bending addon ability in which a player sneaks to pick a cactus block as the
 * source, then each swing throws a falling cactus block at the targeted creature or point. Each
 * player's instance holds the source location, a throw count and the time of the first throw.
 * progress() draws particles around the source and ends the ability, adding the cooldown once a
 * throw has happened, when the time window or throw cap runs out, the player strays more than 8
 * blocks, or the cactus vanishes. Thrown blocks are tracked in a shared static map keyed by player
 * UUID. A repeating task started in load() trails particles behind them and, on landing or
 * contact, splatters and deals splash damage.
 */
package com.renritra.abilities;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.ability.PlantAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class CactusBlast extends PlantAbility implements AddonAbility {

    /**
     * Thrown blocks per thrower UUID. tryThrow adds to it, and the repeating task from load(), the
     * listener's block-change handler and stop() read and prune it. The concurrent map lets the
     * task remove keys while iterating keySet without a ConcurrentModificationException.
     */
    public static Map<UUID, List<FallingBlock>> entities = new ConcurrentHashMap<UUID, List<FallingBlock>>();
    /**
     * Static config values shared by every instance, rewritten each time reloadVariables runs.
     * MAXBLASTS caps the throws per active instance.
     */
    public static int MAXBLASTS;
    public static int RANGE;
    public static int THROWRANGE;
    /**
     * Both in milliseconds: MAXTIME counts from the first throw, and COOLDOWN is applied when the
     * ability ends after at least one throw.
     */
    public static long MAXTIME;
    public static long COOLDOWN;
    public static int DAMAGE;
    /**
     * Used both as the contact distance in the repeating task and as the area radius in
     * splashDamage.
     */
    public static float DAMAGERADIUS;
    public static boolean REVERT;
    public static int REVERTTIME;
    public static boolean DESTROYSOURCE;

    private Location location; //Source location
    /**
     * Stays -1 until the first throw sets it, and is only read once blasts is at least 1.
     */
    private long sourceTime; //Time the source was selected
    private int blasts = 0;
    /**
     * Shared by the particle colour choice and the trail offsets in the repeating task.
     */
    public static Random random = new Random();

    /**
     * Method called when CactusBlast is selected
     * @param player The player selecting the source
     * @param loc The location of the source
     */
    public static void selectSource(Player player, Location loc) {
        // A second sneak with an instance already active only moves the source, so the throw count
        // and timer carry over.
        if (getAbility(player, CactusBlast.class) == null) {
            new CactusBlast(player, loc);
        } else {
            getAbility(player, CactusBlast.class).location = loc;
        }
    }

    /**
     * Method called when user left-clicks with a source selected
     * @param player The player to throw the cactus
     */
    public static void tryThrow(Player player) {
        CactusBlast ability = getAbility(player, CactusBlast.class);
        // A throw is silently ignored when there is no instance, the cap is reached, or the source
        // block is no longer cactus.
        if (ability != null && ability.location != null) {
            if (ability.blasts < MAXBLASTS) {
                if (ability.location.getBlock().getType() == Material.CACTUS) {
                    Location loc;
                    // Aims at a living entity within 60 blocks if one is targeted, otherwise at
                    // the targeted point at the same distance.
                    Entity ent = GeneralMethods.getTargetedEntity(player, 60, new ArrayList<Entity>());
                    if (ent != null && ent instanceof LivingEntity) {
                        loc = ent.getLocation();
                    } else {
                        loc = GeneralMethods.getTargetedLocation(player, 60);
                    }

                    Vector vec = GeneralMethods.getDirection(ability.location.clone(), loc.clone());
                    // The timer starts at the first throw, not at source selection, so MAXTIME
                    // limits the span of one volley.
                    if (ability.blasts == 0) {
                        ability.sourceTime = System.currentTimeMillis();
                    }
                    ability.blasts++;

                    // The source was just checked to be cactus, so getTopCactus climbs to the
                    // column top and cannot return null here.
                    Location cactus = getTopCactus(ability.location.clone());
                    if (CactusBlast.DESTROYSOURCE) {
                        // The top block goes, not the selected one. If the column is one block
                        // tall, the source itself disappears and the next progress() call ends the
                        // ability with the cooldown.
                        cactus.getBlock().setType(Material.AIR);
                        splatterCactus(cactus.getBlock().getLocation());
                    } else {
                        splatterCactus(ability.location.clone());
                    }

                    // Spawns 1.5 blocks along the aim direction and half a block up from the
                    // source. Example: aiming due east spawns at source + (1.5, 0.5, 0) with a
                    // velocity of (2.5, 0.2, 0), the 0.2 being an upward lift.
                    FallingBlock block = player.getWorld().spawnFallingBlock(ability.location.clone()
                            .add(vec.clone().normalize().multiply(1.5))
                            .add(0, 0.5, 0),
                            Material.CACTUS, (byte) 0);
                    block.setVelocity(vec.clone().normalize().multiply(2.5)
                            .add(new Vector(0,0.2,0)));
                    // Stops a landed block from dropping a cactus item.
                    block.setDropItem(false);
                    // A player's list is created on their first throw.
                    if (!entities.containsKey(player.getUniqueId())) {
                        entities.put(player.getUniqueId(), new ArrayList<FallingBlock>());
                    }

                    entities.get(player.getUniqueId()).add(block);
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Method used to create a random cactus particles shower
     * @param loc The location to make the cactus explosion
     */
    public static void splatterCactus(Location loc) {
        // subtract shifts loc itself, so the sound below also plays at the shifted point. Every
        // caller passes a fresh or cloned Location, so no stored location moves.
        ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(Material.CACTUS, (byte) 0), 0.4F,0.4F,0.4F,0.4F, 25, loc.subtract(0.5,0.5,0.5), 80);
        loc.getWorld().playSound(loc, Sound.BLOCK_CLOTH_BREAK, 1.5f, 1f);
    }

    /**
     * Method used to add splash damage to the falling cactus thrown
     * @param player The player who threw the cactus originally
     * @param loc The center point location
     */
    public static void splashDamage(Player player, Location loc) {
        List<Entity> entlist = GeneralMethods.getEntitiesAroundPoint(loc, DAMAGERADIUS);
        for (Entity e : entlist) {
            if (e instanceof LivingEntity) {
                // Damage falls off as DAMAGE divided by distance, with distances under 1 treated
                // as 0.8. Example with DAMAGE 3: an entity 0.5 away takes 3 / 0.8 = 3.75, and one
                // 1.5 away takes 2.
                DamageHandler.damageEntity(e, player, DAMAGE / (e.getLocation().distance(loc) < 1 ? .8 : e.getLocation().distance(loc)), CoreAbility.getAbility("CactusBlast"));
            }
        }
    }


    public CactusBlast(Player player, Location loc) {
        super(player);

        this.location = loc;
        this.sourceTime = -1;
        blasts = 0;

        // Config is reread on every new instance, so config edits reach the next selection.
        reloadVariables();

        // Registers the instance so that progress() is called repeatedly until remove().
        start();
    }

    @Override
    public void progress() {
        if (getPlayer().isDead() || !getPlayer().isOnline()) {
            remove();
            return;
        }

        // Ends after a throw once MAXTIME has passed since the first one or the cap is hit.
        // Example with MAXTIME 3200: a first throw at time t ends the ability after t + 3200 ms
        // even if throws remain.
        if (blasts >= 1 && (System.currentTimeMillis() > sourceTime + MAXTIME || blasts >= MAXBLASTS)) {
            this.bPlayer.addCooldown(this, COOLDOWN);
            remove();
            return;
        }

        // The source must stay within 8 blocks of the player, independent of RANGE. Ending after a
        // throw, here or below, still starts the cooldown.
        if (bPlayer.isOnCooldown(this) || !bPlayer.canBend(this) || bPlayer.getBoundAbility() == null || location.distance(getPlayer().getLocation()) > 8) {
            // Selecting a source without throwing never starts the cooldown.
            if (blasts >= 1) this.bPlayer.addCooldown(this, COOLDOWN);
            remove();
            return;
        }

        if (location.getBlock().getType() != Material.CACTUS) { //Should delete itself if cactus does not exist
            if (blasts >= 1) this.bPlayer.addCooldown(this, COOLDOWN);
            remove();
            return;
        }

        // Five calls spread particles over the source block's sides, and the top is drawn only
        // when air is directly above it.
        Location l = location.clone();
        displayCactusParticle(l.clone(), 1, 1, 0);
        displayCactusParticle(l.clone(), 0, 1, 1);
        displayCactusParticle(l.clone().add(1, 0, 0), 0, 1, 1);
        displayCactusParticle(l.clone().add(0, 0, 1), 1, 1, 0);
        if (location.getBlock().getRelative(BlockFace.UP).getType() == Material.AIR)
            displayCactusParticle(l.clone().add(0, 1, 0), 1, 0, 1);
    }

    /**
     * Method used to display a cactus particle
     * @param location Location of the particle source
     * @param offX The x-offset added to the location
     * @param offY The y-offset added to the location
     * @param offZ The z-offset added to the location
     */
    private void displayCactusParticle(Location location, float offX, float offY, float offZ) {
        // One call in ten uses the dark colour, the rest the other colour.
        boolean blackParticle = random.nextInt(10) == 0;

        if (blackParticle) {
            GeneralMethods.displayColoredParticle(location, "000000", offX, offY, offZ);
        } else {
            GeneralMethods.displayColoredParticle(location, "1A601A", offX, offY, offZ);
        }
    }

    @Override
    public long getCooldown() {
        return COOLDOWN;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public String getName() {
        return "CactusBlast";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }

    @Override
    public boolean isSneakAbility() {
        return true;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getVersion() {
        return "1.0.2";
    }

    @Override
    public void load() {
        // The listener feeds sneak, swing and block-change events into this class, and the task
        // below runs every 2 server ticks, starting immediately.
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new CactusBlastListener(), ProjectKorra.plugin);

        ProjectKorra.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(ProjectKorra.plugin, new Runnable() {
            @Override
            public void run() {
                for (UUID id: entities.keySet()) {
                    // Entries for players who are no longer online are dropped from tracking.
                    if (Bukkit.getPlayer(id) == null) {
                        entities.remove(id);
                        continue;
                    }
                    Iterator<FallingBlock> it = entities.get(id).iterator();
                    while (it.hasNext()) {
                        FallingBlock block = it.next();
                        // A dead block is splattered three times, deals splash damage where it
                        // ended, and leaves tracking.
                        if (block.isDead()) {
                            splatterCactus(block.getLocation());
                            splatterCactus(block.getLocation());
                            splatterCactus(block.getLocation());
                            splashDamage(Bukkit.getPlayer(id), block.getLocation());
                            it.remove();
                            block.remove();
                            continue;
                        }

                        // Twelve splash particles per block per run, each offset by 0 to 0.8 on
                        // every axis after shifting the position back by 0.4, so they fall within
                        // 0.4 of the block. They are directed opposite the block's velocity to
                        // form a trail.
                        for (int i = 0; i < 12; i++) {
                            double xV = (random.nextDouble()/10D) * 8D;
                            double yV = (random.nextDouble()/10D) * 8D;
                            double zV = (random.nextDouble()/10D) * 8D;
                            ParticleEffect.SPLASH.display(block.getVelocity().clone().multiply(-1), 0.1F, block.getLocation().subtract(0.4, 0.4, 0.4).add(xV, yV, zV), 60);

                        }

                        // The first living entity in range other than the thrower triggers the
                        // hit, and the break stops the iterator's remove from running twice for
                        // one block.
                        List<Entity> elist = GeneralMethods.getEntitiesAroundPoint(block.getLocation(), DAMAGERADIUS);
                        for (Entity e : elist) {
                            if (e instanceof LivingEntity) {
                                if (e.getEntityId() != Bukkit.getPlayer(id).getEntityId()) {
                                    splatterCactus(block.getLocation());
                                    splatterCactus(block.getLocation());
                                    splatterCactus(block.getLocation());
                                    splashDamage(Bukkit.getPlayer(id), block.getLocation());
                                    it.remove();
                                    block.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, 0, 2);

        ProjectKorra.plugin.getLogger().log(Level.INFO, this.getName() + " v" + this.getVersion() + " by " + this.getAuthor() + " loaded!");

        //Add config variables
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.MaxBlasts", 3);
        // addDefault only fills keys that are missing, and save writes them to the file before
        // reloadVariables reads them below.
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.MaxTime", 3200L);
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.Range", 8);
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.Cooldown", 1800L);
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.Damage", 5);
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.DamageRadius", 1.5D);
        ConfigManager.defaultConfig.get().addDefault(
                "ExtraAbilities.ExampleAuthor.CactusBlast.DestroySource", true);
        ConfigManager.defaultConfig.save();

        ConfigManager.languageConfig.get().addDefault(
                "Abilities.Water.CactusBlast.DeathMessage", "{victim} was pricked to death by {attacker}'s {ability}");
        ConfigManager.languageConfig.save();

        reloadVariables(); //Sets the config variables

        //Register (if it doesn't exist) and set it to true
        if (Bukkit.getPluginManager().getPermission("bending.ability." + getName()) == null) {
            Bukkit.getPluginManager().addPermission(new Permission("bending.ability." + getName()));
            Bukkit.getPluginManager().getPermission("bending.ability." + getName()).setDefault(PermissionDefault.TRUE);
        }
    }

    @Override
    public void stop() {
        // Removes every tracked falling block from the world but leaves the map entries in place.
        for (UUID id : entities.keySet()) {
            for (FallingBlock block : entities.get(id)) {
                block.remove();
            }
        }
    }

    public void reloadVariables() {
        // Each value falls back to the given default when its key is absent.
        MAXBLASTS = getConfig().getInt("ExtraAbilities.ExampleAuthor.CactusBlast.MaxBlasts", 3);
        MAXTIME = getConfig().getLong("ExtraAbilities.ExampleAuthor.CactusBlast.MaxTime", 3200);
        RANGE = getConfig().getInt("ExtraAbilities.ExampleAuthor.CactusBlast.Range", 8);
        DESTROYSOURCE = getConfig().getBoolean("ExtraAbilities.ExampleAuthor.CactusBlast.DestroySource", true);
        COOLDOWN = getConfig().getLong("ExtraAbilities.ExampleAuthor.CactusBlast.Cooldown", 1800);
        DAMAGE = getConfig().getInt("ExtraAbilities.ExampleAuthor.CactusBlast.Damage", 3);
        DAMAGERADIUS = (float)getConfig().getDouble("ExtraAbilities.ExampleAuthor.CactusBlast.DamageRadius", 1.5D);
    }

    @Override
    public String getDescription() {
        return "CactusBlast allows the user to hurl the tops of cactus' at other players or mobs with waterbending. To use, simply sneak (SHIFT) to select the source (the cactus), then click rapidy to fire.";
    }

    /**
     * Used to get the top block of a column of cacti
     * @param loc Location to start check for cactus
     * @return A Location of the top of the cacti
     */
    public static Location getTopCactus(Location loc) {
        // Climbs while on cactus and steps down once from a non-cactus block that has cactus
        // below. Anything else returns null. Example: for a column at y 64 to 66, a start at 64
        // climbs to 65, then returns 66.
        if (loc.getBlock().getType() == Material.CACTUS && loc.getBlock().getRelative(BlockFace.UP).getType() != Material.CACTUS) {
            return loc;
        } else if (loc.getBlock().getType() == Material.CACTUS) {
            return getTopCactus(loc.getBlock().getRelative(BlockFace.UP).getLocation());
        } else if (loc.getBlock().getType() != Material.CACTUS && loc.getBlock().getRelative(BlockFace.DOWN).getType() == Material.CACTUS) {
            return getTopCactus(loc.getBlock().getRelative(BlockFace.DOWN).getLocation());
        }
        return null;
    }

    /**
     * @param loc The location to start from
     * @return The next cactus spot is returned, going down until the cactus is found. Returns null if not found.
     */
    private static Location getNewCactusSpot(Location loc) {
        // Returns an air block that sits on cactus or sand. It descends through air and climbs
        // through cactus. Example: starting on cactus at 64 with cactus at 65 and air at 66, it
        // climbs twice and returns 66.
        if (loc.getBlock().getType() == Material.AIR && (loc.getBlock().getRelative(BlockFace.DOWN).getType() == Material.CACTUS || loc.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SAND)) {
            return loc;
        } else if (loc.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
            return getNewCactusSpot(loc.getBlock().getRelative(BlockFace.DOWN).getLocation());
        } else if (loc.getBlock().getType() == Material.CACTUS) {
            return getNewCactusSpot(loc.getBlock().getRelative(BlockFace.UP).getLocation());
        }
        return null;
    }

    /**
     * Restores a cactus block after use, at the top of the column
     * @param loc The location to start with
     */
    public static void restoreCactus(Location loc) {
        Location newLoc = getNewCactusSpot(loc);
        // A cactus is placed only on a found air spot, otherwise one is dropped as an item at loc.
        if (newLoc != null && newLoc.getBlock().getType() == Material.AIR) {
            newLoc.getBlock().setType(Material.CACTUS);
        } else {
            loc.getWorld().dropItemNaturally(loc, new ItemStack(Material.CACTUS));
        }
    }


}
