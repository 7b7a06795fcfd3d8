package com.midetix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the one argument that the xrayer command takes, "filters", as its first argument.
 */
public class TabCompletion implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // offer filters only while what was typed is the start of it
        if (args.length == 1 && "filters".startsWith(args[0].toLowerCase())) {
            completions.add("filters");
        }
        return completions;
    }
}
