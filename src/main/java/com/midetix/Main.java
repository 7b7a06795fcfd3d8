/*
 * Plugin entry point: on enable it writes the default config.yml if absent, which supplies the
 * message texts, wires the xrayer command to its executor and tab completer, and creates
 * filters.yml through ConfigManager.
 */
package com.midetix;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private ConfigManager configManager;

    @Override
    public void onEnable() {
        super.onEnable();
        saveDefaultConfig();
        // handle commands
        this.getCommand("xrayer").setExecutor(new BaseCommandAndListener(this));
        this.getCommand("xrayer").setTabCompleter(new TabCompletion());
        new BaseCommandAndListener(this);
        // setup config manager
        configManager = new ConfigManager();
        // make file for filters
        configManager.setup();
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }
}
