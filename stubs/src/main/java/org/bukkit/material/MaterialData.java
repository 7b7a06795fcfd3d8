// Stand-in for the Bukkit API.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {

    private final Material type;

    public MaterialData(Material type) {
        this.type = type;
    }

    /**
     * Bukkit also copies the data byte into the new stack, but this stub passes only the type and
     * amount.
     */
    public ItemStack toItemStack(int amount) {
        return new ItemStack(type, amount);
    }
}
