/*
 * Plays whole player journeys on the test server: startup and shutdown, data kept across a
 * restart, catching, the main menu, reload, the depot, skills, rod upgrades and Turkish messages.
 * A test writes CONFIG first when it needs fixed fish and upgrades. It starts the server through
 * PluginTest, feeds typed lines to run, and then checks player data, chat messages, sounds, the
 * open menu and item lore.
 */
package com.weltania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltania.fluxfish.FluxFish;
import com.weltania.gui.FishingGUI;
import com.weltania.model.PlayerData;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/JOBS.md, played on the stand-in server. */
class JobsTest extends PluginTest {

    @Test
    void startWritesFilesLoadsHooksAndRegistersAndStopSavesPlayers() throws Exception {
        // No config is written first, so the plugin writes its own files, and the counts below
        // come from that default config.
        start();
        for (String file : List.of("config.yml", "lang/messages_en.yml", "lang/messages_tr.yml")) {
            assertTrue(new File(dataFolder(), file).exists(), file);
        }
        FluxFish plugin = FluxFish.getInstance();
        assertEquals(5, plugin.getConfigManager().getFishMap().size());
        assertNotNull(plugin.getRodManager().getUpgrade(2));
        assertNotNull(plugin.getEconomy());

        // The final stop disables the plugin, which is what writes Steve's player file.
        run("join Steve", "fish Steve", "Steve /fluxfish", "stop");
        Player steve = player("Steve");
        // Steve's data can still be read after stop, because he was never sent a quit.
        assertEquals(1, data(steve).getTotalCaught());
        assertNotNull(steve.getOpenInventory());
        assertTrue(new File(dataFolder(), "playerdata/" + steve.getUniqueId() + ".yml").exists());
    }

    @Test
    void playerDataComesBackAfterQuitAndRestart() throws Exception {
        writeConfig(CONFIG);
        start();
        // Two catches at 10 XP each leave 20 XP and two cod for the restart to bring back.
        run("join Steve", "fish Steve", "fish Steve");
        data(player("Steve")).setLevel(7);
        data(player("Steve")).addSkill("xp_boost");
        run("quit Steve", "stop");

        start();
        run("join Steve");
        PlayerData data = data(player("Steve"));
        // Level 7 was set directly and is stored as it is, so it is not worked out again from the
        // 20 XP.
        assertEquals(List.of(7, 20.0, 2, Map.of("cod", 2), Set.of("xp_boost")),
                List.of(data.getLevel(), data.getXp(), data.getTotalCaught(), data.getDepot(), data.getSkills()));
    }

    @Test
    void catchGoesToDepotAndGivesXpLevelMessagesAndSounds() throws Exception {
        writeConfig(CONFIG);
        start();
        run("join Steve");
        Player steve = player("Steve");
        // 95 plus the catch's 10 XP makes 105, which passes the 100 needed for level 2 and leaves
        // 5.
        data(steve).setXp(95);
        run("fish Steve");

        PlayerData data = data(steve);
        assertEquals(Map.of("cod", 1), data.getDepot());
        assertEquals(List.of(1, 2, 5.0), List.of(data.getTotalCaught(), data.getLevel(), data.getXp()));
        // The catch message comes before the level-up message, and the sounds come in the same
        // order.
        assertEquals(List.of(msg("fish-caught", "%fish%", "&fCod", "%amount%", "1", "%xp%", "10"), msg("level-up", "%level%", "2")),
                steve.getMessages());
        assertEquals(List.of(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, Sound.UI_TOAST_CHALLENGE_COMPLETE), steve.getSounds());
    }

    @Test
    void mainMenuShowsProfileDepotUpgradeAndSkills() throws Exception {
        writeConfig(CONFIG);
        start();
        // Three catches give 30 of the 100 XP that level 1 needs, which shows as 30.0% in the
        // profile lore in slot 20.
        run("join Steve", "fish Steve", "fish Steve", "fish Steve", "Steve /fluxfish");
        Player steve = player("Steve");
        assertInstanceOf(FishingGUI.MainMenuHolder.class, steve.getOpenInventory().getHolder());
        assertEquals(List.of("§7Level: §e1", "§7XP: §e30§7/§e100 §8(30.0%)", "§7Fish caught: §e3"), lore(steve, 20));
        assertEquals("§7Fish stored: §e3", lore(steve, 22).get(0));
        // Slot 24 is the rod upgrade, slot 22 the depot and slot 31 the skills button.
        assertEquals(List.of("§cHold a fishing rod to upgrade it."), lore(steve, 24));
        assertEquals(Material.NETHER_STAR, steve.getOpenInventory().getItem(31).getType());

        run("hold Steve fishing_rod", "Steve /fluxfish");
        // With a rod in hand, the upgrade item shows the cost and chance of the config's level 2
        // upgrade.
        assertTrue(lore(steve, 24).containsAll(List.of("§7Cost: §e$50.0", "§7Chance: §e100.0%")), lore(steve, 24).toString());

        run("console /fluxfish");
        // The console can reload but cannot open the menu.
        assertEquals(msg("player-only"), last(server.getConsoleSender()));
    }

    @Test
    void reloadNeedsPermissionAndDropsRemovedFishAndLevels() throws Exception {
        writeConfig(CONFIG);
        start();
        // Steve is not op yet, so the reload is refused.
        run("join Steve", "Steve /fluxfish reload");
        Player steve = player("Steve");
        assertEquals(msg("no-permission"), last(steve));

        // The regex removes the eel line and the "2:" upgrade line together with their leading
        // line breaks, and the language switches to Turkish.
        writeConfig(CONFIG.replaceAll("\\s+eel:.*|\\s+2: .*", "").replace("language: en", "language: tr"));
        run("op Steve", "Steve /fluxfish reload");
        assertTrue(last(steve).endsWith("Yapılandırma yeniden yüklendi."), last(steve));
        // Fish and upgrade levels gone from the config are gone after the reload, not kept from
        // before.
        assertEquals(Set.of("salmon", "cod"), FluxFish.getInstance().getConfigManager().getFishMap().keySet());
        assertNull(FluxFish.getInstance().getRodManager().getUpgrade(2));
    }

