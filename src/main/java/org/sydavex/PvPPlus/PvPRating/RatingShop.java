package org.sydavex.PvPPlus.PvPRating;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.sydavex.PvPPlus.util.RatingWriter;

/**
 * A class which handles the PvP Rating Shop
 * Methods follow the format grantXXXXXX(Player p).
 * <p/>
 * Examples:
 * <ul>
 * <li>{@link #grantFood(Player player)}
 * <li>{@link #grantArrowStack(Player player)}
 * <li>{@link #grantBow(Player player)}
 * <li>{@link #grantDiamondArmorSet(Player player)}
 * etc...
 * whereas stackable items are in the format grantXXXXXXStack(Player p)
 * examples:
 * <ul>
 * <li>{@link #grantArrowStack(Player player)}
 */
public class RatingShop {
    /**
     * Grants 1 diamond
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantDiamond(Player player) {
        // A balance equal to the price is enough. The item is handed out first, and the rating is
        // lowered afterwards by writing a negative change.
        if (RatingWriter.getData(player) >= 5) {
            ItemStack item = new ItemStack(Material.DIAMOND);
            item.setAmount(1);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -5);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A refusal leaves both inventory and rating untouched. The second line points to the
            // command for checking the balance.
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 5 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 iron sword
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantIronSword(Player player) {
        if (RatingWriter.getData(player) >= 8) {
            ItemStack item = new ItemStack(Material.IRON_SWORD);
            item.setAmount(1);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -8);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 8 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 diamond sword
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantDiamondSword(Player player) {
        if (RatingWriter.getData(player) >= 12) {
            ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
            item.setAmount(1);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -12);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 12 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 iron armor set
     *
     * @deprecated Use {@link #grantArmorSet(Player player, int price, ArmorSet set)} instead
     */
    @Deprecated
    public static void grantIronArmorSet(Player player) {
        // Rating comes off in four separate writes of 4, 4, 4 and 3, one after each piece, total
        // 15, the same amount checked here. A failed write leaves the pieces already given and
        // the other writes applied.
        if (RatingWriter.getData(player) >= 15) {
            //helmet
            ItemStack helmet = new ItemStack(Material.IRON_HELMET);
            helmet.setAmount(1);
            player.getInventory().addItem(helmet);
            RatingWriter ph = new RatingWriter(player, -4);
            try {
                ph.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //chestplate
            ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
            chestplate.setAmount(1);
            player.getInventory().addItem(chestplate);
            RatingWriter pc = new RatingWriter(player, -4);
            try {
                pc.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //leggings
            ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
            leggings.setAmount(1);
            player.getInventory().addItem(leggings);
            RatingWriter pl = new RatingWriter(player, -4);
            try {
                pl.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //boots
            ItemStack boots = new ItemStack(Material.IRON_BOOTS);
            boots.setAmount(1);
            player.getInventory().addItem(boots);
            RatingWriter pb = new RatingWriter(player, -3);
            try {
                pb.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The inventory is refreshed once, after all four pieces are added.
            player.updateInventory();
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 15 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 diamond armor set
     *
     * @deprecated Use {@link #grantArmorSet(Player player, int price, ArmorSet set)} instead
     */
    @Deprecated
    public static void grantDiamondArmorSet(Player player) {
        // Four writes of 7, one per piece, total 28, the same amount checked here.
        if (RatingWriter.getData(player) >= 28) {
            //helmet
            ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
            helmet.setAmount(1);
            player.getInventory().addItem(helmet);
            RatingWriter ph = new RatingWriter(player, -7);
            try {
                ph.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //chestplate
            ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
            chestplate.setAmount(1);
            player.getInventory().addItem(chestplate);
            RatingWriter pc = new RatingWriter(player, -7);
            try {
                pc.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //leggings
            ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
            leggings.setAmount(1);
            player.getInventory().addItem(leggings);
            RatingWriter pl = new RatingWriter(player, -7);
            try {
                pl.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //boots
            ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
            boots.setAmount(1);
            player.getInventory().addItem(boots);
            RatingWriter pb = new RatingWriter(player, -7);
            try {
                pb.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.updateInventory();
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 28 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 bow
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantBow(Player player) {
        if (RatingWriter.getData(player) >= 3) {
            ItemStack item = new ItemStack(Material.BOW);
            item.setAmount(1);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -3);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 3 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants 1 stack of arrows
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantArrowStack(Player player) {
        if (RatingWriter.getData(player) >= 5) {
            ItemStack item = new ItemStack(Material.ARROW);
            // A price of 5 buys 64 arrows.
            item.setAmount(64);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -5);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 5 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * grants 1 food
     *
     * @deprecated Use {@link #grantItem(Player player, Material material, int price, int stacksize)} instead.
     */
    @Deprecated
    public static void grantFood(Player player) {
        if (RatingWriter.getData(player) >= 1) {
            ItemStack item = new ItemStack(Material.COOKED_CHICKEN);
            item.setAmount(1);
            player.getInventory().addItem(item);
            player.updateInventory();
            RatingWriter wr = new RatingWriter(player, -1);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have 1 PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Gives an armor set for the corresponding cost
     *
     * @param player The player, used to provide a message when the balance fails
     * @param price  an integer indicating the cost of the set
     * @param set    The armor set to be given
     */
    public static void grantArmorSet(Player player, int price, ArmorSet set) {
        // ArmorSetParser gives ids by slot: 0 head, 1 chest, 2 legs, 3 feet. A set with no case
        // there yields null, so the first index throws once the price is written, before any
        // piece is given.
        if (RatingWriter.getData(player) >= price) {
            // The whole price comes off in one write, before the four pieces are added, unlike the
            // per-piece writes of the deprecated methods. A failed write gives nothing.
            RatingWriter wr = new RatingWriter(player, -price);
            try {
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ItemStack helm = new ItemStack(ArmorSetParser.parseStandardSet(set)[0]);
            helm.setAmount(1);
            player.getInventory().addItem(helm);
            ItemStack chest = new ItemStack(ArmorSetParser.parseStandardSet(set)[1]);
            chest.setAmount(1);
            player.getInventory().addItem(chest);
            ItemStack leg = new ItemStack(ArmorSetParser.parseStandardSet(set)[2]);
            leg.setAmount(1);
            player.getInventory().addItem(leg);
            ItemStack boot = new ItemStack(ArmorSetParser.parseStandardSet(set)[3]);
            boot.setAmount(1);
            player.getInventory().addItem(boot);
            player.updateInventory();
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have " + String.valueOf(price) + " PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }

    /**
     * Grants a player an item for the corresponding cost
     *
     * @param player The player, used to provide a message when the balance fails
     * @param mat    The {@link Material} of the item to be given
     * @param price  an integer indicating the cost of the item
     * @param stack  an int specifying the stack size of the item
     */
    public static void grantItem(Player player, Material mat, int price, int stack) {
        // A balance equal to the price passes. With 12 rating and a price of 12 the purchase goes
        // through and leaves 0.
        if (RatingWriter.getData(player) >= price) {
            // The price is applied as a negative change, so a price of 5 writes -5.
            RatingWriter wr = new RatingWriter(player, -price);
            try {
                // If the write throws, the error is only printed and no item is given.
                wr.writeData();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ItemStack item = new ItemStack(mat);
            // stack is used unchanged as the item count. grantArrowStack matches a call with stack
            // 64 and price 5.
            item.setAmount(stack);
            player.getInventory().addItem(item);
            player.updateInventory();
        } else {
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "you must have " + String.valueOf(price) + " PvP Rating to purchase this.");
            player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Check your PvP Rating with " + ChatColor.YELLOW + "/pvp rating");
        }
    }
}
