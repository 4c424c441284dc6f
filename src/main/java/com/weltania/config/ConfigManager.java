/*
 * Loads the main config, the chosen language file and the fish definitions into memory, and turns
 * language strings into colored chat text. loadConfigs must run before any message getter, because
 * langConfig stays null until then. Each call rereads everything and rebuilds fishMap in place, so
 * the map returned by getFishMap shows later reloads. Message getters replace %prefix%, then
 * convert <#RRGGBB> tags and & codes, while getRequiredXp derives a level's XP cost from base-xp
 * and multiplier.
 */
package com.weltania.config;

import com.weltania.fluxfish.FluxFish;
import com.weltania.model.CustomFish;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final FluxFish plugin;
    private FileConfiguration config;
    private FileConfiguration langConfig;

    /**
     * Keyed by the section key under "fishes", and that key is also passed to each CustomFish.
     */
    private final Map<String, CustomFish> fishMap = new HashMap<>();
    private int baseXp;
    private double multiplier;
    private boolean useVault;

    public ConfigManager(FluxFish plugin) {
        this.plugin = plugin;
    }

    public void loadConfigs() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        this.config = plugin.getConfig();

        // Dil Dosyasını Yükle
        String lang = config.getString("settings.language", "en");
        File langFile = new File(plugin.getDataFolder(), "lang/messages_" + lang + ".yml");
        // Both bundled files are written without overwriting existing copies; if settings.language
        // names neither, langFile still does not exist and lookups fall back to their empty
        // defaults.
        if (!langFile.exists()) {
            plugin.saveResource("lang/messages_en.yml", false);
            plugin.saveResource("lang/messages_tr.yml", false);
        }
        this.langConfig = YamlConfiguration.loadConfiguration(langFile);

        this.baseXp = config.getInt("levels.base-xp", 100);
        this.multiplier = config.getDouble("levels.multiplier", 1.5);
        this.useVault = config.getBoolean("settings.use-vault", true);

        // Cleared first so fish removed from the config vanish on reload; missing fields default
        // to COD, price 10.0, chance 10.0, xp 10 and rarity COMMON, while display-name has no
        // default and may be null.
        fishMap.clear();
        ConfigurationSection fishSec = config.getConfigurationSection("fishes");
        if (fishSec != null) {
            for (String key : fishSec.getKeys(false)) {
                String displayName = fishSec.getString(key + ".display-name");
                String material = fishSec.getString(key + ".material", "COD");
                int customModelData = fishSec.getInt(key + ".custom-model-data", 0);
                double price = fishSec.getDouble(key + ".price", 10.0);
                double chance = fishSec.getDouble(key + ".chance", 10.0);
                int xp = fishSec.getInt(key + ".xp", 10);
                String rarity = fishSec.getString(key + ".rarity", "COMMON");

                fishMap.put(key, new CustomFish(key, displayName, material, customModelData, price, chance, xp, rarity));
            }
        }

        // On the first onEnable call rodManager is still null here, since it is built after this
        // manager, so onEnable loads upgrades itself; on later reloads this refreshes them.
        if (plugin.getRodManager() != null) {
            plugin.getRodManager().loadUpgrades();
        }
    }

    // --- MESAJ ÇEKME ve MAKYAJ SİSTEMİ (HEX RENK DESTEĞİ) ---

    public String getMessage(String path) {
        String msg = langConfig.getString(path, "");
        String prefix = langConfig.getString("prefix", "");
        return translateHexColorCodes(msg.replace("%prefix%", prefix));
    }

    /**
     * Placeholders are read as key/value pairs, so ("%fish%", "Salmon") replaces every %fish%; an
     * odd-length array skips all replacements. They run after the prefix is inserted, so keys can
     * also match prefix text.
     */
    public String getMessage(String path, String... placeholders) {
        String msg = langConfig.getString(path, "");
        String prefix = langConfig.getString("prefix", "");
        msg = msg.replace("%prefix%", prefix);

        if (placeholders != null && placeholders.length % 2 == 0) {
            for (int i = 0; i < placeholders.length; i += 2) {
                msg = msg.replace(placeholders[i], placeholders[i + 1]);
            }
        }
        return translateHexColorCodes(msg);
    }

    /**
     * Same lookup as getMessage but without color translation.
     */
    public String getRawMessage(String path) {
        String msg = langConfig.getString(path, "");
        String prefix = langConfig.getString("prefix", "");
        return msg.replace("%prefix%", prefix);
    }

    /**
     * Unlike the single-line getters, %prefix% is not replaced here; a missing path yields an
     * empty list.
     */
    public List<String> getMessageList(String path) {
        List<String> rawLines = langConfig.getStringList(path);
        List<String> translated = new ArrayList<>();
        if (rawLines != null) {
            for (String line : rawLines) {
                translated.add(translateHexColorCodes(line));
            }
        }
        return translated;
    }

    /**
     * HEX Renkleri ve Standart Renkleri Minecraft'ta çalışan formata çevirir.
     * Örnek: <#E01DB2> -> §x§E§0§1§D§B§2
     */
    public String translateHexColorCodes(String message) {
        if (message == null) return "";

        // 1. Regex ile <#RRGGBB> formatlarını bul
        Pattern pattern = Pattern.compile("<#([A-Fa-f0-9]{6})>");
        // Only tags with exactly six hex digits match; malformed tags stay as literal text.
        Matcher matcher = pattern.matcher(message);
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            String color = matcher.group(1);
            StringBuilder replacement = new StringBuilder("§x");
            for (char c : color.toCharArray()) {
                replacement.append('§').append(c);
            }
            matcher.appendReplacement(buffer, replacement.toString());
        }
        matcher.appendTail(buffer);

        // 2. HEX işlemi bittikten sonra standart & renkleri çevir (&b, &a, &l vb.)
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    public int getRequiredXp(int level) {
        // Level 1 costs baseXp; with 100 and 1.5, level 3 gives 100 × 1.5² = 225, and the cast
        // truncates any fraction.
        return (int) (baseXp * Math.pow(multiplier, level - 1));
    }
    /**
     * Returns the live map rather than a copy.
     */
    public Map<String, CustomFish> getFishMap() { return fishMap; }
    public boolean isUseVault() { return useVault; }
}
