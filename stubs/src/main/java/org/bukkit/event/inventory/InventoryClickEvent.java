// Stand-in for Bukkit's InventoryClickEvent (see README): a left or right click on a raw slot of an open menu.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory top;
    private final int rawSlot;
    private final boolean rightClick;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory top, int rawSlot, boolean rightClick) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
    }

    /** The top inventory: the menu. */
    public Inventory getInventory() {
        return top;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** Raw slots past the menu's own are the player's inventory, in order. */
    public ItemStack getCurrentItem() {
        int size = top.getSize();
        return rawSlot < size ? top.getItem(rawSlot) : whoClicked.getInventory().getItem(rawSlot - size);
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
