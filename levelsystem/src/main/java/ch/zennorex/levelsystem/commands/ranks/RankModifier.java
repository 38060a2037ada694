/*
 * Routes the rank command by its first argument. None shows the sender's own rank info, and list,
 * up and set go to their handlers, matched case-insensitively, whose return values are passed
 * back.
 */
package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class RankModifier implements CommandExecutor{

	private RankSetter rankSetter;
	private RankList rankList;
	private RankUp rankUp;
	private PlayerInfo playerInfo;
	
	/**
	 * One handler of each kind is built here and reused for every command.
	 */
	public RankModifier(File playerData, FileConfiguration config) {
		rankSetter = new RankSetter(playerData, config);
		rankList = new RankList(playerData);
		rankUp = new RankUp(playerData, config);
		playerInfo = new PlayerInfo(playerData, config);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length == 0) {
			return playerInfo.getSelfInfo(sender);
		}
		
		if(args[0].equalsIgnoreCase("list")) {	
			return rankList.listRanks(sender, args);
		}
		
		if(args[0].equalsIgnoreCase("up")) {
			return rankUp.rankUp(sender, args);
		}
		
		if(args[0].equalsIgnoreCase("set")) {
			return rankSetter.setRank(sender, args);
		}
		
		// Unknown subcommands get a hint and return true, so Bukkit does not also print the usage
		// text.
		sender.sendMessage(Chat.Prefix + "Please check your input. Type /help for more information.");
		return true;
	}

}
