// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    /**
     * Any size works here; Bukkit's createInventory needs a multiple of nine.
     */
    public Inventory(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null || items[slot].getType() == Material.AIR) {
                return slot;
            }
        }
        return -1;
    }
}
