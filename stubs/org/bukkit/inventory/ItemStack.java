// Stand-in for the Bukkit API's ItemStack: type id, amount, durability and data byte.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private final int type;
    private int amount;
    /**
     * Durability is final in this stub, whereas Bukkit's ItemStack also has setDurability.
     */
    private final short durability;
    private final byte data;

    public ItemStack(int type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type) {
        this(type.getId());
    }

    public ItemStack(int type, int amount, short damage) {
        this(type, amount, damage, null);
    }

    public ItemStack(int type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
        this.data = data == null ? 0 : data;
    }

    public int getTypeId() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * Gives a new MaterialData holding only the byte, whereas Bukkit's ties it to the item's type.
     */
    public MaterialData getData() {
        return new MaterialData(data);
    }

    @Override
    public String toString() {
        Material material = Material.getMaterial(type);
        return (material == null ? String.valueOf(type) : material.name()) + " x" + amount;
    }
}
