// Stand-in for Bukkit's Inventory (see README): items by slot, with the holder and title of a menu.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The first slot holding nothing or air, or -1 when every slot is taken. */
    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null || items[slot].getType() == Material.AIR) return slot;
        }
        return -1;
    }

    /**
     * Puts each stack into empty slots, at most its material's max stack size to a slot, without
     * topping up stacks already there; what finds no room comes back under the stack's index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int left = stacks[i].getAmount();
            for (int slot = firstEmpty(); left > 0 && slot >= 0; slot = firstEmpty()) {
                items[slot] = stacks[i].clone();
                items[slot].setAmount(Math.min(left, stacks[i].getType().getMaxStackSize()));
                left -= items[slot].getAmount();
            }
            if (left > 0) {
                ItemStack rest = stacks[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.append("\n  ").append(slot).append(": ").append(items[slot]);
        }
        return text.toString();
    }
}
