// Stand-in for the Bukkit API: the Minecraft server. It loads the plug-in that plugin.yml on the class path
// names, with its data in plugins/ under the folder it runs in, and acts out the lines typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    static final String USAGE = String.join("\n", "Lines:",
            "  join NAME                    NAME comes online",
            "  op NAME                      NAME becomes an operator",
            "  NAME /COMMAND ARGS...        NAME types that command",
            "  hit ATTACKER VICTIM DAMAGE   a player or a mob of that name hits another",
            "  kill NAME MOB                NAME kills a mob named MOB",
            "  pickup NAME                  NAME takes the first item lying on the ground into the hand",
            "  use NAME                     NAME right-clicks the air with what is in the hand",
            "  stop");

    private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, with its data in plugins/ under folder. */
    public Server(File folder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(this, folder);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(System.getProperty("user.dir")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.line(line);
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage() + "\n" + USAGE);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.plugin.onDisable();
    }

    /** Acts out one line; IllegalArgumentException for a line it can't read. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        String action = words[0];
        if (words.length == 2 && action.equals("join")) {
            players.computeIfAbsent(words[1], name -> new Player(name,
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), world));
        } else if (words.length == 2 && action.equals("op")) {
            online(words[1]).setOp(true);
        } else if (words.length >= 2 && words[1].startsWith("/")) {
            Player player = online(action);
            String label = words[1].substring(1);
            PluginCommand command = plugin.getCommand(label);
            if (command == null) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else if (words.length == 4 && action.equals("hit")) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(
                    entity(words[1]), entity(words[2]), Double.parseDouble(words[3]));
            pluginManager.callEvent(event);
            System.out.println("damage " + event.getDamage());
        } else if (words.length == 3 && action.equals("kill")) {
            LivingEntity mob = new LivingEntity(words[2], UUID.randomUUID(), world);
            mob.setKiller(players.get(words[1]));
            pluginManager.callEvent(new EntityDeathEvent(mob));
        } else if (words.length == 2 && action.equals("pickup")) {
            Player player = online(words[1]);
            if (world.getItems().isEmpty()) {
                throw new IllegalArgumentException("Nothing lies on the ground.");
            }
            player.setItemInHand(world.getItems().remove(0));
        } else if (words.length == 2 && action.equals("use")) {
            Player player = online(words[1]);
            ItemStack item = player.getItemInHand();
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                    item == null || item.getAmount() < 1 ? null : item));
        } else {
            throw new IllegalArgumentException("Can't read: " + line);
        }
    }

    private Player online(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online.");
        }
        return player;
    }

    /** The online player of that name, else a new mob of that name. */
    private LivingEntity entity(String name) {
        Player player = players.get(name);
        return player != null ? player : new LivingEntity(name, UUID.randomUUID(), world);
    }

    public Player getPlayer(String name) {
        // This matches the whole name, ignoring case, and gives null for a partial name, while
        // Bukkit's getPlayer also finds an online player whose name starts with the given text.
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void broadcastMessage(String message) {
        // This sends to every online player with no permission check and sends nothing to the
        // console, while Bukkit sends only to holders of bukkit.broadcast.user and also logs the
        // message.
        players.values().forEach(player -> player.sendMessage(message));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** A player has each permission whose default in plugin.yml is true. */
    public boolean isDefaultPermission(String permission) {
        return plugin.getDescription().getBoolean("permissions." + permission + ".default");
    }
}
