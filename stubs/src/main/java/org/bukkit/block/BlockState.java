// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Bukkit's BlockState is an interface, but this stub is a class that holds only a material.
 */
public class BlockState {

    private final Material type;

    public BlockState(Material type) {
        this.type = type;
    }

    public MaterialData getData() {
        return new MaterialData(type);
    }
}
