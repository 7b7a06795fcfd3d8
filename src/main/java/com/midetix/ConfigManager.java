/*
 * Locates filters.yml in the plugin's data folder, and loads and saves it as YAML holding each
 * player's filter list. setup must run first on each instance, because it assigns the file handle
 * the other methods use. getFiltersFile rereads the file from disk on every call, and
 * saveFiltersFile writes whatever configuration was loaded last, so callers load, edit and save in
 * that order.
 */
package com.midetix;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     * Fetches the running plugin instance through JavaPlugin's static lookup, so no constructor
     * argument is needed.
     */
    private Main plugin = Main.getPlugin(Main.class);
    public FileConfiguration filtersConfig;
    public File filtersFile;

    public void setup() {
        if (!plugin.getDataFolder().exists()) {
            boolean didCreateFolder = plugin.getDataFolder().mkdirs();
            if (!didCreateFolder) {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create folder: X-Rayer");
            }
        }
        // filtersFile is assigned on every call, even when the file already exists; filtersConfig
        // is loaded here only when the file is newly created.
        filtersFile = new File(plugin.getDataFolder(), "filters.yml");
        if (!filtersFile.exists()) {
            try {
                boolean didCreateFile = filtersFile.createNewFile();
                if (!didCreateFile) {
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create file: filters.yml");
                } else {
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "filters.yml created successfully.");
                    filtersConfig = YamlConfiguration.loadConfiguration(filtersFile);
                }
            } catch (IOException e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create file: filters.yml");
            }
        }
    }

    public FileConfiguration getFiltersFile() {
        filtersConfig = YamlConfiguration.loadConfiguration(filtersFile);
        return filtersConfig;
    }

    public void saveFiltersFile() {
        try {
            filtersConfig.save(filtersFile);
        } catch (IOException e) {
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not save file: filters.yml");
        }
    }

    public void reloadFiltersFile() {
        filtersConfig = YamlConfiguration.loadConfiguration(filtersFile);
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Successfully reloaded file: filters.yml");
    }

}
