/*
 * Routes the level command by its first argument. With no argument, the sender's own level is
 * shown. The words list, up and set, matched case-insensitively, go to LevelList, LevelUp and
 * LevelSetter. All handlers are built once here over the same player data file and config. Any
 * other first argument gets a usage hint.
 */
package ch.zennorex.levelsystem.commands.levels;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class LevelModifier implements CommandExecutor {

  private LevelSetter levelSetter;
  private LevelList levelList;
  private LevelUp levelUp;
  private PlayerInfo playerInfo;

  public LevelModifier(File playerData, FileConfiguration config) {
    this.levelSetter = new LevelSetter(playerData, config);
    this.levelList = new LevelList(playerData);
    this.levelUp = new LevelUp(playerData, config);
    this.playerInfo = new PlayerInfo(playerData, config);
  }

  /**
   * Every path here and in the handlers returns true, so Bukkit never prints the command's
   * registered usage text.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length == 0) {
      return playerInfo.getSelfInfo(sender);
    }
    if (args[0].equalsIgnoreCase("list")) {
      return levelList.listLevels(sender, args);
    }
    if (args[0].equalsIgnoreCase("up")) {
      return levelUp.levelUp(sender, args);
    }
    if (args[0].equalsIgnoreCase("set")) {
      return levelSetter.setLevel(sender, args);
    }
    sender.sendMessage(Chat.Prefix + "Please check your input. Type /help for more information.");
    return true;
  }
}
