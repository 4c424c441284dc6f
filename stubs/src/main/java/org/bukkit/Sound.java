// Stand-in for Bukkit's Sound (see README): the sounds FluxFish plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE, BLOCK_CHEST_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ITEM_PICKUP, ENTITY_PLAYER_LEVELUP,
    ITEM_SHIELD_BREAK, UI_TOAST_CHALLENGE_COMPLETE
}
