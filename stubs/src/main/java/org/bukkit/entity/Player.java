// Stand-in for Bukkit's Player (see README): it prints and keeps the sounds and menus it gets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<Sound> sounds = new ArrayList<>();
    private Inventory openInventory;

    /** The same name gives the same UUID on every run, so saved data comes back. */
    public Player(String name) {
        super(name, false);
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println(getName() + " hears " + sound);
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void openInventory(Inventory menu) {
        openInventory = menu;
        System.out.println(getName() + " sees menu " + menu);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
        System.out.println(getName() + " closes the menu");
    }
}
