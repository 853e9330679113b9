/*
 * Adds an earthbending ability in which a wave of rising blocks travels from under the caster
 * along the way they face, one block per progress tick, pushing nearby entities. A left-click arm
 * swing, seen in click, builds a new instance; the constructor checks the ground and places loc,
 * and start() then hands the instance to the ability loop that calls progress. While the caster
 * sneaks, a progress step throws the blocks and entities upward and ends the wave. remove() starts
 * the cooldown, and turnSolid stops the thrown blocks from landing as real blocks.
 */
package me.yan.earthwave;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.EarthAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.material.MaterialData;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class EarthWave extends EarthAbility implements AddonAbility, Listener {
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Small upward push given to each rising block in the plain, non-sneaking wave.
     */
    private static final Vector LAUNCH = new Vector(0, 0.1, 0);
    /**
     * Every TempBlock made by progress, each set to revert 500 after it is made.
     */
    private final List<TempBlock> tempBlocks = new ArrayList<TempBlock>();

    /**
     * The field reads and setFields read the same config keys; load supplies the defaults 20.0 and
     * 4000.
     */
    private double distance = ConfigManager.getConfig().getDouble("ExtraAbilities.SampleAuthor.EarthWave.TravelDistance");
    private long cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.SampleAuthor.EarthWave.Cooldown");
    private Location loc;
    private Vector dir;

    /**
     * Counts progress steps; compared with distance to end the wave.
     */
    private int distanceTravelled;

    public EarthWave(final Player player) {
        super(player);

        debug(player, "instantiating");
        // A solid block at the caster's feet, or a non-bendable block under them, returns before
        // start(), so progress never runs for this instance.
        if (GeneralMethods.isSolid(player.getLocation().getBlock())) {
            debug(player, "solid");
            return;
        }

        loc = player.getLocation().subtract(0, 1, 0);
        if (!isEarthbendable(loc.getBlock())) {
            debug(player, "Not bendable - " + loc.getBlock().getType().name());
            return;
        }

        dir = new Vector();
        // Turns yaw into a flat unit vector: yaw 0 gives (0, 0, 1), yaw 90 gives (-1, 0, 0). The y
        // part stays 0, so the wave only moves sideways.
        double x = -Math.sin(Math.toRadians(player.getLocation().getYaw()));
        double z = Math.cos(Math.toRadians(player.getLocation().getYaw()));
        dir.setX(x).setZ(z);
        // Starts the wave two blocks ahead of the block under the caster.
        for(int i = 0; i < 2;i++) {
            loc.add(dir);
        }
        distanceTravelled = 0;

        debug(player, "instantiated");
        debug(player, "starting");
        setFields();
        start();
        debug(player, "started");
    }

    private void setFields() {
        distance = ConfigManager.getConfig().getDouble("ExtraAbilities.SampleAuthor.EarthWave.TravelDistance");
        cooldown = ConfigManager.getConfig().getLong("ExtraAbilities.SampleAuthor.EarthWave.Cooldown");
    }

    public long getCooldown() {
        return cooldown;
    }

    public Location getLocation() {
        return loc;
    }

    public String getName() {
        return "EarthWave";
    }

    public boolean isHarmlessAbility() {
        return false;
    }

    public boolean isSneakAbility() {
        return true;
    }

    public void progress() {
        if (loc == null) {
            remove();
            return;
        }

        // With distance 20.0 the check fails through distanceTravelled 20, so the wave advances 21
        // times before it is removed.
        if (distanceTravelled > distance) {
            remove();
            return;
        }

        distanceTravelled++;
        loc.add(dir);

        // Snaps the wave onto the ground within 3 blocks up or down; with no ground in that range
        // the wave ends.
        loc = getTopLoc(loc, 3);
        if (loc == null) {
            remove();
            return;
        }

        boolean explode = false;
        if (player.isSneaking()) {
            for (int x = -1; x < 2; x++) {
                for (int z = -1; z < 2; z++) {
                    // Runs twice per column of the 3x3 area, so each column throws two falling
                    // blocks, while the particle burst fires only on the first pass.
                    for (int i = 0; i < 2; i++) {
                        Location tempLoc = loc.clone().add(x, 0.5, z);

                        Material prevMat = tempLoc.getBlock().getState().getType();
                        MaterialData prevData = tempLoc.getBlock().getState().getData();

                        // Puts back the block's own type and data, so it looks the same but is
                        // tracked and reverts after 500.
                        TempBlock tb = new TempBlock(tempLoc.getBlock(), prevMat, prevData.getData());
                        tempLoc = tempLoc.add(0, 1, 0);
                        tempBlocks.add(tb);
                        tb.setRevertTime(500);
                        FallingBlock fb = GeneralMethods.spawnFallingBlock(tempLoc, prevMat, prevData.getData());
                        // Throws along the current direction plus 0.6 up, with a random sideways
                        // spread of up to 0.2 on x and z.
                        fb.setVelocity(dir.clone().add(new Vector((Math.random() * 2 - 1) * 0.2, 0.6, (Math.random() * 2 - 1) * 0.2)));
                        fb.setCustomName("EarthWaveFallingBlock");
                        fb.setDropItem(false);

                        debug(player, "Test: " + ((x + 1) * 3 + (z + 1)) + " | Type: " + prevMat + " | Data: " + prevData.getData());

                        playEarthbendingSound(tempLoc);

                        if (i == 0) {
                            ParticleEffect.ITEM_CRACK.display(new ParticleEffect.ItemData(prevMat, prevData.getData()), (float) Math.random(), (float) Math.random(), (float) Math.random(), 0, 50, player.getLocation(), 32);
                        }
                    }
                }
            }
            explode = true;
            // remove() does not leave this method, so the entity push below still runs once with
            // the throw velocity.
            remove();
        }

        if (!explode) {
            for (int x = -1; x < 2; x++) {
                for (int z = -1; z < 2; z++) {
                    Location tempLoc = loc.clone().add(x, 0.5, z);

                    Material prevMat = tempLoc.getBlock().getState().getType();
                    MaterialData prevData = tempLoc.getBlock().getState().getData();

                    TempBlock tb = new TempBlock(tempLoc.getBlock(), prevMat, prevData.getData());
                    tempBlocks.add(tb);
                    tb.setRevertTime(500);
                    FallingBlock fb = GeneralMethods.spawnFallingBlock(tempLoc, prevMat, prevData.getData());
                    fb.setVelocity(LAUNCH);
                    fb.setCustomName("EarthWaveFallingBlock");
                    fb.setDropItem(false);
                }
            }
        }

        playEarthbendingSound(loc);

        // Pushes every entity within 2.5 blocks except the caster and falling blocks, so the
        // wave's own blocks are not pushed back.
        for (Entity ent : GeneralMethods.getEntitiesAroundPoint(loc, 2.5)) {
            if (ent.getEntityId() != player.getEntityId() && !(ent instanceof FallingBlock)) {
                if (explode) {
                    ent.setVelocity(dir.clone().add(new Vector((Math.random() * 2 - 1) * 0.2, 0.6, (Math.random() * 2 - 1) * 0.2)));
                } else {
                    ent.setVelocity(dir);
                }
            }
        }

        // Recomputes the direction from the current yaw after each step, so the caster steers the
        // wave by turning.
        double x = -Math.sin(Math.toRadians(player.getLocation().getYaw()));
        double z = Math.cos(Math.toRadians(player.getLocation().getYaw()));
        dir.setX(x).setZ(z);
    }

    @Override
    public void remove() {
        super.remove();
        // The cooldown is added here, when the wave ends, not when it starts.
        bPlayer.addCooldown(this);
    }

    // Shifts loc up or down to the surface within range blocks; null if no surface is found.
    public Location getTopLoc(Location loc, int range) {
        // A negative range is made positive so both scans still run.
        range = Math.abs(range);
        Block block = loc.getBlock();

        int y = 0;

        // Upward scan: block stays fixed, so this runs y from 1 to range while loc is solid. When
        // solid ground is one block high and air is two above, y = 2 finds the air and loc moves
        // up 1, onto the top solid block.
        while (isSolid(block) && y < range) {
            y++;
            Block newBlock = block.getRelative(BlockFace.UP, y);
            if (!GeneralMethods.isSolid(newBlock)) {
                // Location.add changes the passed Location and returns it, so the caller's loc
                // moves too.
                return loc.add(0, y - 1, 0);
            }
        }

        y = 0;
        // Downward scan for a non-solid loc: air at loc with solid one below gives y = 1 and moves
        // loc down 1.
        while (!isSolid(block) && y < range) {
            debug(player, "Going down | Y: " + y);
            y++;
            Block newBlock = block.getRelative(BlockFace.DOWN, y);
            debug(player, "Going down | Type: " + newBlock.getType());
            if (GeneralMethods.isSolid(newBlock)) {
                debug(player, "Going down | Found solid at " + y);
                return loc.subtract(0, y, 0);
            }
        }

        // Reached when no surface is found in range, including a solid column taller than range.
        return null;
    }

    public boolean isSolid(Block block) {
        return GeneralMethods.isSolid(block);
    }

    public String getAuthor() {
        return "SampleAuthor";
    }

    public String getVersion() {
        return "1.0";
    }

    public void load() {
        // Registers this instance as the listener, so turnSolid and click run on it.
        ProjectKorra.plugin.getServer().getPluginManager().registerEvents(this, ProjectKorra.plugin);
        ProjectKorra.log.info(getName() + " " + getVersion() + " by " + getAuthor() + " has been loaded!");

        // Defaults are saved to the config file, so later config reads find values.
        ConfigManager.getConfig().addDefault("ExtraAbilities.SampleAuthor.EarthWave.Cooldown", 4000L);
        ConfigManager.getConfig().addDefault("ExtraAbilities.SampleAuthor.EarthWave.TravelDistance", 20.0);

        ConfigManager.defaultConfig.save();

        // Creates the permission only when it is absent, granting it to everyone by default.
        if (Bukkit.getPluginManager().getPermission("bending.ability.EarthWave") == null) {
            Bukkit.getPluginManager().addPermission(new Permission("bending.ability.EarthWave"));
            Bukkit.getPluginManager().getPermission("bending.ability.EarthWave").setDefault(PermissionDefault.TRUE);
        }
    }

    public void stop() {

    }

    @EventHandler
    public void turnSolid(EntityChangeBlockEvent event) {
        Entity ent = event.getEntity();
        if (ent.getType() != EntityType.FALLING_BLOCK) {
            return;
        }

        FallingBlock fb = (FallingBlock) ent;
        // Only blocks named by progress are handled; other falling blocks land normally.
        if (fb.getCustomName() == null || !fb.getCustomName().equals("EarthWaveFallingBlock")) {
            return;
        }

        fb.remove();
        // Cancelling keeps the falling block from turning into a placed block where it lands.
        event.setCancelled(true);
        debug(player, "Test");
        // Re-applies the current state of the block above the landing spot.
        fb.getLocation().getBlock().getRelative(BlockFace.UP).getState().update();
    }

    @EventHandler
    public void click(PlayerAnimationEvent event) {
        if (event.isCancelled())
            return;

        Player player = event.getPlayer();

        debug(player, "event calling");

        BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(player);
        if (bPlayer == null) {
            debug(player, "bPlayer == null");
            return;
        }

        // Goes on only if the player can bend this ability at this moment.
        if (!bPlayer.canBend(getAbility(this.getClass()))) {
            debug(player, "hasAbility == false");
            return;
        }

        // The cooldown starts only when a wave ends, so no second wave starts while one travels.
        if (hasAbility(player, EarthWave.class)) {
            return;
        }

        // The constructor checks the ground itself and starts the wave only when it passes.
        new EarthWave(player);

        debug(player, "event called");
    }

    private void debug(Player player, String msg) {
        if (player == null)
            return;
    }
}
