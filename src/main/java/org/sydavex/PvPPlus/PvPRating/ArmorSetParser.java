package org.sydavex.PvPPlus.PvPRating;

/**
 * A utility class used for parsing the Enumerated {@link ArmorSet}
 * and constructing the int values of the Materials in the item set.
 *
 * @see ArmorSet
 */
public class ArmorSetParser {
    /**
     * Parses a enumeration specifying the kind of set, and constructs
     * the corresponding set, returned in a int[4] (head, chest, legs, feet)
     *
     * @param set {@link ArmorSet} enumerator specifying which armor set to construct
     * @return int[] 4 element array containing the type of the armor for head, chest, legs and feet
     * @see ArmorSet
     */
    public static int[] parseStandardSet(ArmorSet set) {
        // Every array holds four ids in head, chest, legs, feet order, and grantArmorSet reads
        // indexes 0 to 3 by that position. A null set throws NullPointerException here.
        switch (set) {
            case DIAMOND_SET:
                return new int[]{310, 311, 312, 313};
            case IRON_SET:
                return new int[]{306, 307, 308, 309};
            case GOLD_SET:
                return new int[]{314, 315, 316, 317};
            case LEATHER_SET:
                return new int[]{298, 299, 300, 301};
            case CHAINMAIL_SET:
                return new int[]{302, 303, 304, 305};
        }
        // Reached only by a constant with no case above.
        return null;
    }


}
