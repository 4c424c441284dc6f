// Stand-in for Vault's Economy (see README): balances kept in memory by the stand-in server.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(Player player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    public void setBalance(Player player, double amount) {
        balances.put(player.getUniqueId(), amount);
    }

    public boolean has(Player player, double amount) {
        return getBalance(player) >= amount;
    }

    /** Takes the amount only when the player has it. */
    public void withdrawPlayer(Player player, double amount) {
        if (has(player, amount)) setBalance(player, getBalance(player) - amount);
    }

    public void depositPlayer(Player player, double amount) {
        setBalance(player, getBalance(player) + amount);
    }
}
