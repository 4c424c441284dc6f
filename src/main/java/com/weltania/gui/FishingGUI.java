/*
 * Builds three chest menus for the fishing plugin (a main menu, a depot of stored fish and a
 * skills page) and handles every click in them through one listener. Each menu is tagged with its
 * own holder class, and onInventoryClick uses that holder to choose which slot table applies,
 * cancelling the click so no item moves. Menu items come from createItem, with config messages
 * whose placeholders are filled first, so colour codes inside inserted values are translated along
 * with the rest. Clicks read and change the player's PlayerData depot, skills and rod level, then
 * usually reopen a menu to show the new state. The depot's slot-to-fish mapping relies on the fish
 * map iterating in the same order when the menu is drawn and when it is clicked.
 */
package com.weltania.gui;

import com.weltania.config.ConfigManager;
import com.weltania.fluxfish.FluxFish;
import com.weltania.manager.RodUpgradeManager;
import com.weltania.model.CustomFish;
import com.weltania.model.PlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class FishingGUI implements Listener {
    private final FluxFish plugin;

    // Marker holders used to recognise this plugin's menus in click events
    public static class MainMenuHolder implements InventoryHolder { @Override public Inventory getInventory() { return null; } }
    public static class DepotMenuHolder implements InventoryHolder { @Override public Inventory getInventory() { return null; } }
    public static class SkillsMenuHolder implements InventoryHolder { @Override public Inventory getInventory() { return null; } }

    /**
     * Registering in the constructor means each instance handles clicks for all three holder
     * types, so a second instance would handle every click again.
     */
    public FishingGUI(FluxFish plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Draws the 54-slot main menu from the player's data and the item in the main hand. The slots
     * used here (20 profile, 22 depot, 24 upgrade, 31 skills) are the same numbers the click
     * handler tests, so moving an item means changing both places.
     */
    public void openMainMenu(Player player) {
        ConfigManager cm = plugin.getConfigManager();
        PlayerData data = plugin.getPlayerData(player.getUniqueId());
        
        Inventory inv = Bukkit.createInventory(new MainMenuHolder(), 54, cm.getMessage("gui.main.title"));

        ItemStack border = createItem(Material.BLUE_STAINED_GLASS_PANE, " ");
        // Slots 0–8 and 45–53 are the top and bottom rows of the six-row grid, and the pairs 9/17
        // through 36/44 are the left and right edges of the rows between them.
        int[] borderSlots = {0,1,2,3,4,5,6,7,8, 9,17, 18,26, 27,35, 36,44, 45,46,47,48,49,50,51,52,53};
        for (int slot : borderSlots) { inv.setItem(slot, border); }

        int reqXp = cm.getRequiredXp(data.getLevel());
        // Progress toward the next level as a percentage; the %percent% replacement below prints
        // it with one decimal.
        double xpPercent = (data.getXp() / reqXp) * 100;

        // Each line of the list returned by getMessageList is overwritten in place with its
        // placeholders filled.
        List<String> profileLore = cm.getMessageList("gui.main.profile.lore");
        for (int i = 0; i < profileLore.size(); i++) {
            profileLore.set(i, profileLore.get(i)
                .replace("%level%", String.valueOf(data.getLevel()))
                .replace("%xp%", String.valueOf((int)data.getXp()))
                .replace("%req_xp%", String.valueOf(reqXp))
                .replace("%percent%", String.format("%.1f", xpPercent))
                .replace("%total%", String.valueOf(data.getTotalCaught())));
        }

        ItemStack profileItem = createItem(Material.PLAYER_HEAD, cm.getMessage("gui.main.profile.name"), profileLore);
        SkullMeta skullMeta = (SkullMeta) profileItem.getItemMeta();
        if (skullMeta != null) {
            // Setting the owning player makes the head show this player's skin.
            skullMeta.setOwningPlayer(player); 
            profileItem.setItemMeta(skullMeta);
        }
        inv.setItem(20, profileItem);

        int depotCount = 0;
        // Sums every quantity in the depot, including ids that no longer match a configured fish.
        for (int count : data.getDepot().values()) depotCount += count;
        List<String> depotLore = cm.getMessageList("gui.main.depot.lore");
        for (int i = 0; i < depotLore.size(); i++) {
            depotLore.set(i, depotLore.get(i).replace("%count%", String.valueOf(depotCount)));
        }
        inv.setItem(22, createItem(Material.CHEST, cm.getMessage("gui.main.depot.name"), depotLore));

        ItemStack itemInHand = player.getInventory().getItemInMainHand();
        boolean hasRod = itemInHand.getType() == Material.FISHING_ROD;
        // Anything other than a fishing rod in the main hand counts as level 0 and gets the no-rod
        // lore.
        int rodLevel = hasRod ? plugin.getRodManager().getRodLevel(itemInHand) : 0;

        List<String> upgradeLore = new ArrayList<>();
        if (!hasRod) {
            upgradeLore = cm.getMessageList("gui.main.upgrade.no-rod-lore");
        } else {
            // A null upgrade for the next level is read as the rod already being at its top level.
            RodUpgradeManager.RodUpgrade next = plugin.getRodManager().getUpgrade(rodLevel + 1);
            if (next == null) {
                upgradeLore = cm.getMessageList("gui.main.upgrade.max-lore");
            } else {
                // The rarity colour code, for example "&9" for a rare requirement, is inserted raw
                // and only becomes a colour when createItem translates the line.
                for (String line : cm.getMessageList("gui.main.upgrade.lore")) {
                    upgradeLore.add(line.replace("%current_level%", String.valueOf(rodLevel))
                                        .replace("%next_level%", String.valueOf(rodLevel + 1))
                                        .replace("%req_amount%", String.valueOf(next.getReqAmount()))
                                        .replace("%req_rarity%", next.getReqRarity())
                                        .replace("%req_rarity_color%", getRarityColor(next.getReqRarity()))
                                        .replace("%cost%", String.valueOf(next.getCost()))
                                        .replace("%chance%", String.valueOf(next.getChance())));
                }
            }
        }
        inv.setItem(24, createItem(Material.ANVIL, cm.getMessage("gui.main.upgrade.name"), upgradeLore));

        inv.setItem(31, createItem(Material.NETHER_STAR, cm.getMessage("gui.main.skills.name"), cm.getMessageList("gui.main.skills.lore")));

        player.openInventory(inv);
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 1f, 1.1f);
    }

    /**
     * Draws the 27-slot skills page, where an owned skill glows and each lore's %status% reads
     * unlocked, clickable or locked.
     */
    public void openSkillsMenu(Player player) {
        ConfigManager cm = plugin.getConfigManager();
        PlayerData data = plugin.getPlayerData(player.getUniqueId());
        Inventory inv = Bukkit.createInventory(new SkillsMenuHolder(), 27, cm.getMessage("gui.skills-menu.title"));

        ItemStack border = createItem(Material.CYAN_STAINED_GLASS_PANE, " ");
        for(int i = 0; i < 27; i++) {
            // Fills the top row (0–8), the bottom row (18–26) and the edge slots 9 and 17, leaving
            // 10–16 for content.
            if (i < 9 || i > 17 || i == 9 || i == 17) inv.setItem(i, border);
        }

        boolean hasXpBoost = data.hasSkill("xp_boost");
        // The thresholds 5 here and 10 for double drop appear again as literals in
        // onInventoryClick, so the shown status and the real unlock rule agree only while both
        // places change together.
        int xpBoostReqLvl = 5; 
        List<String> xpLore = new ArrayList<>();
        for(String line : cm.getMessageList("gui.skills-menu.xp-boost.lore")) {
            xpLore.add(line.replace("%status%", getSkillStatusText(hasXpBoost, data.getLevel() >= xpBoostReqLvl)));
        }
        ItemStack xpSkill = createItem(Material.EXPERIENCE_BOTTLE, cm.getMessage("gui.skills-menu.xp-boost.name"), xpLore);
        if (hasXpBoost) addGlow(xpSkill); 
        inv.setItem(11, xpSkill);

        boolean hasDouble = data.hasSkill("double_drop");
        int doubleReqLvl = 10;
        List<String> doubleLore = new ArrayList<>();
        for(String line : cm.getMessageList("gui.skills-menu.double-drop.lore")) {
            doubleLore.add(line.replace("%status%", getSkillStatusText(hasDouble, data.getLevel() >= doubleReqLvl)));
        }
        ItemStack doubleSkill = createItem(Material.PRISMARINE_CRYSTALS, cm.getMessage("gui.skills-menu.double-drop.name"), doubleLore);
        if (hasDouble) addGlow(doubleSkill);
        inv.setItem(15, doubleSkill);

        // Reuses the depot menu's back label; the click handler sends slot 22 of this page back to
        // the main menu.
        inv.setItem(22, createItem(Material.ARROW, cm.getMessage("gui.depot-menu.back.name")));

        player.openInventory(inv);
    }

    /**
     * Ownership wins over level: a player who has the skill always sees it as unlocked, and
     * otherwise meeting the level shows the click prompt.
     */
    private String getSkillStatusText(boolean hasSkill, boolean levelMet) {
        ConfigManager cm = plugin.getConfigManager();
        if (hasSkill) return cm.getMessage("skill-status-unlocked");
        if (levelMet) return cm.getMessage("skill-status-click");
        return cm.getMessage("skill-status-locked");
    }

    /**
     * An enchantment with its listing hidden gives the item the enchanted shimmer without any
     * visible enchant text; the true flag lets the level ignore the enchantment's normal limit.
     */
    private void addGlow(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
        }
    }

    /**
     * Lists configured fish in slots 0–44 in fish-map order, each with the player's stored count,
     * so fish past the 45th are not shown. The bottom row 45–53 holds the border and the buttons.
     */
    public void openDepotMenu(Player player) {
        ConfigManager cm = plugin.getConfigManager();
        PlayerData data = plugin.getPlayerData(player.getUniqueId());
        Inventory inv = Bukkit.createInventory(new DepotMenuHolder(), 54, cm.getMessage("gui.depot-menu.title"));

        ItemStack border = createItem(Material.BLUE_STAINED_GLASS_PANE, " ");
        for (int i = 45; i < 54; i++) { inv.setItem(i, border); }

        int slot = 0;
        for (CustomFish fish : cm.getFishMap().values()) {
            if (slot >= 45) break; 
            
            // A configured fish the player has none of still gets a slot, showing a count of 0.
            int count = data.getDepot().getOrDefault(fish.getId(), 0);
            
            // A material name Bukkit does not recognise falls back to cod, so the slot still shows
            // an item.
            Material mat = Material.matchMaterial(fish.getMaterial());
            if (mat == null) mat = Material.COD;
            
            List<String> formattedLore = new ArrayList<>();
            for (String line : cm.getMessageList("gui.depot-menu.fish-lore")) {
                formattedLore.add(line.replace("%rarity_color%", getRarityColor(fish.getRarity()))
                                      .replace("%rarity%", fish.getRarity())
                                      .replace("%price%", String.valueOf(fish.getPrice()))
                                      .replace("%count%", String.valueOf(count)));
            }
            
            ItemStack fishItem = createItem(mat, fish.getDisplayName(), formattedLore);
            ItemMeta meta = fishItem.getItemMeta();
            // Model data of 0 or less leaves the item's default look.
            if (meta != null && fish.getCustomModelData() > 0) {
                meta.setCustomModelData(fish.getCustomModelData());
                fishItem.setItemMeta(meta);
            }
            
            inv.setItem(slot++, fishItem);
        }

        inv.setItem(47, createItem(Material.CHEST, cm.getMessage("gui.depot-menu.withdraw-all.name"), cm.getMessageList("gui.depot-menu.withdraw-all.lore")));
        inv.setItem(49, createItem(Material.GOLD_BLOCK, cm.getMessage("gui.depot-menu.sell-all.name"), cm.getMessageList("gui.depot-menu.sell-all.lore")));
        // The back, withdraw-all and sell-all buttons replace border panes at 45, 47 and 49.
        inv.setItem(45, createItem(Material.ARROW, cm.getMessage("gui.depot-menu.back.name"), new ArrayList<>()));

        player.openInventory(inv);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getInventory gives the top inventory of the open view, so clicks in the player's own
        // inventory while one of these menus is open are cancelled too.
        InventoryHolder holder = event.getInventory().getHolder();
        if (!(holder instanceof MainMenuHolder) && !(holder instanceof DepotMenuHolder) && !(holder instanceof SkillsMenuHolder)) return;
        
        event.setCancelled(true); 
        Player player = (Player) event.getWhoClicked();
        // Raw slots number the menu first, so clicks in the player's own inventory get values from
        // the menu size upward and match none of the slot checks below.
        int slot = event.getRawSlot();
        ItemStack current = event.getCurrentItem();
        // Empty slots stop here, while border panes pass and then match no branch.
        if (current == null || current.getType() == Material.AIR) return;

        PlayerData data = plugin.getPlayerData(player.getUniqueId());
        ConfigManager cm = plugin.getConfigManager();

        if (holder instanceof MainMenuHolder) {
            if (slot == 22) { 
                openDepotMenu(player); 
            } else if (slot == 31) {
                openSkillsMenu(player);
            } else if (slot == 24) { 
                ItemStack itemInHand = player.getInventory().getItemInMainHand();
                if (itemInHand.getType() != Material.FISHING_ROD) {
                    player.sendMessage(cm.getMessage("upgrade-no-rod"));
                    player.closeInventory(); return;
                }
                int currentLevel = plugin.getRodManager().getRodLevel(itemInHand);
                RodUpgradeManager.RodUpgrade nextUpgrade = plugin.getRodManager().getUpgrade(currentLevel + 1);
                if (nextUpgrade == null) {
                    player.sendMessage(cm.getMessage("upgrade-max-level")); return;
                }
                // The money check is skipped when no economy is present or the upgrade costs
                // nothing.
                if (plugin.getEconomy() != null && nextUpgrade.getCost() > 0 && !plugin.getEconomy().has(player, nextUpgrade.getCost())) {
                    player.sendMessage(cm.getMessage("upgrade-not-enough")); return;
                }

                // Adds up stored fish of every id whose configured rarity equals the required one,
                // ignoring case.
                int totalFish = 0;
                for (Map.Entry<String, Integer> entry : data.getDepot().entrySet()) {
                    CustomFish f = cm.getFishMap().get(entry.getKey());
                    if (f != null && f.getRarity().equalsIgnoreCase(nextUpgrade.getReqRarity())) totalFish += entry.getValue();
                }
                if (totalFish < nextUpgrade.getReqAmount()) {
                    player.sendMessage(cm.getMessage("upgrade-not-enough")); return;
                }

                if (plugin.getEconomy() != null && nextUpgrade.getCost() > 0) plugin.getEconomy().withdrawPlayer(player, nextUpgrade.getCost());
                
                // Takes the required amount from matching ids in the depot's key order, draining
                // each before the next; needing 10 with 6 under the first id and 8 under the
                // second takes 6 and then 4, leaving 4.
                int remainingToTake = nextUpgrade.getReqAmount();
                // Looping over a copy of the keys keeps the loop apart from removals that
                // removeFromDepot makes.
                List<String> keys = new ArrayList<>(data.getDepot().keySet());
                for (String fishId : keys) {
                    if (remainingToTake <= 0) break;
                    CustomFish f = cm.getFishMap().get(fishId);
                    if (f != null && f.getRarity().equalsIgnoreCase(nextUpgrade.getReqRarity())) {
                        int amountInDepot = data.getDepot().get(fishId);
                        int take = Math.min(amountInDepot, remainingToTake);
                        data.removeFromDepot(fishId, take);
                        remainingToTake -= take;
                    }
                }

                // Math.random gives a value in [0, 100), so with a chance of 30 any roll of 30.0
                // or below succeeds, about 30% of the time.
                double randomRoll = Math.random() * 100.0;
                if (randomRoll <= nextUpgrade.getChance()) {
                    plugin.getRodManager().setRodLevel(itemInHand, currentLevel + 1);
                    player.sendMessage(cm.getMessage("upgrade-success", "%level%", String.valueOf(currentLevel + 1)));
                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1f, 1.2f);
                } else {
                    player.sendMessage(cm.getMessage("upgrade-fail"));
                    player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BREAK, 1f, 0.8f);
                }
                // The menu closes after either outcome and is not redrawn.
                player.closeInventory();
            }
        } 
        else if (holder instanceof SkillsMenuHolder) {
            if (slot == 22) {
                openMainMenu(player);
            } else if (slot == 11) { // XP Boost
                // Clicking a skill the player already owns does nothing, so it cannot be unlocked
                // twice.
                if (data.hasSkill("xp_boost")) return; 
                if (data.getLevel() >= 5) {
                    data.addSkill("xp_boost");
                    player.sendMessage(cm.getMessage("skill-unlocked", "%skill%", cm.getRawMessage("gui.skills-menu.xp-boost.name")));
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
                    // Reopening redraws the page so the new skill shows as unlocked and glowing.
                    openSkillsMenu(player); 
                } else {
                    player.sendMessage(cm.getMessage("skill-req-level", "%level%", "5"));
                }
            } else if (slot == 15) { // Double Drop
                if (data.hasSkill("double_drop")) return; 
                if (data.getLevel() >= 10) {
                    data.addSkill("double_drop");
                    player.sendMessage(cm.getMessage("skill-unlocked", "%skill%", cm.getRawMessage("gui.skills-menu.double-drop.name")));
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
                    openSkillsMenu(player); 
                } else {
                    player.sendMessage(cm.getMessage("skill-req-level", "%level%", "10"));
                }
            }
        }
        else if (holder instanceof DepotMenuHolder) {
            // Slot 45 is back, 47 is withdraw-all, 49 is sell-all, and slots 0–44 are fish.
            if (slot == 45) { 
                openMainMenu(player); 
            } 
            else if (slot == 47) { 
                boolean withdrawnAny = false;
                boolean inventoryFull = false;
                // The keys are copied because the loop puts or removes depot entries as it goes.
                List<String> keys = new ArrayList<>(data.getDepot().keySet());
                
                for (String fishId : keys) {
                    CustomFish fish = cm.getFishMap().get(fishId);
                    // Ids with no configured fish are skipped and stay in the depot.
                    if (fish == null) continue;
                    
                    int count = data.getDepot().get(fishId);
                    if (count <= 0) continue;

                    Material mat = Material.matchMaterial(fish.getMaterial());
                    if (mat == null) mat = Material.COD;
                    
                    List<String> singleLore = new ArrayList<>();
                    // Withdrawn fish carry only a rarity line, not the depot lore with price and
                    // count.
                    singleLore.add(cm.translateHexColorCodes("&7Rarity: " + getRarityColor(fish.getRarity()) + fish.getRarity()));
                    
                    ItemStack item = createItem(mat, cm.translateHexColorCodes(fish.getDisplayName()), singleLore);
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && fish.getCustomModelData() > 0) {
                        meta.setCustomModelData(fish.getCustomModelData());
                        item.setItemMeta(meta);
                    }
                    
                    int remainingToGive = count;
                    // Items go out in stacks of at most 64, and the loop stops as soon as there is
                    // no empty slot. For example, a count of 150 gives stacks of 64, 64 and 22.
                    // What addItem hands back finds no room and is not counted as given.
                    while (remainingToGive > 0) {
                        if (player.getInventory().firstEmpty() == -1) {
                            inventoryFull = true;
                            break; 
                        }
                        
                        ItemStack clone = item.clone();
                        int stackAmount = Math.min(remainingToGive, 64);
                        clone.setAmount(stackAmount);
                        
                        int notGiven = 0;
                        for (ItemStack rest : player.getInventory().addItem(clone).values()) notGiven += rest.getAmount();
                        remainingToGive -= stackAmount - notGiven;
                        withdrawnAny = true;
                    }
                    
                    // Whatever was not given is written back, so the depot keeps exactly the
                    // leftover, and an id that was fully given out is removed.
                    if (remainingToGive > 0) {
                        data.getDepot().put(fish.getId(), remainingToGive);
                    } else {
                        data.getDepot().remove(fish.getId());
                    }
                    
                    // A full inventory ends the whole withdrawal, and any fish not yet reached
                    // stay in the depot untouched.
                    if (inventoryFull) {
                        player.sendMessage(cm.getMessage("inventory-full"));
                        break; 
                    }
                }
                
                // When the inventory was already full at the first attempt, only the
                // inventory-full message is sent; depot-empty appears only when nothing was
                // withdrawn and the inventory never filled.
                if (withdrawnAny) {
                    player.sendMessage(cm.getMessage("withdraw-all-success"));
                    player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1f, 1.2f);
                    openDepotMenu(player); 
                } else if (!inventoryFull) {
                    player.sendMessage(cm.getMessage("depot-empty"));
                }
            } 
            else if (slot == 49) { 
                // Sums price × count over configured fish; for example 4 fish at a price of 2.5
                // earn 10.00.
                double totalEarned = 0;
                List<String> keys = new ArrayList<>(data.getDepot().keySet());
                for (String fishId : keys) {
                    CustomFish fish = cm.getFishMap().get(fishId);
                    if (fish != null) {
                        int count = data.getDepot().getOrDefault(fishId, 0);
                        totalEarned += (fish.getPrice() * count);
                    }
                }
                
                // The depot's configured fish are sold only when something earned money; ids with
                // no configured fish stay. The sale is still reported when no economy is present.
                if (totalEarned > 0) {
                    data.getDepot().keySet().removeAll(cm.getFishMap().keySet());
                    if (plugin.getEconomy() != null) plugin.getEconomy().depositPlayer(player, totalEarned);
                    player.sendMessage(cm.getMessage("depot-sell-all", "%money%", String.format("%.2f", totalEarned)));
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
                    openDepotMenu(player);
                } else {
                    player.sendMessage(cm.getMessage("depot-empty"));
                }
            } 
            else if (slot < 45 && slot < cm.getFishMap().size()) {
                List<CustomFish> fishList = new ArrayList<>(cm.getFishMap().values());
                CustomFish clickedFish = fishList.get(slot);
                
                int currentQty = data.getDepot().getOrDefault(clickedFish.getId(), 0);
                // A shown fish with a stored count of 0 only reports the depot as empty.
                if (currentQty <= 0) {
                    player.sendMessage(cm.getMessage("depot-empty"));
                    return;
                }

                if (event.isLeftClick()) {
                    // The free-slot check comes first, so nothing leaves the depot when the
                    // inventory has no empty slot.
                    if (player.getInventory().firstEmpty() == -1) {
                        player.sendMessage(cm.getMessage("inventory-full"));
                        return;
                    }
                    
                    Material mat = Material.matchMaterial(clickedFish.getMaterial());
                    if (mat == null) mat = Material.COD;
                    
                    List<String> singleLore = new ArrayList<>();
                    singleLore.add(cm.translateHexColorCodes("&7Rarity: " + getRarityColor(clickedFish.getRarity()) + clickedFish.getRarity()));
                    
                    ItemStack item = createItem(mat, cm.translateHexColorCodes(clickedFish.getDisplayName()), singleLore);
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && clickedFish.getCustomModelData() > 0) {
                        meta.setCustomModelData(clickedFish.getCustomModelData());
                        item.setItemMeta(meta);
                    }
                    
                    // A left click takes out exactly one fish.
                    data.removeFromDepot(clickedFish.getId(), 1);
                    player.getInventory().addItem(item);
                    player.sendMessage(cm.getMessage("withdraw-success", "%fish%", clickedFish.getDisplayName()));
                    player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1f, 1.2f);
                    openDepotMenu(player);
                    
                } else if (event.isRightClick()) {
                    // A right click sells the whole stored amount of this fish. The entry is
                    // removed even when no economy is present, and money is paid only when one is.
                    double earned = clickedFish.getPrice() * currentQty;
                    data.getDepot().remove(clickedFish.getId());
                    
                    if (plugin.getEconomy() != null) plugin.getEconomy().depositPlayer(player, earned);
                    player.sendMessage(cm.getMessage("depot-sell-single", "%fish%", clickedFish.getDisplayName(), "%money%", String.format("%.2f", earned)));
                    player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                    openDepotMenu(player);
                }
            }
        }
    }

    /**
     * Translates the name and every lore line into a new list, leaving the caller's list
     * unchanged; an item without meta is returned without a name or lore.
     */
    private ItemStack createItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(plugin.getConfigManager().translateHexColorCodes(name));
            List<String> formattedLore = new ArrayList<>();
            for (String line : lore) formattedLore.add(plugin.getConfigManager().translateHexColorCodes(line));
            meta.setLore(formattedLore);
            item.setItemMeta(meta);
        }
        return item;
    }
    
    private ItemStack createItem(Material material, String name) {
        return createItem(material, name, new ArrayList<>());
    }

    /**
     * Maps a rarity to a legacy colour code, ignoring case: "epic" gives "&5", and any unlisted
     * rarity gives "&7". Callers put it before text that createItem or translateHexColorCodes
     * later turns into colour.
     */
    private String getRarityColor(String rarity) {
        switch (rarity.toUpperCase()) {
            case "COMMON": return "&f";
            case "UNCOMMON": return "&a";
            case "RARE": return "&9";
            case "EPIC": return "&5";
            case "LEGENDARY": return "&6&l";
            default: return "&7";
        }
    }
}
