// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, BLACK_STAINED_GLASS_PANE,
    STONE, DIRT, GRASS_BLOCK, BEDROCK, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE;

    /** The material of that name, or null when there is none. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
