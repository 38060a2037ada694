/*
 * Shows the calling player their rank, the modifiers configured for that rank, and their QI pool.
 * The rank and QI are read from the player data file under the player's UUID, and each defaults to
 * "0" when absent. The rank string is then used as the key under "ranks" in the plugin config to
 * look up the damage and health modifiers. The data file is reloaded from disk on every call, so
 * ranks and QI written by the rank commands show up at once.
 */
package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerInfo {

    private File playerData;
    private FileConfiguration config;

    public PlayerInfo(File playerData, FileConfiguration config) {
        this.playerData = playerData;
        this.config = config;
    }

    /**
     * The permission check runs before the player check, so console without the permission gets
     * the permission message. Every path returns true, so Bukkit never prints the command's usage
     * text.
     */
    public boolean getSelfInfo(CommandSender sender) {
        if(!sender.hasPermission("levelsystem.rank.display")) {
            sender.sendMessage(Chat.MissingPermissions);
            return true;
        }

        if(!(sender instanceof Player)) {
            sender.sendMessage(Chat.PlayersOnly);
            return true;
        }
        Player player = Bukkit.getPlayer(sender.getName());

        FileConfiguration data = YamlConfiguration.loadConfiguration(this.playerData);
        String currentLevel = "0";
        if(data.getString("entities." + player.getUniqueId() + ".rank") != null) {
            currentLevel = data.getString("entities." + player.getUniqueId() + ".rank");
        }

        // isSet is used here rather than a null check, and getString returns a stored number in
        // string form, so a saved QI of 50 prints as "50".
        String qi = "0";
        if(data.isSet("entities." + player.getUniqueId() + ".qi")) {
            qi = data.getString("entities." + player.getUniqueId() + ".qi");
        }

        sender.sendMessage(Chat.Prefix + "rank " + ChatColor.AQUA + "[" + currentLevel + "]" + Chat.DefaultColor + ".");

        // Show info about rank-specific modifiers
        String damageGivenModifier = config.getString("ranks." + currentLevel + ".modifiers.damage-given");
        String damageTakenModifier = config.getString("ranks." + currentLevel + ".modifiers.damage-taken");
        // getDouble returns 0.0 when the rank has no max-health entry, and the two damage strings
        // print as "null" when missing. For example, max-health 40 is shown as 20.0 hearts.
        Double maxHealth = config.getDouble("ranks." + currentLevel + ".modifiers.max-health");
        sender.sendMessage(Chat.Prefix + "Modifiers:");
        sender.sendMessage(Chat.Prefix + "- Damage given: " + ChatColor.BLUE + "+" + damageGivenModifier);
        sender.sendMessage(Chat.Prefix + "- Damage taken: " + ChatColor.BLUE + "-" + damageTakenModifier);
        // Divide by 2 because one heart is 2 health points
        sender.sendMessage(Chat.Prefix + "- Max health: " + ChatColor.RED + (maxHealth / 2) + "\u2764");
            
        // Show information about residual QI
        sender.sendMessage(Chat.Prefix + "QI pool: " + ChatColor.BLACK + ChatColor.MAGIC + "XX " + ChatColor.DARK_PURPLE + qi + ChatColor.BLACK + ChatColor.MAGIC + " XX");
        return true;
    }


}
