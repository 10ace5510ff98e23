// Stand-in for the Bukkit API's Material: AIR and the items that the plug-in and its default
// pvpRewards name, with their Minecraft ids.
package org.bukkit;

public enum Material {
    AIR(0), BOW(261), ARROW(262), DIAMOND(264), IRON_SWORD(267), DIAMOND_SWORD(276),
    IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
    DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
    COOKED_CHICKEN(366);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
