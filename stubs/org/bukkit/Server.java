// Bukkit server stand-in: loads the plug-in, then runs typed lines.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.vehicle.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    private final JavaPlugin plugin;

    public Server(File folder) throws Exception {
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void run(String line) throws Exception {
        String[] words = line.split(" +");
        Player player = players.get(words[0]);
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (player == null) {
            command((ConsoleCommandSender) System.out::println, words, 0);
        } else if (words[1].startsWith("/")) {
            command(player, words, 1);
        } else if (words[1].equals("mount")) {
            player.vehicle = (Horse) () -> words[2].equals("tamed");
            pluginManager.callEvent(new VehicleEnterEvent(player.vehicle, player));
        } else {
            Entity damager = words[1].equals("hit") ? player : words[2].equals("arrow") ? (Arrow) () -> player : (Projectile) () -> player;
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, new LivingEntity() {}, Double.parseDouble(words[words.length - 1]));
            pluginManager.callEvent(event);
            System.out.println("damage: " + event.getDamage());
        }
    }

    private void command(CommandSender sender, String[] words, int start) {
        String label = words[start].replace("/", "");
        // Only exact names match; Bukkit also ignores case and resolves plugin.yml aliases.
        Map<String, String> command = ((Map<String, Map<String, String>>) description.get("commands")).get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, start + 1, words.length))) {
            sender.sendMessage(command.get("usage").replace("<command>", label));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                server.run(in.nextLine());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
