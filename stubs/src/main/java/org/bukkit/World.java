// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public Block getBlockAt(Location location) {
        // Returns a fixed snapshot of the type; a Bukkit Block stays tied to its position.
        return new Block(blocks.getOrDefault(key(location.getX(), location.getY(), location.getZ()), Material.AIR));
    }

    public void setType(double x, double y, double z, Material type) {
        blocks.put(key(x, y, z), type);
    }

    private static List<Integer> key(double x, double y, double z) {
        return List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
