package com.weltania.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One player's fishing progress: level, XP, total caught, the depot (fish id to count) and the
 * unlocked skills.
 */
public class PlayerData {
    private final UUID uuid;
    private int level = 1;
    private double xp;
    private int totalCaught;
    private final Map<String, Integer> depot = new HashMap<>();
    private final Set<String> skills = new HashSet<>();

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }

    public void addToDepot(String fishId, int amount) {
        depot.merge(fishId, amount, Integer::sum);
    }

    /** The entry is dropped once nothing of that fish is left. */
    public void removeFromDepot(String fishId, int amount) {
        int left = depot.getOrDefault(fishId, 0) - amount;
        if (left > 0) depot.put(fishId, left);
        else depot.remove(fishId);
    }

    public void addXp(double amount) { xp += amount; }
    public boolean hasSkill(String skill) { return skills.contains(skill); }
    public void addSkill(String skill) { skills.add(skill); }

    public UUID getUuid() { return uuid; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public double getXp() { return xp; }
    public void setXp(double xp) { this.xp = xp; }
    public int getTotalCaught() { return totalCaught; }
    public void setTotalCaught(int totalCaught) { this.totalCaught = totalCaught; }
    /** The live map: changes to it are the player's depot. */
    public Map<String, Integer> getDepot() { return depot; }
    public Set<String> getSkills() { return skills; }
}
