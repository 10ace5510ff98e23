package org.sydavex.PvPPlus.PvPRating;

import org.bukkit.entity.Player;
import org.sydavex.PvPPlus.util.InsigniaActiveChecker;

/**
 * A runnable object that can be loaded into the bukkit schedular
 *
 * @see PvPRating
 */
public class Task implements Runnable {
    private Player p;

    /**
     * The Player passed here is the one whose checker run deactivates.
     */
    public Task(Player p) {
        this.p = p;
    }

    @Override
    public void run() {
        // Runs after the delay set in PvPRating.setupRegion and deactivates through a new checker.
        InsigniaActiveChecker checker = new InsigniaActiveChecker(p);
        checker.deactivate();
    }
}
