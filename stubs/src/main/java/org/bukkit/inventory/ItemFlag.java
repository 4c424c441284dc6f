// Stand-in for Bukkit's ItemFlag (see README).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
