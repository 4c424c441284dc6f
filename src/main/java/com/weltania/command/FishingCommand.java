package com.weltania.command;

import com.weltania.config.ConfigManager;
import com.weltania.fluxfish.FluxFish;
import com.weltania.gui.FishingGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /fluxfish opens the main menu; /fluxfish reload reloads the config, language, fish and rod
 * upgrades.
 */
public class FishingCommand implements CommandExecutor {
    private final FluxFish plugin;
    // The only FishingGUI: its constructor registers it as a listener.
    private final FishingGUI gui;

    public FishingCommand(FluxFish plugin) {
        this.plugin = plugin;
        this.gui = new FishingGUI(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager cm = plugin.getConfigManager();

        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("fluxfish.reload")) {
                sender.sendMessage(cm.getMessage("no-permission"));
                return true;
            }
            // The rod manager exists by now, so this also reloads the rod upgrades.
            cm.loadConfigs();
            sender.sendMessage(cm.getMessage("reload-success"));
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage(cm.getMessage("player-only"));
            return true;
        }
        gui.openMainMenu((Player) sender);
        return true;
    }
}
