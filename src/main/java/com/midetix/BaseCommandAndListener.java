/*
 * Handles the xrayer command and the two 54-slot windows it opens. With no arguments it builds a
 * viewer whose lower five rows show the blocks one to five levels below the player, nine columns
 * wide across the facing direction, optionally narrowed to the player's saved block types. With
 * the single argument filters it opens an editor preloaded with those types. Click handling stops
 * items moving in the viewer and in the editor's header row. Closing the editor writes the item
 * types left in it back to filters.yml through ConfigManager, keyed by the player's UUID.
 */
package com.midetix;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class BaseCommandAndListener implements CommandExecutor, Listener {

    Main plugin;
    /**
     * Every method that reads or writes filters calls setup on this instance first, because setup
     * assigns the file handle that getFiltersFile reads.
     */
    ConfigManager configManager;

    /**
     * Registers this object as an event listener on construction, so every instance built receives
     * inventory click and close events.
     */
    public BaseCommandAndListener(Main plugin) {
        this.plugin = plugin;
        this.configManager = new ConfigManager();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Non-players are refused first because both windows need a Player to open and a location to
     * read.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // check if sender player
        if (!(sender instanceof Player)) {
            sender.sendMessage("[X-Rayer] You must be a player to run that command!");
            return true;
        }
        // cast sender as player
        Player player = (Player) sender;
        // handle commands types
        if (args.length == 0){
            // check permission node
            if (player.hasPermission("xrayer.use")) {
                // create and open GUI inventory
                player.openInventory(xrayInventory(player));
            } else {
                // handle permission denied
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix") + " " + plugin.getConfig().getString("messages.no-permission")));
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("filters")) {
            // check permission node
            if (player.hasPermission("xrayer.filters")) {
                // create and open GUI inventory
                player.openInventory(filterInventory(player));
            } else {
                // handle permission denied
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix") + " " + plugin.getConfig().getString("messages.no-permission")));
            }
        } else { // handle unknown command
            // Reached for any arguments other than exactly one filters, compared ignoring case;
            // the prefix and text come from config.yml and use & colour codes.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix") + " " + plugin.getConfig().getString("messages.unknown-command")));
        }

        // Always true, so Bukkit never prints the command's usage line, even for unknown
        // arguments.
        return true;
    }

    /**
     * Only the branch matching getCardinalDirection runs. North and south step along X, east and
     * west along Z, and each starts from the side on the player's left so the columns read left to
     * right. Grid row r (1-5) holds the blocks r levels below the player's feet.
     */
    public Inventory xrayInventory(Player player) {
        // create new inventory
        Inventory xrayInventory = Bukkit.createInventory(null, 9*6, "X-Rayer");
        // create player information player head
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta playerHeadMeta = (SkullMeta) playerHead.getItemMeta();
        playerHeadMeta.setOwningPlayer(player);
        // %player% in the configured name becomes the player's name; %direction% in the lore
        // becomes South, North, East or West from getCardinalDirection.
        playerHeadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.gui-player-head-name").replace("%player%", player.getName())));
        ArrayList<String> playerHeadLore = new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.gui-player-head-lore").replace("%direction%", getCardinalDirection(player)))));
        playerHeadMeta.setLore(playerHeadLore);
        playerHead.setItemMeta(playerHeadMeta);
        // fill top row with panes and put player head in the middle
        xrayInventory.setItem(0, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(1, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(2, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(3, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(5, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(6, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(7, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(8, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        xrayInventory.setItem(4, playerHead);
        // check which way player is facing
        if (getCardinalDirection(player).equalsIgnoreCase("South")) {
            // Facing south (+Z), east is on the player's left, so X runs from +4 down to -4.
            Location playerLocation = player.getLocation();
            // setup must run before getFiltersFile, which reads from the file handle that setup
            // assigns.
            configManager.setup();
            ArrayList<String> filters = (ArrayList<String>) configManager.getFiltersFile().getStringList("players." + player.getUniqueId());
            // slot is incremented before each use, so the first block lands in slot 9 and the 45th
            // (i=5, last j) in slot 53, the last slot of the window; e.g. i=2 with the third j
            // value gives 8+9+3=20.
            int slot = 8;
            for (int i = 1; i <= 5; i++) {
                for (int j = 4; j >= -4 ; j--) {
                    // Y and X are recomputed from the player's position at each step rather than
                    // adjusted, so offsets never add up; Z keeps the player's own value, making
                    // the grid a vertical slice through the player's position.
                    playerLocation.setY(player.getLocation().getY() - i);
                    playerLocation.setX(player.getLocation().getX() + j);
                    Block block = playerLocation.getWorld().getBlockAt(playerLocation);
                    slot++;
                    // An empty saved list means no filtering, so every block is shown; otherwise
                    // only blocks whose Material name is in the list are placed, and the other
                    // slots stay empty.
                    if (filters != null && !filters.isEmpty()) {
                        if (filters.contains(block.getType().toString())) {
                            xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                        }
                    } else {
                        xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                    }
                }
            }
        }
        // check if player is facing north
        if (getCardinalDirection(player).equalsIgnoreCase("North")) {
            // Facing north (-Z), west is on the left, so X runs from -4 up to +4.
            Location playerLocation = player.getLocation();
            configManager.setup();
            ArrayList<String> filters = (ArrayList<String>) configManager.getFiltersFile().getStringList("players." + player.getUniqueId());
            int slot = 8;
            for (int i = 1; i <= 5; i++) {
                for (int j = -4; j <= 4 ; j++) {
                    playerLocation.setY(player.getLocation().getY() - i);
                    playerLocation.setX(player.getLocation().getX() + j);
                    Block block = playerLocation.getWorld().getBlockAt(playerLocation);
                    slot++;
                    if (filters != null && !filters.isEmpty()) {
                        if (filters.contains(block.getType().toString())) {
                            xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                        }
                    } else {
                        xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                    }
                }
            }
        }
        // Facing east (+X), north is on the left, so Z runs from -4 up to +4; as above, an empty
        // filter list shows every block.
        if (getCardinalDirection(player).equalsIgnoreCase("East")) {
            Location playerLocation = player.getLocation();
            configManager.setup();
            ArrayList<String> filters = (ArrayList<String>) configManager.getFiltersFile().getStringList("players." + player.getUniqueId());
            int slot = 8;
            for (int i = 1; i <= 5; i++) {
                for (int j = -4; j <= 4 ; j++) {
                    playerLocation.setY(player.getLocation().getY() - i);
                    playerLocation.setZ(player.getLocation().getZ() + j);
                    Block block = playerLocation.getWorld().getBlockAt(playerLocation);
                    slot++;
                    if (filters.isEmpty() || filters.contains(block.getType().toString())) {
                        xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                    }
                }
            }
        }
        // Facing west, Z runs from +4 down to -4, so the columns again go from the player's left
        // to right.
        if (getCardinalDirection(player).equalsIgnoreCase("West")) {
            Location playerLocation = player.getLocation();
            configManager.setup();
            ArrayList<String> filters = (ArrayList<String>) configManager.getFiltersFile().getStringList("players." + player.getUniqueId());
            int slot = 8;
            for (int i = 1; i <= 5; i++) {
                for (int j = 4; j >= -4 ; j--) {
                    playerLocation.setY(player.getLocation().getY() - i);
                    playerLocation.setZ(player.getLocation().getZ() + j);
                    Block block = playerLocation.getWorld().getBlockAt(playerLocation);
                    slot++;
                    if (filters.isEmpty() || filters.contains(block.getType().toString())) {
                        xrayInventory.setItem(slot, block.getState().getData().toItemStack(1));
                    }
                }
            }
        }
        return xrayInventory;
    }

    /**
     * Saved filters fill from slot 9 onward in list order, because the header already occupies
     * slots 0-8 when firstEmpty is asked; these are the same slots onFiltersGUIClose reads back.
     */
    public Inventory filterInventory(Player player) {
        // create new filter inventory
        Inventory filterInventory = Bukkit.createInventory(null, 9*6, "X-Rayer Filters");
        // create player information player head
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta playerHeadMeta = (SkullMeta) playerHead.getItemMeta();
        playerHeadMeta.setOwningPlayer(player);
        playerHeadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.gui-filter-player-head-name").replace("%player%", player.getName())));
        ArrayList<String> playerHeadLore = new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.gui-filter-player-head-lore"))));
        playerHeadMeta.setLore(playerHeadLore);
        playerHead.setItemMeta(playerHeadMeta);
        // fill top row with panes and put player head in the middle
        filterInventory.setItem(0, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(1, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(2, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(3, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(5, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(6, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(7, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(8, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        filterInventory.setItem(4, playerHead);
        configManager.setup();
        ArrayList<String> filters = (ArrayList<String>) configManager.getFiltersFile().getStringList("players." + player.getUniqueId());
        // add already existing filters
        for (String filter : filters) {
            // Entries are Material names as written by onFiltersGUIClose, so Material.getMaterial
            // maps each one back to an item type.
            ItemStack filterIS = new ItemStack(Material.getMaterial(filter));
            filterInventory.setItem(filterInventory.firstEmpty(), filterIS);
        }
        return filterInventory;
    }

    /**
     * Windows are recognised only by title, matching the titles passed to createInventory in
     * xrayInventory and filterInventory.
     */
    @EventHandler
    public void onXrayViewerAndFilterGUIClick(InventoryClickEvent event) {
        // getClickedInventory is null for clicks outside the window. While the viewer is open, every
        // click in it or in the player's own inventory is cancelled, so no item is taken or put in.
        if (event.getClickedInventory() != null && event.getInventory().getTitle().equals("X-Rayer")) {
            event.setCancelled(true);
        } else if (event.getClickedInventory() != null && event.getClickedInventory().getTitle().equals("X-Rayer Filters")) {
            // In the editor only raw slots 0-8, the header row, are locked. Slots 9-53 stay open
            // so the player can place or remove the items that define the filter. Clicks in the
            // player's own inventory are not cancelled, so items can be picked up there and
            // dropped in.
            if (event.getRawSlot() < 9)
                event.setCancelled(true);
        }
    }

    /**
     * Saving happens only when the editor closes, so the slot contents at that moment become the
     * player's complete filter list and replace whatever was stored.
     */
    @EventHandler
    public void onFiltersGUIClose(InventoryCloseEvent event) {
        if (event.getInventory() != null) {
            if (event.getInventory().getTitle().equals("X-Rayer Filters")) {
                Player player = (Player) event.getPlayer();
                configManager.setup();
                ArrayList<String> filters = new ArrayList<>();
                // Each non-empty slot below the header adds its Material name once, so two stacks
                // of stone give one STONE entry, and stack sizes are ignored.
                for (int i = 9; i <= 53; i++) {
                    if (event.getInventory().getItem(i) != null) {
                        if (event.getInventory().getItem(i).getType() != Material.AIR) {
                            if (!filters.contains(event.getInventory().getItem(i).getType().toString())) {
                                filters.add(event.getInventory().getItem(i).getType().toString());
                            }
                        }
                    }
                }
                // getFiltersFile reloads the file into filtersConfig before set, and
                // saveFiltersFile writes that same object. In this order other players' lists are
                // kept and only this player's is replaced. An empty editor stores an empty list,
                // which the viewer treats as showing every block.
                configManager.getFiltersFile().set("players." + player.getUniqueId(), filters);
                configManager.saveFiltersFile();
            }
        }
    }

    /**
     * Returns the cardinal direction (North, South, East or West)
     * a player is facing, based on yaw.
     *
     * @param player Player to check
     * @return Cardinal direction
     */
    public static String getCardinalDirection(Player player)
    {
        // Yaw is shifted into 0-360, so for example -90 becomes 270 and falls in East. Each
        // direction covers the 90 degrees centred on 0 (South), 90 (West), 180 (North) or 270
        // (East).
        float rotation = player.getLocation().getYaw();
        if (rotation < 0)
        {
            rotation += 360.0F;
        }
        // The South range wraps past 360, so its two bounds are joined with or.
        if (rotation >= 315 || rotation < 45)
        {
            return "South";
        }
        else if (rotation < 135)
        {
            return "West";
        }
        else if (rotation < 225)
        {
            return "North";
        }
        else if (rotation < 315)
        {
            return "East";
        }
        else
        {
            return "North";
        }
    }
}
