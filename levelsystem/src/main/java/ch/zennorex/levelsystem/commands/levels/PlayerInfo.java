/*
 * Shows the calling player their stored level and the modifiers configured for it. The level comes
 * from the data file, falling back to 0 when no entry exists. That level is then used as the key
 * into levels.<level>.modifiers in the config.
 */
package ch.zennorex.levelsystem.commands.levels;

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

  public boolean getSelfInfo(CommandSender sender) {
    if (!sender.hasPermission("levelsystem.level.display")) {
      sender.sendMessage(Chat.MissingPermissions);
      return true;
    }
    if (!(sender instanceof Player)) {
      sender.sendMessage(Chat.PlayersOnly);
      return true;
    }
    Player player = Bukkit.getPlayer(sender.getName());
    FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);

    String currentLevel = "0";
    if (data.getString("entities." + player.getUniqueId() + ".level") != null) {
      currentLevel = data.getString("entities." + player.getUniqueId() + ".level");
    }

    sender.sendMessage(
            Chat.Prefix + "Level " + ChatColor.AQUA + "[" + currentLevel + "]" + Chat.DefaultColor + ".");

    // The damage modifiers are read as strings and printed exactly as written. Because of Java
    // string concatenation, a missing key prints as the text null.
    String damageGivenModifier = config.getString("levels." + currentLevel + ".modifiers.damage-given");
    String damageTakenModifier = config.getString("levels." + currentLevel + ".modifiers.damage-taken");
    Double maxHealth = config.getDouble("levels." + currentLevel + ".modifiers.max-health");

    sender.sendMessage(Chat.Prefix + "Modifiers:");
    sender.sendMessage(Chat.Prefix + "- Damage given: " + ChatColor.BLUE + "+" + damageGivenModifier + "");
    sender.sendMessage(Chat.Prefix + "- Damage taken: " + ChatColor.BLUE + "-" + damageTakenModifier + "");
    // Max health is halved to show it as hearts, two health points each; a value of 20 displays as
    // 10.0.
    sender.sendMessage(Chat.Prefix + "- Max health: " + ChatColor.RED + (maxHealth/2) + "\u2764");
    return true;
  }

}
