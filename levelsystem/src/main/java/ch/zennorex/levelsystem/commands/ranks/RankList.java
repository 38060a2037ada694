/*
 * Prints each player entry stored in the data file with its saved name and rank, reading the file
 * anew for each request.
 */
package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class RankList {

	private File playerData;
	
	public RankList(File playerData) {
		this.playerData = playerData;
	}
	
	public boolean listRanks(CommandSender sender, String[] args) {
		if(! sender.hasPermission("levelsystem.rank.list")) {
			sender.sendMessage(Chat.MissingPermissions);
			return true;
		}
		
		FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
		
		// Without an entities section nothing has been stored yet, so a single empty-list message
		// is sent.
		if(data.getConfigurationSection("entities") == null) {
			sender.sendMessage(Chat.Prefix + "List is empty");
			return true;
		}
		
		sender.sendMessage(Chat.Prefix + "Player ranks");
		
		// The keys are the player UUIDs written when a rank is set, and the name and rank are read
		// from under each one.
		for(String uuid : data.getConfigurationSection("entities").getKeys(false)) {
			sender.sendMessage(Chat.Prefix + "- "
					+ data.getString("entities." + uuid + ".name") + ChatColor.AQUA
					+ " ["
					+ data.getString("entities." + uuid + ".rank") + "]");
		}
		return true;
	}
}
