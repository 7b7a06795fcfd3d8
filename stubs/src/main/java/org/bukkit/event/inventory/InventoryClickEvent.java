// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {

    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int rawSlot;
    private boolean cancelled;

    /**
     * Bukkit's event also holds the view, click type and action, which this one omits.
     */
    public InventoryClickEvent(Inventory inventory, Inventory clickedInventory, int rawSlot) {
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.rawSlot = rawSlot;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory clicked in, or null for a click outside it. */
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
