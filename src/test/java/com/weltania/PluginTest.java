package com.weltania;

import com.weltania.fluxfish.FluxFish;
import com.weltania.model.PlayerData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder with FluxFish from the test class path, and plays
 * typed lines on it as the console does.
 */
abstract class PluginTest {
    /** Only cod is ever caught: salmon and eel weigh nothing; salmon sits before cod in the fish map, eel after. */
    static final String CONFIG = """
            settings: {language: en, use-vault: true}
            levels: {base-xp: 100, multiplier: 1.5}
            fishes:
              salmon: {display-name: Salmon, material: SALMON, price: 4, chance: 0, xp: 10, rarity: UNCOMMON}
              cod: {display-name: '&fCod', material: COD, price: 2.5, chance: 100, xp: 10, rarity: COMMON}
              eel: {display-name: Eel, material: COD_BUCKET, price: 1, chance: 0, xp: 10, rarity: RARE}
            rod-upgrades:
              levels:
                2: {chance: 100, cost: 50, req-rarity: common, req-amount: 2}
            """;

    @TempDir
    File dir;
    Server server;

    File dataFolder() {
        return new File(dir, "plugins/FluxFish");
    }

    void writeConfig(String yaml) throws Exception {
        dataFolder().mkdirs();
        Files.writeString(new File(dataFolder(), "config.yml").toPath(), yaml);
    }

    void start() throws Exception {
        server = new Server(dir);
        server.load(getClass().getClassLoader());
    }

    void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    Player player(String name) {
        return server.player(name);
    }

    PlayerData data(Player player) {
        return FluxFish.getInstance().getPlayerData(player.getUniqueId());
    }

    static String msg(String key, String... placeholders) {
        return FluxFish.getInstance().getConfigManager().getMessage(key, placeholders);
    }

    static String last(CommandSender player) {
        List<String> messages = player.getMessages();
        return messages.get(messages.size() - 1);
    }

    static List<String> lore(Player player, int slot) {
        return player.getOpenInventory().getItem(slot).getItemMeta().getLore();
    }
}
