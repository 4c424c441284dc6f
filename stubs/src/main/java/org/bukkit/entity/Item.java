// Stand-in for Bukkit's Item (see README): an item entity, such as the fish a hook brings in.
package org.bukkit.entity;

public class Item extends Entity {
}
