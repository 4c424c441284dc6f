// Stand-in for Bukkit's Material (see README): the materials FluxFish and its config use.
package org.bukkit;

public enum Material {
    AIR, ANVIL, ARROW, BLUE_STAINED_GLASS_PANE, CHEST, COD, COD_BUCKET(1), CYAN_STAINED_GLASS_PANE,
    EXPERIENCE_BOTTLE, FISHING_ROD(1), GOLD_BLOCK, NETHER_STAR, PLAYER_HEAD, PRISMARINE_CRYSTALS, PUFFERFISH,
    SALMON, STONE, TROPICAL_FISH;

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** The material of that name, in any case, or null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
