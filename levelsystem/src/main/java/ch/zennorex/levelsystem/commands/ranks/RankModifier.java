package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class RankModifier implements CommandExecutor{

	private RankSetter levelSetter;
	private RankList levelList;
	private RankUp levelUp;
	private PlayerInfo playerInfo;
	
	public RankModifier(File playerData, FileConfiguration config) {
		levelSetter = new RankSetter(playerData, config);
		levelList = new RankList(playerData);
		levelUp = new RankUp(playerData, config);
		playerInfo = new PlayerInfo(playerData, config);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length == 0) {
			return playerInfo.getSelfInfo(sender);
		}
		
		if(args[0].equalsIgnoreCase("list")) {	
			return levelList.listLevels(sender, args);
		}
		
		if(args[0].equalsIgnoreCase("up")) {
			return levelUp.levelUp(sender, args);
		}
		
		if(args[0].equalsIgnoreCase("set")) {
			return levelSetter.setLevel(sender, args);
		}
		
		sender.sendMessage(Chat.Prefix + "Please check your input. Type /help for more information.");
		return true;
	}

}
