// Stand-in for Bukkit's InventoryHolder (see README).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
