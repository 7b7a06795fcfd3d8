// Stand-in for a Minecraft server: one world, its players, one plug-in.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(File folder) {
        pluginsFolder = new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        // This sender only prints each message to standard output; Bukkit's console sender is a
        // full ConsoleCommandSender with a name and permissions.
        return System.out::println;
    }

    /**
     * Bukkit has no no-argument getWorld; it looks worlds up by name or id.
     */
    public World getWorld() {
        return world;
    }

    /**
     * Matches the exact name only; Bukkit's getPlayer also accepts a unique prefix of an online
     * player's name.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Player join(String name, String... permissions) {
        players.put(name, new Player(name, new Location(world, 0.5, 64, 0.5, 0), permissions));
        return players.get(name);
    }

    /** Reads plugin.yml through the loader, creates its main class, sets it up and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    /** Runs a typed line such as "/xrayer filters" through its command's executor. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        command(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        return command(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand command(String name) {
        if (!commands.containsKey(name)) {
            throw new IllegalArgumentException("Unknown command: " + name);
        }
        return commands.get(name);
    }

    /** A click on a raw slot; unless cancelled, held is placed or the item taken, or from below the window shift-clicked in. */
    public InventoryClickEvent click(Player player, int rawSlot, Material held) {
        Inventory open = player.getOpenInventory();
        boolean inside = rawSlot >= 0 && rawSlot < open.getSize();
        InventoryClickEvent event = new InventoryClickEvent(open, rawSlot < 0 ? null : inside ? open : new Inventory("Inventory", 36), rawSlot);
        pluginManager.callEvent(event);
        int slot = inside ? rawSlot : open.firstEmpty();
        if (!event.isCancelled() && rawSlot >= 0 && slot >= 0) {
            open.setItem(slot, held == null ? null : new ItemStack(held));
        }
        return event;
    }

    public void close(Player player) {
        pluginManager.callEvent(new InventoryCloseEvent(player.getOpenInventory(), player));
        player.openInventory(null);
    }
}
