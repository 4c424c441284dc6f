/*
 * Keeps each player's PlayerData in a YAML file named after the UUID. loadPlayer builds fresh data
 * and fills it from the file if there is one, and savePlayer writes the same five keys back:
 * level, xp, total-caught, skills and depot.
 */
package com.weltania.storage;

import com.weltania.fluxfish.FluxFish;
import com.weltania.model.PlayerData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps each player's data in its own YAML file, playerdata/<uuid>.yml under the data folder.
 */
public class StorageManager {
    private final FluxFish plugin;
    private final File folder;

    public StorageManager(FluxFish plugin) {
        this.plugin = plugin;
        // The folder is not created here, because YamlConfiguration.save creates missing parent
        // folders on the first save.
        this.folder = new File(plugin.getDataFolder(), "playerdata");
    }

    public PlayerData loadPlayer(UUID uuid) {
        PlayerData data = new PlayerData(uuid);
        File file = new File(folder, uuid + ".yml");
        // A player without a file starts fresh.
        if (!file.exists()) return data;

        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        // Missing keys fall back to the values a new PlayerData starts with: level 1, no XP and
        // nothing caught.
        data.setLevel(yml.getInt("level", 1));
        data.setXp(yml.getDouble("xp", 0));
        data.setTotalCaught(yml.getInt("total-caught", 0));
        // A file without skills gives an empty list, so no skill is added.
        for (String skill : yml.getStringList("skills")) data.addSkill(skill);
        ConfigurationSection depot = yml.getConfigurationSection("depot");
        if (depot != null) {
            // Only the top-level fish ids are read, and each count is merged in through
            // addToDepot.
            for (String fishId : depot.getKeys(false)) data.addToDepot(fishId, depot.getInt(fishId, 0));
        }
        return data;
    }

    public void savePlayer(PlayerData data) {
        YamlConfiguration yml = new YamlConfiguration();
        yml.set("level", data.getLevel());
        yml.set("xp", data.getXp());
        yml.set("total-caught", data.getTotalCaught());
        // The set is copied into a list to be written as a YAML list, and loading puts the names
        // back into a set.
        yml.set("skills", new ArrayList<>(data.getSkills()));
        // The depot is written as a mapping of fish id to count, which loadPlayer reads back as
        // the depot section.
        yml.set("depot", data.getDepot());
        try {
            // The whole file is written again on every save, so keys absent from the data
            // disappear from it.
            yml.save(new File(folder, data.getUuid() + ".yml"));
        } catch (IOException e) {
            // A failed save is logged so that the other players are still saved.
            plugin.getLogger().warning("Could not save player data of " + data.getUuid() + ": " + e.getMessage());
        }
    }
}
