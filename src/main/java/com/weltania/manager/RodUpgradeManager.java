/*
 * Holds fishing-rod upgrade rules read from the plugin config and stores each rod's level on the
 * item itself. The table starts empty and loadUpgrades rebuilds it from scratch on each call. Rod
 * levels live in the item's persistent data under a plugin-namespaced key, so they travel with the
 * item.
 */
package com.weltania.manager;

import com.weltania.fluxfish.FluxFish;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class RodUpgradeManager {
    private final FluxFish plugin;
    private final NamespacedKey levelKey;
    private final Map<Integer, RodUpgrade> upgrades = new HashMap<>();

    public RodUpgradeManager(FluxFish plugin) {
        this.plugin = plugin;
        this.levelKey = new NamespacedKey(plugin, "rod_level");
    }

    public void loadUpgrades() {
        upgrades.clear();
        ConfigurationSection sec = plugin.getConfig().getConfigurationSection("rod-upgrades.levels");
        if (sec == null) return;

        // Each key is the level the upgrade leads to; a non-numeric key is logged and skipped
        // while the rest still load, and missing fields fall back to 100 chance, 0 cost, COMMON
        // rarity and 1 item.
        for (String key : sec.getKeys(false)) {
            try {
                int targetLevel = Integer.parseInt(key);
                double chance = sec.getDouble(key + ".chance", 100.0);
                double cost = sec.getDouble(key + ".cost", 0);
                String reqRarity = sec.getString(key + ".req-rarity", "COMMON").toUpperCase();
                int reqAmount = sec.getInt(key + ".req-amount", 1);

                upgrades.put(targetLevel, new RodUpgrade(chance, cost, reqRarity, reqAmount));
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Geçersiz olta seviyesi: " + key);
            }
        }
    }

    public int getRodLevel(ItemStack item) {
        // Items with no metadata or no stored level count as level 1.
        if (item == null || !item.hasItemMeta()) return 1;
        return item.getItemMeta().getPersistentDataContainer().getOrDefault(levelKey, PersistentDataType.INTEGER, 1);
    }

    public void setRodLevel(ItemStack item, int level) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.getPersistentDataContainer().set(levelKey, PersistentDataType.INTEGER, level);
            // getItemMeta hands back a copy, so it must be written back for the level to stick;
            // items with no meta, such as air, stay unchanged.
            item.setItemMeta(meta);
        }
    }

    public RodUpgrade getUpgrade(int targetLevel) {
        // Returns null when no upgrade is configured for that level.
        return upgrades.get(targetLevel);
    }

    public static class RodUpgrade {
        private final double chance;
        private final double cost;
        private final String reqRarity;
        private final int reqAmount;

        public RodUpgrade(double chance, double cost, String reqRarity, int reqAmount) {
            this.chance = chance;
            this.cost = cost;
            this.reqRarity = reqRarity;
            this.reqAmount = reqAmount;
        }

        public double getChance() { return chance; }
        public double getCost() { return cost; }
        public String getReqRarity() { return reqRarity; }
        public int getReqAmount() { return reqAmount; }
    }
}
