// Stand-in for a Minecraft server (see README): it loads a plugin from its plugin.yml, enables it, keeps the
// Vault stand-in and its in-memory economy, and turns typed lines into joins, catches, commands and menu clicks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Economy economy = new Economy();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final CommandSender console = new CommandSender("console", true);

    /** A server whose plugins/ folder lies in the given folder, with Vault and its economy already there. */
    public Server(File folder) {
        this.folder = folder;
        // Every new server replaces Bukkit's static server, whereas Bukkit's setServer throws once
        // a server is set.
        Bukkit.server = this;
        JavaPlugin vault = new JavaPlugin();
        vault.init(this, "Vault", new File(folder, "plugins/Vault"));
        pluginManager.addPlugin(vault);
        servicesManager.register(Economy.class, economy);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Creates the main class named by the loader's plugin.yml, with the commands it declares, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        if (description.get("commands") instanceof Map<?, ?> declared) {
            // Only the declared command names are registered, so plugin.yml aliases, command
            // permissions and the plugin-prefixed form that Bukkit adds are not honoured here.
            declared.keySet().forEach(command -> commands.put((String) command, new Command()));
        }
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Plugins are disabled in load order, Vault first, while Bukkit's plugin manager disables
        // them in reverse order.
        pluginManager.getPlugins().forEach(JavaPlugin::onDisable);
    }

    public Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** Carries out one typed line (see README); false once the line was stop. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new Player(words[1]));
                pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
            }
            case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(players.remove(player(words[1]).getName())));
            case "fish" -> pluginManager.callEvent(new PlayerFishEvent(player(words[1]), new Item(), PlayerFishEvent.State.CAUGHT_FISH));
            case "hold" -> player(words[1]).getInventory().setItem(0, new ItemStack(Material.valueOf(words[2].toUpperCase())));
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
            case "op" -> player(words[1]).setOp(true);
            case "money" -> {
                if (words.length > 2) economy.setBalance(player(words[1]), Double.parseDouble(words[2]));
                System.out.println(words[1] + " has " + economy.getBalance(player(words[1])));
            }
            case "inv" -> System.out.println(words[1] + "'s inventory" + player(words[1]).getInventory());
            case "stop" -> {
                stop();
                return false;
            }
            default -> {
                if (words.length > 1 && words[1].startsWith("/")) {
                    CommandSender sender = words[0].equals("console") ? console : player(words[0]);
                    String label = words[1].substring(1);
                    Command command = commands.get(label);
                    if (command == null) sender.sendMessage("Unknown command /" + label);
                    else command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                } else if (!words[0].isEmpty()) {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
        return true;
    }

    private void click(Player player, int slot, boolean right) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) System.out.println(player.getName() + " has no menu open");
        else pluginManager.callEvent(new InventoryClickEvent(player, menu, slot, right));
    }

    /** Runs the server in the current folder with the plugin jars given, reading one line at a time. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.run(line)) return;
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }
}
