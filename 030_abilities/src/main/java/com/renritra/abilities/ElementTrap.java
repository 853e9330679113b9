/*
 * Implements a sneak-held avatar ability that locks onto a living entity in front of the caster
 * and builds an elemental trap around it in stages. The constructor picks the first living entity
 * found along the caster's view and records its id in the static heldEntities set. After that,
 * progress runs each tick and moves one projectile (travelLoc) toward the target's eyes. Each
 * arrival raises stage by one, up to 5, and adds an orbiting ring while stronger slowness and jump
 * effects hold the target. Releasing sneak before stage 5 ends the ability. At stage 5 the caster
 * steers the target with the cursor, and throwTarget either throws it or, after a full sneak
 * charge, crushes it.
 */
package com.renritra.abilities;

import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AddonAbility;
import com.projectkorra.projectkorra.ability.AirAbility;
import com.projectkorra.projectkorra.ability.AvatarAbility;
import com.projectkorra.projectkorra.util.DamageHandler;
import com.projectkorra.projectkorra.util.Flight;
import com.projectkorra.projectkorra.util.ParticleEffect;

import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class ElementTrap extends AvatarAbility implements AddonAbility {

    /**
     * Milliseconds the caster must keep sneaking in stage 0 before the first projectile leaves
     * their eyes.
     */
    public static long chargeDuration = 4000L;
    /**
     * Number of one-block steps the constructor scans along the caster's view when searching for a
     * target.
     */
    public static int range = 8;
    /**
     * Speed of the initial throw velocity set by throwTarget.
     */
    public double power = 0.2;
    /**
     * Milliseconds a fresh sneak press must be held at stage 5 before the rainbow shows and
     * throwTarget crushes instead of throwing.
     */
    public long crushChargeTime = 2000;

    /**
     * Static, so it holds the ids of targets held by every running instance; each instance adds
     * its target on start and removes it in remove.
     */
    public static Set<Integer> heldEntities = new HashSet<>();

    /**
     * Runs 0 to 5; each projectile arrival adds one, and stages 1 to 4 each add a ring in
     * playParticles.
     */
    public byte stage = 0;
    public long stageStart = 0;

    /**
     * Position of the projectile in flight, or null while none is travelling; progress launches a
     * new one only when this is null.
     */
    public Location travelLoc = null;

    /**
     * Grows by 40 on every playParticles call and is never reset, so the vertical ring turns 40
     * degrees each tick.
     */
    public double yaw;

    public LivingEntity target;
    /**
     * Set by a throw and cleared once sneak is released at stage 5; while set, cursor pulling is
     * disabled.
     */
    public boolean thrown = false;
    public boolean beingThrown = false;
    public byte throwTick = 0;
    public Vector throwVec;

    /**
     * Created with a fixed seed, so every cast draws the same sequence of particle choices and
     * damage ticks.
     */
    public Random random;

    /**
     * Added to angles as radians, not degrees, in the stage 2 to 4 rings; it rises by two per
     * playParticles call and wraps at 360.
     */
    public int rotation;

    private float currPitch;
    private float currYaw;
    /**
     * Caster's sneak state as of the previous stage 5 tick. It starts true because the ability
     * begins while sneaking, so the first tick sees no new press.
     */
    public boolean sneaking = true;
    /**
     * Time of the current sneak press at stage 5, or -1 when no crush charge is running.
     */
    public long sneakStart = -1;

    public int particleCounter = 0;

    /**
     * Starts the ability only if a target is found, so start() and the heldEntities entry happen
     * together; with no entity in range the instance never starts.
     */
    public ElementTrap(Player player) {
        super(player);


        if (!this.bPlayer.canBend(this)) return;

        // Steps i from 0 to 7 blocks out along the caster's view, so the nearest entity along the
        // line is taken first.
        for (int i = 0; i < range; i++) {

            Location loc = GeneralMethods.getTargetedLocation(player, i, this.getTransparentMaterial());

            Collection<Entity> collidedEntities = GeneralMethods.getEntitiesAroundPoint(loc, 1.5);
            for (Entity entity : collidedEntities) {
                // Excludes the caster, who is within 1.5 of the first few sample points.
                if (entity instanceof LivingEntity && entity.getEntityId() != player.getEntityId()) {
                    this.target = (LivingEntity) entity;
                    break;
                }
            }

            if (this.target != null) break;
        }

        if (this.target != null) {
            // Fixed seed, so the random particle and damage choices repeat identically on each
            // cast.
            random = new Random("ExampleAuthor likes to code".hashCode());
            currPitch = player.getLocation().getPitch();
            currYaw = player.getLocation().getYaw();
            this.travelLoc = null;
            this.heldEntities.add(this.target.getEntityId());
            this.start();
        }
    }

    /**
     * Draws the rings added by each completed stage around a point half the target's size above
     * its feet: the stage 1 vertical spell-particle ring, the stage 2 flame ring, and tilted
     * colored rings at stages 3 and 4.
     */
    private void playParticles() {
        double size = calculateSize(target);
        Location baseLoc = target.getLocation().clone().add(0, size / 2, 0);

        Location fakeLoc = baseLoc.clone();
        fakeLoc.setPitch(0);
        // Zero pitch keeps direction horizontal, so the ring below stands upright and turns about
        // the vertical axis as yaw grows.
        fakeLoc.setYaw((float)(yaw += 40));

        Vector direction = fakeLoc.getDirection();


        if (stage >= 1) {
            // j runs from -180 to 180 inclusive in 45-degree steps, 9 points with both ends on the
            // same spot; cos scales the horizontal offset and sin the vertical one, tracing a
            // circle of radius size.
            for (double j = -180; j <= 180; j += 45) {
                Location tempLoc = fakeLoc.clone();
                Vector newDir = direction.clone().multiply(size * Math.cos(Math.toRadians(j)));


                tempLoc.add(newDir);
                tempLoc.setY(tempLoc.getY() + size * Math.sin(Math.toRadians(j)));


                // About one point in 30 uses the colored MOB_SPELL effect; the rest use the
                // ambient one.
                if (random.nextInt(30) == 0) {
                    ParticleEffect.MOB_SPELL.display(255, 255, 255, 0.003F, 0, tempLoc, 257);
                } else {
                    ParticleEffect.MOB_SPELL_AMBIENT.display(tempLoc, 0, 0, 0, 0, 1);
                }
            }
        }

        rotation++;

        if (stage >= 2) {
            // 9 points 40 degrees apart on a horizontal circle of radius size, shifted by rotation
            // so the flame ring spins.
            for (int i = -180; i < 180; i += 40) {
                double angle = i * Math.PI / 180;
                double x = size * Math.cos(angle + this.rotation);
                double z = size * Math.sin(angle + this.rotation);

                Location loc = baseLoc.clone();
                loc.add(x, 0, z);

                ParticleEffect.FLAME.display(loc, 0, 0, 0, 0, 1);
            }
        }

        rotation++;

        Location location = baseLoc.clone();


        location.setPitch(currPitch);
        location.setYaw(currYaw);

        // 12 points per ring; the loop runs at all only from stage 3, and the brown mirror ring
        // joins it at stage 4.
        for (int i = -180; i < 180 && stage >= 3; i += 30) {

            double angle = i * Math.PI / 180;

            double xRotation = 126d * Math.PI / 180;

            // Starts as a circle in the X-Y plane. v and v1 are then tilted by +126 and -126
            // degrees about X, so the two rings cross each other.
            Vector v = new Vector(Math.cos(angle + rotation), Math.sin(angle + rotation), 0).multiply(size);
            Vector v1 = v.clone();

            rotateAroundAxisX(v, xRotation);

            // The rotate helpers change the vector in place, so their return values need not be
            // kept; this turns the ring by the stored caster yaw converted to radians, minus
            // 1.575.
            rotateAroundAxisY(v, -(location.getYaw() * Math.PI / 180 - 1.575));

            rotateAroundAxisX(v1, -xRotation);

            rotateAroundAxisY(v1, -(location.getYaw() * Math.PI / 180  - 1.575));


            if (stage >= 3) {
                GeneralMethods.displayColoredParticle(location.clone().add(v), "06C1FF");
            }


            if (stage >= 4) {
                GeneralMethods.displayColoredParticle(location.clone().add(v1), "754719");
            }
        }

        // Resets rotation only once it reaches 360, so the radian offsets wrap unevenly.
        if (rotation >= 360) rotation = 0;

    }

    /**
     * Rotates v about the X axis in place and returns the same vector; for example (0,1,0) turned
     * by 90 degrees becomes (0,0,1).
     */
    private Vector rotateAroundAxisX(Vector v, double angle) {
        double y, z, cos, sin;

        cos = Math.cos(angle);

        sin = Math.sin(angle);

        y = v.getY() * cos - v.getZ() * sin;

        z = v.getY() * sin + v.getZ() * cos;

        return v.setY(y).setZ(z);

    }


    /**
     * Rotates v about the Y axis in place; for example (1,0,0) turned by 90 degrees becomes
     * (0,0,-1).
     */
    private Vector rotateAroundAxisY(Vector v, double angle) {
        double x, z, cos, sin;

        cos = Math.cos(angle);

        sin = Math.sin(angle);

        x = v.getX() * cos + v.getZ() * sin;

        z = v.getX() * -sin + v.getZ() * cos;

        return v.setX(x).setZ(z);

    }

    @Override
    public long getCooldown() {
        return 60000;
    }

    @Override
    public Location getLocation() {
        // Falls back to the caster's location when there is no target.
        return target != null ? target.getLocation() : player.getLocation();
    }

    @Override
    public String getName() {
        return "ElementTrap";
    }

    @Override
    public boolean isHarmlessAbility() {
        return false;
    }

    @Override
    public boolean isSneakAbility() {
        return true;
    }

    /**
     * Runs once per tick. It ends the ability when the caster can't bend, the target is gone or
     * dead, the target is in another world, or it is more than 25 blocks away; otherwise it runs
     * the branch for the current stage and then moves any projectile.
     */
    @Override
    public void progress() {

        if (!bPlayer.canBendIgnoreCooldowns(this)) {
            this.remove();
            return;
        }

        if (this.target != null && !this.target.isDead()) {
            if (!target.getWorld().equals(this.player.getWorld())) {
                this.remove();
                return;
            }

            if (target.getLocation().distance(player.getLocation()) > 25) {
                this.remove();
                return;
            }

            if (stage == 0) {
                if (!player.isSneaking()) {
                    this.remove();
                    return;
                }

                // The first projectile launches only once chargeDuration has passed since start;
                // until then a ring of 36 particles marks the target at half its size in height.
                if (travelLoc == null && getStartTime() + chargeDuration < System.currentTimeMillis()) {
                    travelLoc = player.getEyeLocation();
                } else if (travelLoc == null) {
                    for (int i = -180; i < 180; i += 10) {
                        double radius = calculateSize(target) / 2;
                        Location baseLoc = target.getLocation().clone().add(0, radius, 0);

                        double x = Math.cos(Math.toRadians(i)) * radius;
                        double z = Math.sin(Math.toRadians(i)) * radius;

                        GeneralMethods.displayColoredParticle(baseLoc.add(x, 0, z), "F7F2F6");
                    }
                }
            } else if (stage < 5) {
                // Each later projectile waits one second after the previous arrival, measured from
                // stageStart.
                if (travelLoc == null && stageStart + 1000 < System.currentTimeMillis()) {
                    travelLoc = player.getEyeLocation();
                }

                playParticles();

                if (!player.isSneaking()) {
                    this.remove();
                    return;
                }
            } else if (stage == 5) {

                // Cursor point six blocks along the caster's view, toward which the target is
                // steered.
                Location location = GeneralMethods.getTargetedLocation(player, 6, this.getTransparentMaterial());

                playParticles();


                // A new sneak press is detected as sneaking now but not on the previous tick, and
                // that press starts the crush charge.
                if (!sneaking && player.isSneaking()) {
                    sneakStart = System.currentTimeMillis();
                }


                // The rainbow shows only while this same press is still held past crushChargeTime,
                // the same condition that makes throwTarget crush.
                if (sneakStart > -1 && player.isSneaking() && sneakStart + crushChargeTime < System.currentTimeMillis()) {
                    playRainbowParticles();
                }

                if (!player.isSneaking() && thrown) {
                    thrown = false;
                }

                if (beingThrown) {
                    if (throwTick < 20) {
                        throwTick++;

                        // Vector.multiply changes throwVec itself, so the decay compounds: with
                        // power 0.2 the speed goes 0.19 after tick 1, then 0.171, and reaches zero
                        // at tick 20.
                        Vector vec = throwVec.multiply((1 - (((double)throwTick / 20))));
                        target.setVelocity(vec);
                    } else {
                        target.setVelocity(new Vector(0, 0, 0));
                        beingThrown = false;
                    }
                } else {

                    // Control only applies while the cursor point is within 5 blocks of the
                    // target; otherwise, and once the target is within 1.5, it is held still.
                    if (location.distance(target.getLocation()) < 5) {
                        if (location.distance(target.getLocation()) > 1.5 && player.isSneaking() && !thrown) {
                            double dx = location.getX() - target.getLocation().getX();
                            double dy = location.getY() - target.getLocation().getY();
                            double dz = location.getZ() - target.getLocation().getZ();

                            Vector vector = new Vector(dx, dy, dz);


                            // Pulls the target toward the cursor point at a speed of 0.5.
                            target.setVelocity(vector.normalize().multiply(0.5));

                            // Moving the target cancels any crush charge, so a crush needs the
                            // target held still.
                            sneakStart = -1;

                            if (beingThrown) {
                                beingThrown = false;
                                throwTick = 0;
                            }

                        } else {
                            target.setVelocity(new Vector(0, 0, 0));
                        }

                        // While sneaking, the stored facing follows the caster, so the stage 3 and
                        // 4 rings turn with their view.
                        if (player.isSneaking()) {
                            currPitch = player.getLocation().getPitch();
                            currYaw = player.getLocation().getYaw();
                        }
                    } else {
                        target.setVelocity(new Vector(0, 0, 0));
                    }
                }


                // Updated after the edge check above, so that check compares against the previous
                // tick.
                if ((sneaking && !player.isSneaking()) || (!sneaking && player.isSneaking()))
                sneaking = !sneaking;

            }

            if (travelLoc != null) {
                // The projectile moves 0.4 blocks per tick toward the target's eyes.
                Vector vec = GeneralMethods.getDirection(travelLoc, target.getEyeLocation());
                vec.normalize().multiply(0.4);
                travelLoc.add(vec);

                playMovingEffect();

                // Arrival means within 0.6 blocks (0.36 squared); travelLoc becomes null so the
                // next branch launches a new projectile after its delay.
                if (travelLoc.distanceSquared(target.getEyeLocation()) < 0.36) {
                    travelLoc = null;
                    stage++;
                    stageStart = System.currentTimeMillis();

                    // A player target is given a Flight on reaching stage 5 while it is held.
                    if (stage == 5 && target instanceof Player) {
                        new Flight((Player)target);
                    }
                }
            }


            if (stage > 0) {
                // 100-tick effects refreshed every tick: slowness amplifier equals stage, and jump
                // amplifier is the negative stage.
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, stage, true, false));
                target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100, -stage, true, false));

                // On about one tick in seven, every other living entity within the target's size
                // plus 0.5, except the caster, takes stage times 1.5 damage.
                if (random.nextInt(7) == 0) {
                    Collection<Entity> entities = GeneralMethods.getEntitiesAroundPoint(target.getLocation(), calculateSize(target) + 0.5);

                    for (Entity e : entities) {
                        if (e instanceof LivingEntity && e.getEntityId() != target.getEntityId() && e.getEntityId() != player.getEntityId()) {
                            DamageHandler.damageEntity(e, stage * 1.5, this);

                            // The normalized (0,0.5,0) is (0,1,0), so the push adds 0.2 times
                            // (stage+1) upward to the direction away from the target, 1.2 at stage
                            // 5.
                            e.setVelocity(GeneralMethods.getDirection(this.target.getLocation(), e.getLocation()).add(new Vector(0, 0.5, 0).normalize().multiply(0.2 * (stage + 1))));
                        }
                    }


                }
            }
        } else {
            this.remove();
        }

    }

    private void playRainbowParticles() {
        // The two points circle the caster in opposite directions, 10 degrees per call, starting
        // from the caster's yaw plus 90; for example counter 3 and yaw 0 give angles 120 and 240.
        int angle = (int)(((particleCounter * 10) % 360) + player.getLocation().getYaw() + 90);
        int angle2 = 360 - (int) ((particleCounter * 10 % 360) + player.getLocation().getYaw() + 90);

        if (angle >= 360) angle -= 360;
        if (angle2 >= 360) angle2 -= 360;
        else if (angle2 < 0) angle2 += 360;

        String[] colors = new String[]{"FF0000", "FFAA00", "FFFF00", "AAFF00", "00FF00", "00FFAA", "00FFFF", "00AAFF", "0000FF"};

        // Cycles through the 9 colors, one step per call.
        String color = colors[particleCounter % colors.length];

        double size = 0.9;

        double x = Math.cos(Math.toRadians(angle)) * size;
        double z = Math.sin(Math.toRadians(angle)) * size;


        GeneralMethods.displayColoredParticle(player.getLocation().clone().add(x, 1, z), color);


        x = Math.cos(Math.toRadians(angle2)) * size;
        double y = particleCounter % 18 / 18 - 0.5;
        z = Math.sin(Math.toRadians(angle2)) * size;

        GeneralMethods.displayColoredParticle(player.getLocation().clone().add(x, 1, z), color);


        particleCounter++;
    }

    /**
     * Draws the travelling projectile in the look of the stage it is about to complete: air for
     * stage 0, flame for 1, blue dust for 2, brown dust for 3.
     */
    private void playMovingEffect() {
        if (stage == 1) {
            ParticleEffect.FLAME.display(0.3F, 0.3F, 0.3F, 0.01F, 5, travelLoc, 70);
        } else if (stage == 2) {

            for (int i = 0; i < 5; i++) {
                float x = (float)(random.nextFloat() * 0.6 - 0.3);
                float y = (float)(random.nextFloat() * 0.6 - 0.3);
                float z = (float)(random.nextFloat() * 0.6 - 0.3);
                GeneralMethods.displayColoredParticle(travelLoc.clone().add(x, y, z), "06C1FF");
            }

        } else if (stage == 3) {

            for (int i = 0; i < 5; i++) {
                float x = (float)(random.nextFloat() * 0.6 - 0.3);
                float y = (float)(random.nextFloat() * 0.6 - 0.3);
                float z = (float)(random.nextFloat() * 0.6 - 0.3);
                GeneralMethods.displayColoredParticle(travelLoc.clone().add(x, y, z), "754719");
            }


        } else if (stage == 0) {
            AirAbility.playAirbendingParticles(travelLoc, 5, 0.3F, 0.3F, 0.3F);
        }
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getVersion() {
        return "1.0 Build 8";
    }

    @Override
    public void load() {
        // Registers an ElementTrapListener with the ProjectKorra plugin when the addon loads.
        Bukkit.getPluginManager().registerEvents(new ElementTrapListener(), ProjectKorra.plugin);
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean requireAvatar() {
        return false;
    }

    @Override
    public void remove() {
        // Drops the target id from the shared set so other code no longer counts it as held.
        super.remove();
        if (this.target != null)
        this.heldEntities.remove(this.target.getEntityId());
    }

    /**
     * A throw starts the 20-tick decaying velocity run in progress, and the crush branch leaves
     * the ability running.
     */
    public void throwTarget() {
        // Not sneaking, or no sneak press held still for crushChargeTime, throws; a full charge crushes
        // instead and is the only place the cooldown is added.
        if (!this.player.isSneaking() || this.sneakStart == -1 || this.sneakStart + this.crushChargeTime >= System.currentTimeMillis()) {
            thrown = true;
            beingThrown = true;
            throwTick = 0;
            // Opposite the caster's facing, scaled by power.
            throwVec = player.getLocation().getDirection().clone().normalize().multiply(-power);

            target.setVelocity(throwVec);
        } else {
            ParticleEffect.SMOKE_LARGE.display(0.3F, 0.3F, 0.3F, 1, 5, target.getLocation(), 50);
            DamageHandler.damageEntity(target, 20, this);
            bPlayer.addCooldown(this);

        }
    }

    public boolean isThrown() {
        return thrown;
    }

    public double calculateSize(LivingEntity entity) {
        // Half the distance from feet to eyes plus 0.8; eyes 1.6 above the feet give 1.6.
        return (entity.getEyeLocation().distance(entity.getLocation()) / 2) + 0.8;
    }

    @Override
    public String getDescription() {
        return "Created by SecondAuthor and ExampleAuthor:\n" +
                getElement().getColor() + "Hold shift at a mob, and particles will show up, diagonally orbiting the mob. " +
                "You will then begin to shoot elements, reigning from Air, Fire, Water and Earth. There is a delay for each element. " +
                "Afterwards, they will be encased in an Elemental Sphere. You can either control them using your cursor " +
                "and they will move to that direction. Or, you can hold shift until a rainbow particle appears, and left click, and they will guarantee succumb to the elements. " +
                "You can additionally press left click to pull them towards you.";
    }
}
