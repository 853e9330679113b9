/*
 * Sinks an earthbender into a two-block hole dug beneath their feet and later lifts them back out.
 * The constructor checks the player and the ground, digs the hole and starts the cooldown.
 * progress runs every tick and holds the player down while they sneak. It calls popUp when shift
 * is released, the time limit passes, or the player leaves, dies or stands in build-protected
 * land. popUp gives the temporary air blocks a revert time so the ground closes again.
 */
package me.solratix.korra.burrow;

import com.projectkorra.projectkorra.BendingPlayer;
import com.projectkorra.projectkorra.GeneralMethods;
import com.projectkorra.projectkorra.ability.StockAbility;
import com.projectkorra.projectkorra.ability.api.AddonAbility;
import com.projectkorra.projectkorra.configuration.ConfigManager;
import com.projectkorra.projectkorra.earthbending.EarthMethods;
import com.projectkorra.projectkorra.util.TempBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Burrow extends AddonAbility {



    /**
     * Both values are in milliseconds, read at construction and read again by reloadVariables.
     * MaxDuration caps how long the player may stay underground.
     */
    private long _cooldown = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.solratix.Burrow.Cooldown");
    private long _maxDuration = ConfigManager.defaultConfig.get().getLong("ExtraAbilities.solratix.Burrow.MaxDuration");
    private Player _player;
    private Location _orgLoc;
    /**
     * These are the two blocks turned to air by digHole, and popUp schedules both to revert.
     */
    private TempBlock topBlock,bottomBlock;
    private boolean inGround = false;

    private long startTime;

    /**
     * Returns early without registering an instance if the player is null, Burrow is on cooldown,
     * or either of the two blocks below the feet is not earthbendable. Both blocks must be
     * bendable because both become the hole.
     */
    public Burrow(Player player) {
        if(player == null)
            return;
        BendingPlayer bendingPlayer = GeneralMethods.getBendingPlayer(player.getName());
        if(bendingPlayer.isOnCooldown("Burrow")) return;
        if(!EarthMethods.isEarthbendable(player.getLocation().subtract(0, 1, 0).getBlock().getType()) ||
                !EarthMethods.isEarthbendable(player.getLocation().subtract(0,2,0).getBlock().getType()))
            return;
        _player = player;
        // This point is one block down, inside the block the player stands on, and digHole centers
        // the hole on it.
        _orgLoc = player.getLocation().subtract(0, 1, 0);
        this.startTime = System.currentTimeMillis();

        //Reload Variables
        this.reloadVariables();

        //put instance
        putInstance(player, this);

        // The hole is dug after registration, and the cooldown starts only once the hole exists.
        digHole();

        bendingPlayer.addCooldown("Burrow", _cooldown);

    }



    @Override
    public boolean progress() {
        //check player
        if (!_player.isOnline() || _player.isDead()) {
            // Leaving, dying or being in land protected for Collapse ends the ability at once and
            // stops further progress.
            popUp();
            this.remove();
            return false;
        } else if (GeneralMethods.isRegionProtectedFromBuild(this.getPlayer(), "Collapse", _player.getLocation())){
            popUp();
            this.remove();
            return false;
        }

        // While shift is held, a small downward velocity keeps the player pinned in the hole.
        if(_player.isSneaking() && inGround)
            _player.setVelocity(new Vector(0,-0.3,0));

        // Releasing shift lets the player jump out before the time limit.
        if(!_player.isSneaking() && inGround) {
            popUp();
            remove();
        }

        // Clears any Collapse instance registered for this player while Burrow is running.
        if(getInstances(StockAbility.Collapse).contains(_player))
            getInstances(StockAbility.Collapse).remove(_player);

        // For example, with a start at t=0 and MaxDuration 5000, the player is pushed out on the
        // first tick after t=5000.
        if (System.currentTimeMillis() > startTime + _maxDuration) {
            popUp();
            remove();
        }

        return true;
    }

    /**
     * Location.subtract changes center in place, so after the bottom block is taken, center points
     * at the lower hole block. The player keeps their facing and is teleported to that block's
     * middle, which fills the two-block hole.
     */
    public void digHole() {
        Location center = getCenter(_orgLoc);
        topBlock = new TempBlock(center.getBlock(), Material.AIR, (byte)0);
        bottomBlock = new TempBlock(center.subtract(0,1,0).getBlock(), Material.AIR, (byte)0);
        center.setYaw( _player.getLocation().getYaw());
        center.setPitch( _player.getLocation().getPitch());
        _player.teleport(center);
        inGround = true;
        EarthMethods.playEarthbendingSound(center);
    }

    /**
     * Pushes the player upward and sets both air blocks to revert 500 ms later.
     */
    public void popUp() {
        _player.setVelocity(new Vector(0,1,0));
        EarthMethods.playEarthbendingSound(_player.getLocation());
        // Both air blocks are restored half a second after the upward push, once the player is out.
        topBlock.setRevertTime(500L);
        bottomBlock.setRevertTime(500L);
    }

    public void reloadVariables() {
        this._cooldown = config.get().getLong("ExtraAbilities.solratix.Burrow.Cooldown");
        this._maxDuration = config.get().getLong("ExtraAbilities.solratix.Burrow.MaxDuration");
    }

    /**
     * For example, a location in block (10, 63, -4) gives (10.5, 63.5, -3.5).
     */
    public Location getCenter(Location loc) {
        return new Location(loc.getWorld(), getCoord(loc.getBlockX()), getCoord(loc.getBlockY()), getCoord(loc.getBlockZ()));
    }

    private double getCoord(int blockCoord) {
        double coord = blockCoord;
        // block coordinates are floored, so the center is always half a block up
        coord += .5;
        return coord;
    }


}
