// Stand-in for Bukkit's Entity (see README): something a fishing hook can catch.
package org.bukkit.entity;

public class Entity {
    private boolean removed;

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
