// Stand-in for Bukkit's SkullMeta (see README): the meta of a player head.
package org.bukkit.inventory.meta;

import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {
    private String owner;

    public void setOwningPlayer(Player player) {
        owner = player.getName();
    }

    @Override
    public String toString() {
        return super.toString() + " of " + owner;
    }
}
