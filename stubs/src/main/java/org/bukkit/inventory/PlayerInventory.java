// Stand-in for Bukkit's PlayerInventory (see README): 36 slots, slot 0 being the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(null, 36, null);
    }

    /** The item in the hand itself, so changes to it stay; an empty hand holds air. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
