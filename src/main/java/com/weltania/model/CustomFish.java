/*
 * One fish type as read from the config, kept as final values that the constructor fixes and the
 * getters only read.
 */
package com.weltania.model;

/**
 * One fish from the config: how it looks, what it is worth and how often it is caught.
 */
public class CustomFish {
    private final String id;
    private final String displayName;
    /**
     * Material name as written in the config, such as COD; the tests expect it to set the type of
     * the withdrawn item.
     */
    private final String material;
    private final int customModelData;
    /**
     * Sale price of a single fish: the tests expect two cod at 2.5 to sell for 5.00.
     */
    private final double price;
    /**
     * Catch weight: in the tests a fish with chance 0 is never caught, and cod with 100 is caught
     * on every roll.
     */
    private final double chance;
    private final int xp;
    private final String rarity;

    public CustomFish(String id, String displayName, String material, int customModelData, double price, double chance, int xp, String rarity) {
        this.id = id;
        this.displayName = displayName;
        this.material = material;
        this.customModelData = customModelData;
        this.price = price;
        this.chance = chance;
        this.xp = xp;
        this.rarity = rarity;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getMaterial() { return material; }
    public int getCustomModelData() { return customModelData; }
    public double getPrice() { return price; }
    public double getChance() { return chance; }
    public int getXp() { return xp; }
    public String getRarity() { return rarity; }
}
