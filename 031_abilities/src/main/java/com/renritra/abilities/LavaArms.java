/*
 * Gives a ProjectKorra lava bender two arms of temporary lava blocks that reach out from both
 * sides of the body and forward along the look direction. Sneaking with a lava source within five
 * blocks starts the ability. Each progress tick then reverts every block in blocks and redraws the
 * left arm and then the right arm, so the arms follow the player. Swinging toggles obsidian arms,
 * which take effect on the next redraw. The damage and combust handlers cancel lava and fire harm
 * only while the player touches arm lava and no other lava or fire.
 */
package com.renritra.abilities;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.CoreAbility;
import com.projectkorra.projectkorra.ability.LavaAbility;
import com.projectkorra.projectkorra.ability.util.Collision;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.util.ParticleEffect;
import com.projectkorra.projectkorra.util.TempBlock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class LavaArms extends LavaAbility implements AddonAbility, Listener {

    /**
     * Values are in milliseconds, so 60000 is one minute. They are static, so one value serves
     * every player, and load() overwrites them from the config.
     */
    public static long cooldown = 60000;
    public static long duration = 60000;

    /**
     * The arm loop runs j from 0 to strength inclusive, so 6 gives seven forward steps and 4 gives
     * five.
     */
    public double strength = 6;
    public boolean obbyArms = false;
    /**
     * Holds every block placed in the current draw; progress and remove revert these, and the
     * event handlers check them. Its iterators walk a snapshot, so a loop sees the list as it was
     * when the loop began.
     */
    public List<Block> blocks = new CopyOnWriteArrayList<>();
    public List<Block> damagedBlocks = new CopyOnWriteArrayList<>();

    public LavaArms(Player player) {
        super(player);

        // A player who already has an active instance gets no second one; this object is simply
        // never started.
        if (CoreAbility.hasAbility(player, getClass())) {
            return;
        }

        if (prepare()) {
            start();
        }
    }

    private boolean prepare() {
        // Looks up to five blocks for lava; when none is found, prepare returns false and the
        // ability does not start.
        Block lavaSource = getLavaSourceBlock(this.player, 5.0D);

        if (lavaSource != null) {
            // A source that is itself a temporary block gives shorter arms: strength 4 instead of
            // 6.
            if (TempBlock.isTempBlock(lavaSource)) {
                strength = 4;
            }

            ParticleEffect.LAVA.display(lavaSource.getLocation().clone().add(.5D, 0, .5D),
                    0, 0, 0, 0.1f, 5);
            return true;
        }
        return false;
    }

    private boolean canPlaceBlock(Block block) {
        // A block can be used if it is transparent for this player, is temporary water or is
        // already one of the arms drawn this tick (hand2 again at j = 0, or two steps in one block).
        if (!isTransparent(player, block)
                && !(isWater(block) && TempBlock.isTempBlock(block)) && !blocks.contains(block)) {
            return false;
        }
        return true;
    }

    public void toggleObbyArms() {
        this.obbyArms = !obbyArms;
    }

    public boolean displayRightArm() {
        Location hand = GeneralMethods.getRightSide(player.getLocation(), 1.0D).add(0D, 1.5D, 0D);

        if (!canPlaceBlock(hand.getBlock())) {
            return false;
        }

        // The one-block hand segment is placed only when it is not the block already holding the
        // 0.4-block hand position.
        if (!getRightHandPos().getBlock().getLocation().equals(hand.getBlock().getLocation())) {
            new TempBlock(hand.getBlock(), Material.STATIONARY_LAVA, (byte) 5);
            blocks.add(hand.getBlock());
        }

        // hand2 is also step j = 0 of the loop below; canPlaceBlock passes it again because it is
        // already in blocks.
        Location hand2 = GeneralMethods.getRightSide(player.getLocation(), 2D).add(0, 1.5D, 0);

        if (!canPlaceBlock(hand2.getBlock())) {
            return false;
        }
        new TempBlock(hand2.getBlock(), Material.STATIONARY_LAVA, (byte) 8);
        blocks.add(hand2.getBlock());

        // getDirection is a unit vector, so step j lies j blocks ahead of hand2 along the player's
        // view, pitch included.
        for (int j = 0; j <= strength; j++) {
            Location block = hand2.clone().toVector().add(player.getLocation().clone().getDirection().multiply(j)).
                        toLocation(player.getWorld());

            // A blocked step ends the arm short, and the blocks placed so far stay listed for the
            // next revert. In obsidian mode, an obsidian block that was not placed this tick is
            // passed over instead, so the arm can continue past it.
            if (!canPlaceBlock(block.getBlock())) {
                if (obbyArms && block.getBlock().getType().equals(Material.OBSIDIAN)) {
                    continue;
                } else {
                    return false;
                }
            }

            // Step 0 always stays lava, so the arm's base remains lava even in obsidian mode.
            if (j >= 1 && obbyArms) {
                new TempBlock(block.getBlock(), Material.OBSIDIAN, (byte) 0);
                blocks.add(block.getBlock());
                continue;
            }

            new TempBlock(block.getBlock(), Material.STATIONARY_LAVA, (byte) 8);
            blocks.add(block.getBlock());
        }
        return true;
    }

    public boolean displayLeftArm() {
        Location hand = GeneralMethods.getLeftSide(player.getLocation(), 1.0D).add(0D, 1.5D, 0D);

        if (!canPlaceBlock(hand.getBlock())) {
            return false;
        }

        // Mirror of displayRightArm using the left side; progress calls it first, so the right arm
        // may overlap blocks it placed.
        if (!getLeftHandPos().getBlock().getLocation().equals(hand.getBlock().getLocation())) {
            new TempBlock(hand.getBlock(), Material.STATIONARY_LAVA, (byte) 5);
            blocks.add(hand.getBlock());
        }

        Location hand2 = GeneralMethods.getLeftSide(player.getLocation(), 2D).add(0, 1.5D, 0);

        if (!canPlaceBlock(hand2.getBlock())) {
            return false;
        }
        new TempBlock(hand2.getBlock(), Material.STATIONARY_LAVA, (byte) 8);
        blocks.add(hand2.getBlock());

        for (int j = 0; j <= strength; j++) {
            Location block = hand2.clone().toVector().add(player.getLocation().clone().getDirection().multiply(j)).
                    toLocation(player.getWorld());

            if (!canPlaceBlock(block.getBlock())) {
                if (obbyArms && block.getBlock().getType().equals(Material.OBSIDIAN)) {
                    continue;
                } else {
                    return false;
                }
            }

            if (j >= 1 && obbyArms) {
                new TempBlock(block.getBlock(), Material.OBSIDIAN, (byte) 0);
                blocks.add(block.getBlock());
                continue;
            }

            new TempBlock(block.getBlock(), Material.STATIONARY_LAVA, (byte) 8);
            blocks.add(block.getBlock());
        }
        return true;
    }

    /**
     * Used only to compare which block the near hand falls in, 0.4 blocks out and 1.5 up.
     */
    private Location getRightHandPos() {
        return GeneralMethods.getRightSide(player.getLocation(), 0.4D).add(0D, 1.5D, 0D);
    }

    private Location getLeftHandPos() {
        return GeneralMethods.getLeftSide(player.getLocation(), 0.4D).add(0D, 1.5D, 0D);
    }


    @Override
    public void handleCollision(Collision collision) {
        super.handleCollision(collision);
    }

    @Override
    public long getCooldown() {
        return cooldown;
    }

    @Override
    public Location getLocation() {
        return player.getLocation();
    }

    @Override
    public String getName() {
        return "LavaArms";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }

    @Override
    public boolean isSneakAbility() {
        return false;
    }

    @Override
    public void progress() {
        // Losing the ability to bend ends the ability the same way as running out of time,
        // cooldown included.
        if (!bPlayer.canBend(this)) {
            remove();
            bPlayer.addCooldown(this);
            return;
        }

        // For example, with the default duration the arms last until 60000 ms after start.
        if (System.currentTimeMillis() > getStartTime() + duration) {
            remove();
            bPlayer.addCooldown(this);
            return;
        }

        // Reverting before redrawing keeps one set of arm blocks in the world at a time; old
        // positions would otherwise stay lava as the player moves.
        for (Block b : blocks) {
            TempBlock.revertBlock(b, Material.AIR);
        }
        blocks.clear();

        // Return values are ignored, so an arm that hits an obstacle is simply drawn short this
        // tick.
        displayLeftArm();
        displayRightArm();
    }

    @Override
    public String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void load() {
        // Registers this instance as the listener; its handlers find each player's running
        // instance through getClass().
        Bukkit.getPluginManager().registerEvents(this, ProjectKorra.plugin);

        // Defaults are written only where the keys are missing, saved, and then read back, so
        // edited config values win.
        ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.LavaArms.Cooldown", cooldown);
        ConfigManager.defaultConfig.get().addDefault("ExtraAbilities.ExampleDev.LavaArms.Duration", duration);
        ConfigManager.defaultConfig.save();
        cooldown = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.ExampleDev.LavaArms.Cooldown");
        duration = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.ExampleDev.LavaArms.Duration");

        ProjectKorra.plugin.getLogger().log(Level.INFO, getName() + " v" +
                getVersion() + " by " + getAuthor() + " loaded!");

        ProjectKorra.plugin.getLogger().log(Level.INFO, "Happy April Fools!");
    }

    @Override
    public void remove() {
        // Arm blocks are reverted here as well, so ending early from any path leaves no lava
        // behind.
        super.remove();

        for (Block b : blocks) {
            TempBlock.revertBlock(b, Material.AIR);
        }

        blocks.clear();
        damagedBlocks.clear();
    }

    @Override
    public void stop() {

    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        // The event fires both when sneak is pressed and when it is released; the constructor's
        // hasAbility check stops either one from starting a second copy.
        if (event.isCancelled()) return;

        BendingPlayer bPlayer = BendingPlayer.getBendingPlayer(event.getPlayer());

        if (bPlayer != null) {
            if (bPlayer.canBend(this)) {
                new LavaArms(event.getPlayer());
            }
        }

    }

    @EventHandler
    public void onSwing(PlayerAnimationEvent event) {
        if (event.isCancelled()) return;

        // Only a player with an active instance is affected; the change shows on that instance's
        // next redraw.
        if (CoreAbility.getAbility(event.getPlayer(), getClass()) != null) {
            CoreAbility.getAbility(event.getPlayer(), getClass()).toggleObbyArms();
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.isCancelled()) return;

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // Only lava and fire damage are considered; every other cause passes through unchanged.
        if (event.getCause() == EntityDamageEvent.DamageCause.LAVA || event.getCause() == EntityDamageEvent.DamageCause.FIRE) {
            if (CoreAbility.getAbility((Player)event.getEntity(), getClass()) != null) {
                Player p = (Player)event.getEntity();

                LavaArms arms = CoreAbility.getAbility((Player)event.getEntity(), getClass());
                boolean isInArms = false;

                // Scans 45 offsets around the player for arm lava and any other lava or fire.
                for (int x = -1; x <= 1; x++) {
                    for (int y = -2; y <= 2; y++) {
                        for (int z = -1; z <= 1; z++) {
                            // x / 2D and z / 2D reach half a block to each side, and y / 2 + 1 gives
                            // 0, 1, 1, 1, 2: the blocks the player stands in and touches, from the
                            // feet upward; some are checked more than once.
                            Block b = p.getLocation().clone().add(x / 2D, y / 2 + 1, z / 2D).getBlock();

                            //Check through all blocks of the player for the arms
                            if (b.getType() == Material.STATIONARY_LAVA && arms.blocks.contains(b)) {
                                isInArms = true;
                            } else if (b.getType() == Material.STATIONARY_LAVA || b.getType() == Material.LAVA || b.getType() == Material.FIRE) {
                                // Lava or fire that is not part of the arms, including flowing
                                // lava, ends the check without cancelling, so ordinary lava still
                                // hurts.
                                return;
                            }
                        }
                    }
                }


                // Damage is cancelled only when arm lava was found and nothing else was.
                if (isInArms) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onIgnite(EntityCombustEvent event) {
        if (event.isCancelled()) return;

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // Same rule as onDamage, applied to catching fire, with no check of the cause.
        if (CoreAbility.getAbility((Player)event.getEntity(), getClass()) != null) {
            Player p = (Player)event.getEntity();

            LavaArms arms = CoreAbility.getAbility((Player)event.getEntity(), getClass());
            boolean isInArms = false;

            for (int x = -1; x <= 1; x++) {
                for (int y = -2; y <= 2; y++) {
                    for (int z = -1; z <= 1; z++) {
                        // Same scan as in onDamage: half a block to each side, heights 0 to 2.
                        Block b = p.getLocation().clone().add(x / 2D, y / 2 + 1, z / 2D).getBlock();

                        //Check through all blocks of the player for the arms
                        if (b.getType() == Material.STATIONARY_LAVA && arms.blocks.contains(b)) {
                            isInArms = true;
                        } else if (b.getType() == Material.STATIONARY_LAVA || b.getType() == Material.LAVA || b.getType() == Material.FIRE) {
                            return;
                        }
                    }
                }
            }


            // Ignition is stopped only when the player touches arm lava and no other lava or fire.
            if (isInArms) {
                event.setCancelled(true);
            }
        }
    }
}
