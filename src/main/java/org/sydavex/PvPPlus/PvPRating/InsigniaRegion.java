package org.sydavex.PvPPlus.PvPRating;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.sydavex.PvPPlus.util.InsigniaActiveChecker;
import org.sydavex.PvPPlus.util.Region;

/**
 * A utility class which constructs the blocks region for use with
 * the {@link org.sydavex.PvPPlus.PvPBlockListener} class.
 */
public class InsigniaRegion {
    /**
     * Constructs the blocks region
     * @param loc The location of the PvP Death
     * @return A Region object containing the blocks location
     */
    public static Region constructInsigniaRegion(Location loc) {
        // Opposite corners one block out on each axis give a 3x3x3 cube centred on the death
        // point. A death at (10.5, 64, -5) spans (9.5, 63, -6) to (11.5, 65, -4).
        Location loc0 = new Location(loc.getWorld(), loc.getX() + 1, loc.getY() + 1, loc.getZ() + 1);
        Location loc1 = new Location(loc.getWorld(), loc.getX() - 1, loc.getY() - 1, loc.getZ() - 1);
        Region region = new Region(loc0, loc1);
        return region;

    }

    /**
     * Activates the player's {@link InsigniaActiveChecker}
     * @param player the {@link org.bukkit.entity.Player}
     */
    public static void activate(Player player) {
        // A new checker is built on each call, and none is kept by this class.
        InsigniaActiveChecker checker = new InsigniaActiveChecker(player);
        checker.activate();
    }

    /**
     * Deactivates the player's {@link InsigniaActiveChecker}
     * @param player the {@link org.bukkit.entity.Player}
     */
    public static void deactivate(Player player) {
        InsigniaActiveChecker checker = new InsigniaActiveChecker(player);
        checker.deactivate();
    }
}
