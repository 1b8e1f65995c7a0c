// Stand-in for Bukkit's Material: the materials of the default rewards.
package org.bukkit;

public enum Material {
    IRON_INGOT, GOLD_INGOT, EMERALD, DIAMOND, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK;

    /** The material of this exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
