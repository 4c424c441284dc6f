/*
 * Replaces vanilla fishing rewards with a custom catch system and keeps per-player data loaded
 * while players are online. Join and quit events load and unload that data by UUID, and the fish
 * handler reads it back from the plugin, so a catch depends on the data loaded at join. A catch
 * discards the vanilla item, picks a weighted random fish, applies skill bonuses, credits depot
 * and XP, then handles level-ups and feedback.
 */
package com.weltania.listener;

import com.weltania.fluxfish.FluxFish;
import com.weltania.model.CustomFish;
import com.weltania.model.PlayerData;

import java.util.Map;
import java.util.Random;

import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class FishingListener implements Listener {
    private final FluxFish plugin;
    private final Random random = new Random();

    public FishingListener(FluxFish plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        plugin.loadPlayerData(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.unloadPlayerData(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // Only a finished catch that produced a dropped item is handled; bites, empty reel-ins and
        // hooked non-item entities pass through untouched.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH) return;
        if (!(event.getCaught() instanceof Item)) return;

        Player player = event.getPlayer();
        PlayerData data = plugin.getPlayerData(player.getUniqueId());

        // Engelleme: Yerdeki balığı sil, kendi sistemimizi çalıştır
        event.getCaught().remove();

        CustomFish caughtFish = rollFish();
        if (caughtFish == null) return;

        int amountCaught = 1;
        boolean doubleCatchTriggered = false;

        // Skill: Çift Çekim (Şans)
        if (data.hasSkill("double_drop") && random.nextDouble() <= 0.20) { // %20 şans
            amountCaught = 2;
            doubleCatchTriggered = true;
        }

        // The depot and the lifetime total both receive the doubled amount, so a double catch
        // counts as two fish in both.
        data.addToDepot(caughtFish.getId(), amountCaught);
        data.setTotalCaught(data.getTotalCaught() + amountCaught);

        // XP Hesaplama
        double xpGained = caughtFish.getXp() * amountCaught;
        
        // Skill: XP Hızlandırıcı
        if (data.hasSkill("xp_boost")) {
            xpGained *= 1.50; // XP %50 artıyor
        }

        data.addXp(xpGained);

        // Level Atlama Mantığı (Çoklu atlama destekli)
        int reqXp = plugin.getConfigManager().getRequiredXp(data.getLevel());
        boolean leveledUp = false;

        // Loops so one large gain can cross several levels, carrying leftover XP and re-reading
        // the requirement for each new level; e.g. from 0 XP, a 5 XP fish caught twice with the
        // boost gives 15, and with 10 needed at level 1 and 20 at level 2 the player ends at level
        // 2 with 5 XP.
        while (data.getXp() >= reqXp) {
            data.setXp(data.getXp() - reqXp);
            data.setLevel(data.getLevel() + 1);
            reqXp = plugin.getConfigManager().getRequiredXp(data.getLevel());
            leveledUp = true;
        }

        // Mesajları ayarlara göre gönder
        // The %xp% value is cast to int, so 7.5 XP shows as 7.
        player.sendMessage(plugin.getConfigManager().getMessage("fish-caught", 
                "%fish%", caughtFish.getDisplayName(), 
                "%amount%", String.valueOf(amountCaught), 
                "%xp%", String.valueOf((int) xpGained)));
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.2f);

        if (doubleCatchTriggered) {
            player.sendMessage(plugin.getConfigManager().getMessage("skill-double-catch-proc"));
        }

        if (leveledUp) {
            player.sendMessage(plugin.getConfigManager().getMessage("level-up", "%level%", String.valueOf(data.getLevel())));
            player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        }
    }

    /**
     * Chances are relative weights, not percentages that must total 100: with weights 70 and 30, a
     * roll of 85 passes the first (sum 70) and lands on the second (sum 100). An empty fish map
     * gives null.
     */
    private CustomFish rollFish() {
        Map<String, CustomFish> fishMap = plugin.getConfigManager().getFishMap();
        double totalChance = fishMap.values().stream().mapToDouble(CustomFish::getChance).sum();
        double roll = random.nextDouble() * totalChance;
        double sum = 0;
        
        for (CustomFish fish : fishMap.values()) {
            sum += fish.getChance();
            if (roll <= sum) return fish;
        }
        return null;
    }
}
