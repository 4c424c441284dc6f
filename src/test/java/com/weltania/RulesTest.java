/*
 * Checks the rules under the journeys: the catch roll and XP carried over several levels, the two
 * skills, fish events that must be ignored, message placeholders and hex colours, withdraw-all
 * with a full inventory, upgrade requirements and running without Vault. Most tests start through
 * join, which writes CONFIG, starts the server and returns the joined Steve.
 */
package com.weltania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltania.config.ConfigManager;
import com.weltania.fluxfish.FluxFish;
import com.weltania.model.PlayerData;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends PluginTest {

    Player join() throws Exception {
        writeConfig(CONFIG);
        start();
        run("join Steve");
        return player("Steve");
    }

    @Test
    void rollSkipsWeightlessFishAndXpCarriesOverSeveralLevels() throws Exception {
        PlayerData data = data(join());
        data.setXp(245);
        run("fish Steve");
        // 255 XP passes 100 for level 2 and 150 for level 3 in one catch.
        assertEquals(List.of(3, 5.0), List.of(data.getLevel(), data.getXp()));
        // Twenty catches in all are every one cod, because salmon and eel have weight 0.
        for (int i = 0; i < 19; i++) run("fish Steve");
        assertEquals(Map.of("cod", 20), data.getDepot());
    }

    @Test
    void xpBoostAndDoubleCatchSkills() throws Exception {
        Player steve = join();
        PlayerData data = data(steve);
        data.addSkill("xp_boost");
        run("fish Steve");
        // xp_boost turns the catch's 10 XP into 15.
        assertEquals(15.0, data.getXp());

        data.addSkill("double_drop");
        for (int i = 0; i < 60; i++) run("fish Steve");
        // 61 catches with no double would total exactly 61, so any higher total means at least one
        // catch doubled.
        assertTrue(data.getTotalCaught() > 61, "a fifth of catches should double");
        // A doubled catch counts twice in both the total and the depot.
        assertEquals(data.getTotalCaught(), data.getDepot().get("cod"));
        assertTrue(steve.getMessages().contains(msg("skill-double-catch-proc")));
    }

    @Test
    void otherFishingStatesAndHookedEntitiesPassUntouched() throws Exception {
        Player steve = join();
        Item item = new Item();
        Entity mob = new Entity();
        // A catch event in a state other than CAUGHT_FISH is ignored.
        server.getPluginManager().callEvent(new PlayerFishEvent(steve, item, PlayerFishEvent.State.FISHING));
        // A caught entity that is not an Item is ignored as well.
        server.getPluginManager().callEvent(new PlayerFishEvent(steve, mob, PlayerFishEvent.State.CAUGHT_FISH));
        assertFalse(item.isRemoved() || mob.isRemoved());
        assertEquals(0, data(steve).getTotalCaught());
        assertTrue(steve.getMessages().isEmpty());
    }

    @Test
    void placeholdersNeedPairsAndColoursTranslate() throws Exception {
        join();
        ConfigManager cm = FluxFish.getInstance().getConfigManager();
        assertTrue(cm.getMessage("level-up", "%level%", "7").contains("§e7§7."));
        // A placeholder given without its value stays in the text as written.
        assertTrue(cm.getMessage("level-up", "%level%").contains("§e%level%"));
        // The <#RRGGBB> form becomes §x followed by each digit with its case kept, and & codes are
        // translated too.
        assertEquals("§x§1§2§a§b§E§F§lX", cm.translateHexColorCodes("<#12abEF>&lX"));
    }

    @Test
    void withdrawAllStopsAtAFullInventoryAndKeepsTheRest() throws Exception {
        Player steve = join();
        data(steve).addToDepot("cod", 100);
        // Slots 1 to 35 hold stone, so only slot 0 is free.
        for (int slot = 1; slot < 36; slot++) steve.getInventory().setItem(slot, new ItemStack(Material.STONE));
        run("Steve /fluxfish", "click Steve 22", "click Steve 47");
        assertEquals(64, steve.getInventory().getItem(0).getAmount());
        // Slot 0 takes one stack of 64, and 100 − 64 = 36 cod stay in the depot.
        assertEquals(Map.of("cod", 36), data(steve).getDepot());
        // The full-inventory message comes first, then the success message for the part that fit.
        assertEquals(List.of(msg("inventory-full"), msg("withdraw-all-success")), steve.getMessages());

        steve.getInventory().setItem(1, null);
        data(steve).getDepot().clear();
        data(steve).addToDepot("eel", 3);
        run("click Steve 47");
        // Slot 1 is free again, but the eel's COD_BUCKET stacks to 1, so only one of three eels
        // comes out.
        assertEquals(Map.of("eel", 2), data(steve).getDepot());

        data(steve).getDepot().clear();
        run("click Steve 49");
        // Selling all with an empty depot gives only the empty message.
        assertEquals(msg("depot-empty"), last(steve));
    }

    @Test
    void upgradeNeedsRodMoneyAndEnoughFishOfItsRarityAndTakesOnlyThose() throws Exception {
        Player steve = join();
        PlayerData data = data(steve);
        data.addToDepot("salmon", 5);
        data.addToDepot("cod", 1);
        // The money and fish are there, but no rod is held, so that check fails first.
        run("money Steve 50", "Steve /fluxfish", "click Steve 24");
        assertEquals(msg("upgrade-no-rod"), last(steve));

        run("hold Steve fishing_rod", "Steve /fluxfish", "click Steve 24");
        // Salmon is UNCOMMON, so only the single cod counts toward the two common fish needed.
        assertEquals(msg("upgrade-not-enough"), last(steve));
        data.addToDepot("cod", 2);
        // The fish are now enough, but 49 is less than the cost of 50.
        run("money Steve 49", "click Steve 24");
        assertEquals(msg("upgrade-not-enough"), last(steve));

        run("money Steve 50", "click Steve 24");
        assertEquals(msg("upgrade-success", "%level%", "2"), last(steve));
        // Only two cod of the required rarity are taken, leaving the salmon and the third cod.
        assertEquals(Map.of("salmon", 5, "cod", 1), data.getDepot());
    }

    @Test
    void economyStaysUnhookedWhenUseVaultIsOff() throws Exception {
        // Vault is still present on the server, yet the setting alone leaves the economy unhooked.
        writeConfig(CONFIG.replace("use-vault: true", "use-vault: false"));
        start();
        assertNull(FluxFish.getInstance().getEconomy());
    }
}
