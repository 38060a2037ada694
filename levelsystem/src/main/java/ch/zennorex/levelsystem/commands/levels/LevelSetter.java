/*
 * Sets a player's stored level and applies that level's configured max health. setLevel checks
 * permission, the argument count, that Bukkit.getPlayer finds the named player and that a
 * levels.<level> section exists in config. It then reloads the data file and hands off to setter,
 * which LevelUp also calls directly with data it has already loaded. setter writes the level under
 * the player's UUID, saves the file, then updates attributes.
 */
package ch.zennorex.levelsystem.commands.levels;

import ch.zennorex.levelsystem.Chat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LevelSetter {

  private File playerData;
  private FileConfiguration config;

  public LevelSetter(File playerData, FileConfiguration config) {
    this.playerData = playerData;
    this.config = config;
  }

  public boolean setLevel(CommandSender sender, String[] args) {
    if (!sender.hasPermission("levelsystem.level.set")) {
      sender.sendMessage(Chat.MissingPermissions);
      return true;
    }
    // args[0] is the subcommand itself, so exactly three arguments means set, player and level, as
    // in /level set <player> 3.
    if (args.length != 3) {
      sender.sendMessage(Chat.Prefix + "Missing parameters. Command syntax: /level set [Player] [level]");
      return true;
    }

    if (Bukkit.getPlayer(args[1]) == null) {
      sender.sendMessage(Chat.Prefix + "Player " + args[1] + " coudl not be found.");
      return true;
    }

    String level = args[2];
    // The level is checked only as a config section key, so any key under levels is accepted,
    // whether numeric or not.
    if (config.getConfigurationSection("levels." + level) == null) {
      sender.sendMessage(Chat.Prefix + "Invalid level: " + level);
      return true;
    }
    Player player = Bukkit.getPlayer(args[1]);

    FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
    setter(data, player, level, sender);

    sender.sendMessage(
            Chat.Prefix + "Level for " + player.getName() + " set to " + ChatColor.AQUA + level + Chat.DefaultColor + ".");
    return true;
  }

  public boolean setter(FileConfiguration data, Player player, String level, CommandSender sender) {
    // An existing entry only has its level replaced. A missing entry is created with both level
    // and name, so the name is recorded only on the first write.
    if (data.isConfigurationSection("entities." + player.getUniqueId().toString())) {
      data.set("entities." + player.getUniqueId().toString() + ".level", level);
      save(data);
      adjustAttributes(sender, player, level);
      return true;
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("level", level);
    map.put("name", player.getName());
    data.createSection("entities." + player.getUniqueId().toString(), map);

    save(data);
    adjustAttributes(sender, player, level);
    return true;
  }

  private void adjustAttributes(CommandSender sender, Player player, String level) {
    Double maxHealth = config.getDouble("levels." + level + ".modifiers.max-health");
    // setHealth comes after setBaseValue so the player starts at the new maximum, and food is
    // refilled to 20, a full bar.
    player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(maxHealth);
    player.setHealth(maxHealth);
    player.setFoodLevel(20);

  }

  private void save(FileConfiguration data) {
    try {
      // The whole YAML file is rewritten. An IOException is only printed, so the caller still
      // reports success.
      data.save(playerData);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
