/*
 * Plugin entry point that wires up the config, rod upgrade and storage managers, the command and
 * the listener, and caches player data by UUID. onEnable loads config first, then rod upgrades,
 * then builds storage, and finally loads players already online into the cache. Cached data is
 * written back through StorageManager when a player is unloaded and for every entry on disable.
 * The static instance gives global access once enabled.
 */
package com.weltania.fluxfish;

import com.weltania.command.FishingCommand;
import com.weltania.config.ConfigManager;
import com.weltania.listener.FishingListener;
import com.weltania.manager.RodUpgradeManager;
import com.weltania.model.PlayerData;
import com.weltania.storage.StorageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FluxFish extends JavaPlugin {

    private static FluxFish instance;
    private ConfigManager configManager;
    private StorageManager storageManager;
    private RodUpgradeManager rodManager;
    private Economy econ = null;

    private final Map<UUID, PlayerData> cachedData = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;

        this.configManager = new ConfigManager(this);
        this.configManager.loadConfigs();

        this.rodManager = new RodUpgradeManager(this);
        this.rodManager.loadUpgrades();

        this.storageManager = new StorageManager(this);

        // The result of setupEconomy is ignored; if Vault or a provider is missing, econ stays
        // null and getEconomy returns null.
        if (configManager.isUseVault()) setupEconomy();

        getCommand("fluxfish").setExecutor(new FishingCommand(this));
        getServer().getPluginManager().registerEvents(new FishingListener(this), this);

        // Covers players already online when the plugin enables, who will not trigger a fresh
        // join.
        for (Player player : Bukkit.getOnlinePlayers()) {
            loadPlayerData(player.getUniqueId());
        }

        getLogger().info("FluxFish successfully enabled!");
    }

    @Override
    public void onDisable() {
        // Saves every cached entry before clearing, so nothing held only in memory is dropped.
        for (PlayerData data : cachedData.values()) {
            storageManager.savePlayer(data);
        }
        cachedData.clear();
        getLogger().info("FluxFish successfully disabled & data saved!");
    }

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    public void loadPlayerData(UUID uuid) {
        cachedData.put(uuid, storageManager.loadPlayer(uuid));
    }

    public void unloadPlayerData(UUID uuid) {
        // Removing first means an unknown UUID simply does nothing.
        PlayerData data = cachedData.remove(uuid);
        if (data != null) storageManager.savePlayer(data);
    }

    public PlayerData getPlayerData(UUID uuid) {
        // On a cache miss this loads from storage and keeps the result, so the entry stays until
        // unloadPlayerData or disable.
        return cachedData.computeIfAbsent(uuid, k -> storageManager.loadPlayer(k));
    }

    public static FluxFish getInstance() { return instance; }
    public ConfigManager getConfigManager() { return configManager; }
    public StorageManager getStorageManager() { return storageManager; }
    public RodUpgradeManager getRodManager() { return rodManager; }
    public Economy getEconomy() { return econ; }
}