    @Test
    void depotWithdrawsSellsAndGoesBack() throws Exception {
        writeConfig(CONFIG);
        start();
        // After three catches, clicking slot 22 of the main menu opens the depot.
        run("join Steve", "fish Steve", "fish Steve", "fish Steve", "Steve /fluxfish", "click Steve 22");
        Player steve = player("Steve");
        PlayerData data = data(steve);
        // The depot shows one fish per slot in fish-map order, so cod's slot is its index there.
        int cod = List.copyOf(FluxFish.getInstance().getConfigManager().getFishMap().keySet()).indexOf("cod");
        assertTrue(lore(steve, cod).containsAll(List.of("§7Price: §e$2.5", "§7Stored: §e3")), lore(steve, cod).toString());

        // A left click takes one cod out of the depot and puts it in the inventory.
        run("click Steve " + cod);
        assertEquals(Map.of("cod", 2), data.getDepot());
        assertEquals(Material.COD, steve.getInventory().getItem(0).getType());

        // A right click sells every stored cod of that kind: 2 × 2.5 = 5.00.
        run("click Steve " + cod + " right");
        assertEquals(msg("depot-sell-single", "%fish%", "&fCod", "%money%", "5.00"), last(steve));
        assertEquals(5.0, FluxFish.getInstance().getEconomy().getBalance(steve));
        run("click Steve " + cod);
        // With no cod left, another left click gives only the empty-depot message.
        assertEquals(msg("depot-empty"), last(steve));

        run("fish Steve", "click Steve 49");
        // Slot 49 sells the whole depot: one cod at 2.5 makes the balance 5.0 + 2.5 = 7.5.
        assertEquals(msg("depot-sell-all", "%money%", "2.50"), last(steve));
        assertEquals(7.5, FluxFish.getInstance().getEconomy().getBalance(steve));

        run("fish Steve", "fish Steve", "click Steve 47");
        assertEquals(msg("withdraw-all-success"), last(steve));
        // Slot 47 takes both cod out, and the test expects them in slot 1, beside the cod already
        // in slot 0.
        assertEquals(2, steve.getInventory().getItem(1).getAmount());
        assertTrue(data.getDepot().isEmpty());

        // Slot 45 goes back to the main menu.
        run("click Steve 45");
        assertInstanceOf(FishingGUI.MainMenuHolder.class, steve.getOpenInventory().getHolder());
    }

    @Test
    void skillsUnlockAtTheirLevels() throws Exception {
        // No config is written first, so the skills and their levels come from the default config.
        start();
        run("join Steve");
        Player steve = player("Steve");
        PlayerData data = data(steve);
        data.setLevel(5);
        run("Steve /fluxfish", "click Steve 31");
        assertInstanceOf(FishingGUI.SkillsMenuHolder.class, steve.getOpenInventory().getHolder());
        // At level 5 the skill in slot 11 can be unlocked, while slot 15 still asks for level 10.
        assertTrue(lore(steve, 11).contains("§eClick to unlock"));
        assertTrue(lore(steve, 15).contains("§cLocked"));

        run("click Steve 15");
        assertEquals(msg("skill-req-level", "%level%", "10"), last(steve));
        run("click Steve 11");
        assertTrue(data.hasSkill("xp_boost"));
        assertTrue(lore(steve, 11).contains("§aUnlocked"));

        // After the level is raised to 10, the same click on slot 15 unlocks the second skill.
        data.setLevel(10);
        run("click Steve 15");
        assertTrue(data.hasSkill("double_drop"));
        // Slot 22 of the skills menu leads back to the main menu.
        run("click Steve 22");
        assertInstanceOf(FishingGUI.MainMenuHolder.class, steve.getOpenInventory().getHolder());
    }

    @Test
    void rodUpgradeTakesMoneyAndFishAndWritesTheLevelOnTheRod() throws Exception {
        writeConfig(CONFIG);
        start();
        // The player has 80 money, holds a rod and has two cod, which meets the level 2 cost of 50
        // and two common fish.
        run("join Steve", "money Steve 80", "hold Steve fishing_rod", "fish Steve", "fish Steve", "Steve /fluxfish", "click Steve 24");
        Player steve = player("Steve");
        assertEquals(msg("upgrade-success", "%level%", "2"), last(steve));
        assertEquals(2, FluxFish.getInstance().getRodManager().getRodLevel(steve.getInventory().getItemInMainHand()));
        // 80 minus the cost of 50 leaves 30, and both cod are taken.
        assertEquals(30.0, FluxFish.getInstance().getEconomy().getBalance(steve));
        assertTrue(data(steve).getDepot().isEmpty());

        run("Steve /fluxfish", "click Steve 24");
        // CONFIG has no level 3, so a second upgrade reports the maximum level.
        assertEquals(msg("upgrade-max-level"), last(steve));
    }

    @Test
    void turkishMessagesGetPrefixAndColours() throws Exception {
        writeConfig(CONFIG.replace("language: en", "language: tr"));
        start();
        run("console /fluxfish");
        // The prefix's hex colour is in Bukkit's §x form, and after it come the prefix, the
        // separator and the message's own colours.
        assertEquals("§x§1§E§9§0§F§F§lFluxFish §8» §7§cBu komutu yalnızca oyuncular kullanabilir.", last(server.getConsoleSender()));
    }
}
