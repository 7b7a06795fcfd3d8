// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private final Set<String> permissions;
    private Inventory openInventory;
    private final List<String> messages = new ArrayList<>();

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = Set.copyOf(List.of(permissions));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** A new copy on every call. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw());
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public boolean hasPermission(String permission) {
        // Only the join permissions count; Bukkit also applies operator status and defaults.
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    /**
     * Gives the inventory itself or null; Bukkit returns an InventoryView and never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
