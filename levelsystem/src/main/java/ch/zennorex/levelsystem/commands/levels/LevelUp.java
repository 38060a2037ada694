/*
 * Advances the calling player by one configured level when they have enough vanilla experience
 * levels to pay for it. The stored level is read from the data file, with a missing entry counting
 * as 0. The next level's levels.<n>.level cost is then compared with the player's XP level. On
 * success, LevelSetter.setter saves the new level and applies attributes before the cost is
 * subtracted. Effects scale with the new level, with extra ones from level 5 and at the last
 * configured level, and a server-wide broadcast announces the advance.
 */
package ch.zennorex.levelsystem.commands.levels;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LevelUp {


  private File playerData;
  private FileConfiguration config;
  private LevelSetter levelSetter;

  public LevelUp(File playerData, FileConfiguration config) {
    this.playerData = playerData;
    this.config = config;
    this.levelSetter = new LevelSetter(playerData, config);
  }

  public boolean levelUp(CommandSender sender, String[] args) {
    if (!sender.hasPermission("levelsystem.level.up")) {
      sender.sendMessage(Chat.MissingPermissions);
      return true;
    }

    if (!(sender instanceof Player)) {
      sender.sendMessage(Chat.PlayersOnly);
      return true;
    }
    Player player = Bukkit.getPlayer(sender.getName());
    FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);

    // With no saved entry the player counts as level 0, so the first step targets levels.1.
    String currentLevel = "0";
    if (data.getString("entities." + player.getUniqueId() + ".level") != null) {
      currentLevel = data.getString("entities." + player.getUniqueId() + ".level");
    }
    // The stored level must be an integer for parseInt to succeed; a stored "2" gives nextLevel
    // "3".
    Integer nextLevelInt = Integer.parseInt(currentLevel) + 1;
    String nextLevel = nextLevelInt.toString();

    // Max level is reached when the config has no value at levels.<next>.
    if (config.getString("levels." + nextLevel) == null) {
      sender.sendMessage(
              Chat.Prefix + "You have already reached max level " + ChatColor.AQUA + "[" + currentLevel + "]" + Chat.DefaultColor
                      + ".");
      return true;
    }

    Integer requiredLevel = config.getInt("levels." + nextLevel + ".level");
    Integer actualLevel = player.getLevel();

    if (actualLevel < requiredLevel) {
      sender.sendMessage(
              Chat.Prefix + "Not enough levels. " + ChatColor.AQUA + actualLevel + Chat.DefaultColor + "/" + ChatColor.AQUA
                      +
                      requiredLevel);
      return true;
    }

    levelSetter.setter(data, player, nextLevel, sender);
    // XP levels are paid after the save: a player with 12 levels and a cost of 10 keeps 2.
    player.setLevel(actualLevel - requiredLevel);

    // The particle count grows with the new level, for example 3000 at level 3, and the sound
    // volume is the level times 5.
    player.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, player.getLocation(), 1000 * nextLevelInt);
    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, nextLevelInt * 5, 1);

    if (nextLevelInt >= 5) {
      player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 1000 * nextLevelInt);
      player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, nextLevelInt * 5, 1);
    }

    // Checking levels.<next+1> tells whether the player has just reached the last configured
    // level, which adds the enchantment particles and the dragon growl.
    Integer levelAfter = nextLevelInt + 1;
    String levelAfterString = levelAfter.toString();
    if (config.getString("levels." + levelAfterString) == null) {
      player.getWorld().spawnParticle(Particle.ENCHANTMENT_TABLE, player.getLocation(), 1000 * nextLevelInt);
      player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000, 1);
    }

    if (config.isBoolean("globalLevelUpSound") && config.getBoolean("globalLevelUpSound")) {
      for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
        // Other players hear the same sounds at their own location. The leveling player is skipped
        // because they already heard them above.
        if (!onlinePlayer.getUniqueId().toString().equalsIgnoreCase(player.getUniqueId().toString())) {
          onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, nextLevelInt * 5, 1);

          if (nextLevelInt >= 5) {
            onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_WITHER_DEATH, nextLevelInt * 5, 1);
          }
          if (config.getString("levels." + levelAfterString) == null) {
            onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000, 1);
          }
        }
      }
    }

    // The broadcast goes to everyone, whatever the globalLevelUpSound setting is.
    Bukkit.broadcastMessage(
            Chat.BroadcastPrefix + "Player " + player.getName() + " advanced to level " + ChatColor.AQUA + "[" + nextLevel + "]");

    return true;
  }
}
