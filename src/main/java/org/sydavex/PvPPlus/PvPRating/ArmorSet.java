package org.sydavex.PvPPlus.PvPRating;

/**
 * An enumeration specifying the type of armor set being used
 * CHAINMAIL_SET indicates chainmail armor set
 * DIAMOND_SET indicates diamond armor set
 * GOLD_SET indicates gold armor set
 * IRON_SET indicates iron armor set
 * LEATHER_SET indicates leather armor set
 * @see ArmorSetParser
 */
public enum ArmorSet {
    /**
     * Order is free: ArmorSetParser matches these constants by name, not by ordinal.
     */
    DIAMOND_SET,
    IRON_SET,
    GOLD_SET,
    LEATHER_SET,
    CHAINMAIL_SET;
}
