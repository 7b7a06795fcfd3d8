// Stand-in for a Minecraft server's console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Loads the plug-in jar given, enables it, runs the lines typed until "stop". */
public class Console {

    private static final String USAGE = "lines: join NAME [PERMISSION...] | tp NAME X Y Z YAW | setblock X Y Z MATERIAL"
            + " | [NAME] /COMMAND [ARG...] | tab NAME /COMMAND [ARG...] | click NAME SLOT [MATERIAL] | close NAME | stop";

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Stop only ends this loop; a real server also disables its plug-ins, calling onDisable.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, line.stripLeading(), line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println(e.getMessage() + "; " + USAGE);
            }
        }
    }

    private static void run(Server server, String line, String[] words) {
        int count = words.length;
        if (line.startsWith("/")) {
            server.dispatch(server.getConsoleSender(), line);
        } else if (words[0].equals("join") && count > 1) {
            server.join(words[1], Arrays.copyOfRange(words, 2, count));
            System.out.println(words[1] + " joined");
        } else if (words[0].equals("tp") && count == 6) {
            // Vanilla tp also takes a pitch and relative ~ coordinates; here exactly four plain
            // numbers are required.
            player(server, words[1]).teleport(new Location(server.getWorld(), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5])));
            System.out.println(words[1] + " moved");
        } else if (words[0].equals("setblock") && count == 5) {
            // A namespaced id such as minecraft:stone fails here, while vanilla setblock accepts
            // it.
            server.getWorld().setType(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Material.valueOf(words[4].toUpperCase()));
            System.out.println("block set");
        } else if (words[0].equals("tab") && count > 2) {
            System.out.println("offered: " + server.tabComplete(player(server, words[1]), line.split(" +", 3)[2]));
        } else if (words[0].equals("click") && (count == 3 || count == 4)) {
            Player player = player(server, words[1]);
            int slot = Integer.parseInt(words[2]);
            InventoryClickEvent event = server.click(player, slot, count == 4 ? Material.valueOf(words[3].toUpperCase()) : null);
            Inventory clicked = event.getClickedInventory();
            System.out.println((event.isCancelled() ? "cancelled" : "not cancelled") + (clicked == null ? ", outside the window"
                    : clicked != event.getInventory() ? ", in your own inventory" : "; slot " + slot + " holds " + name(clicked.getItem(slot))));
        } else if (words[0].equals("close") && count == 2) {
            server.close(player(server, words[1]));
            System.out.println(words[1] + " closed the window");
        } else if (count > 1 && words[1].startsWith("/")) {
            Player player = player(server, words[0]);
            Inventory before = player.getOpenInventory();
            server.dispatch(player, line.split(" +", 2)[1]);
            player.getMessages().forEach(message -> System.out.println(words[0] + " got: " + message));
            player.getMessages().clear();
            if (player.getOpenInventory() != before) {
                show(player.getOpenInventory());
            }
        } else {
            System.out.println(USAGE);
        }
    }

    private static Player player(Server server, String name) {
        return Objects.requireNonNull(server.getPlayer(name), "no player " + name);
    }

    /** The title, the slots nine to a line ("-" for an empty one), then the names and lore. */
    private static void show(Inventory inventory) {
        System.out.println("window \"" + inventory.getTitle() + "\":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            System.out.printf(slot % 9 == 8 ? "%s%n" : "%-25s", name(inventory.getItem(slot)));
        }
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getItemMeta().getDisplayName() != null) {
                System.out.println("slot " + slot + ": " + item.getItemMeta().getDisplayName() + ", lore " + item.getItemMeta().getLore());
            }
        }
    }

    private static String name(ItemStack item) {
        return item == null ? "-" : item.getType().toString();
    }
}
