package ch.zennorex.levelsystem.listener;

import ch.zennorex.levelsystem.Chat;
import ch.zennorex.levelsystem.commands.ranks.RankSetter;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Consumes a QI item on right-click and adds its grade's value to the player's qi.
 */
public class PlayerInteractionListener implements Listener {

    private File playerData;
    private FileConfiguration config;
    private RankSetter rankSetter;

    public PlayerInteractionListener(File playerData, FileConfiguration config) {
        this.playerData = playerData;
        this.config = config;

        rankSetter = new RankSetter(playerData, config);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();

        // Returns if the player is not holding anything
        if(item == null) return;

        // Return if the player is not holding a plugin item
        if(!item.getItemMeta().hasLore()) return;

        // Return if the player is not doing a right click interaction
        if(!(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) return;

        // Searches for the item id
        for(String record : item.getItemMeta().getLore()) {
            // The first lore line equal to a grade's id, ignoring case, is consumed and ends the
            // handler, so one click uses one item. drop-grades and each grade's id must exist, or
            // this throws.
            for(String grade : config.getConfigurationSection("drop-grades").getKeys(false)) {

                if(!(config.getString("drop-grades."+grade+".id").equalsIgnoreCase(record)))
                    continue;

                handlePluginDrop(event, grade);
                return;
            }
        }

        // Reached only when no lore line matched a grade id.
        Bukkit.getLogger().info("Item: " + item);
    }

    /**
     * Reloads the data file on every use and writes it all back.
     */
    private void handlePluginDrop(PlayerInteractEvent event, String grade) {
        // Read the player data
        FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // Register the player when he is not already in the player data
        if(data.get("entities." + uuid.toString()) == null) {

            // Get the default rank from the config
            String defaultRank = config.getString("default");

            // Call the rankSetter to make a new player entry with the default rank
            rankSetter.setter(data, player, defaultRank);
        }

        // Gets the value of the loot item's grade and stores it in a variable
        int gradeValue = config.getInt("drop-grades."+grade+".value");

        // Add the consumed qi to the players qi value
        int playerQi = 0;
        // A missing or non-integer qi counts as 0: a new player consuming a value-5 grade ends at
        // 0 + 5 = 5.
        if(data.isInt("entities." + uuid.toString() + ".qi")) {
            playerQi = data.getInt("entities." + uuid.toString() + ".qi");
        }
        playerQi = playerQi + gradeValue;
        data.set("entities." + uuid.toString() + ".qi", playerQi);

        // Substract one drop loot item from the players hand
        event.getItem().setAmount(event.getItem().getAmount() - 1);

        // Save the players qi in the data config file
        save(data);

        // Message the player
        // Tell the player wich item has been consumed
        String gradeTitle = config.getString("drop-grades."+grade+".title");
        player.sendMessage(Chat.Prefix + ChatColor.AQUA + gradeTitle + Chat.DefaultColor + " Consumed");

        // Tell the player the exact qi value that he gained with the item
        player.sendMessage(Chat.Prefix + ChatColor.DARK_PURPLE + gradeValue + Chat.DefaultColor + " QI gained");

        // Tell the player his total qi level
        player.sendMessage(Chat.Prefix + ChatColor.DARK_PURPLE + playerQi + Chat.DefaultColor + " QI total");
    }

    /**
     * An IOException is only printed, so callers go on and still message the player.
     */
    private void save(FileConfiguration data) {
        try {
            data.save(playerData);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
