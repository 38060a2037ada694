/*
 * Assigns a rank to an online player through the rank set subcommand and applies that rank's
 * health settings. setRank checks permission, argument count, target player and that the rank
 * exists as a config section. setter then writes the rank into the player data file, saves it and
 * adjusts the player's attributes, all before the confirmation is sent.
 */
package ch.zennorex.levelsystem.commands.ranks;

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

public class RankSetter {

	private File playerData;
	private FileConfiguration config;
	
	public RankSetter(File playerData, FileConfiguration config) {
		this.playerData = playerData;
		this.config = config;
	}
	
	public boolean setRank(CommandSender sender, String[] args) {
		if(! sender.hasPermission("levelsystem.rank.set")) {
			sender.sendMessage(Chat.MissingPermissions);
			return true;
		}
	
		// Expects exactly three arguments: the set keyword, a player name and a rank key.
		if(args.length != 3) {
			sender.sendMessage(Chat.Prefix + "Missing parameters. Command syntax: /rank set [Player] [rank]");
			return true;
		}
		
		if(Bukkit.getPlayer(args[1]) == null) {
			sender.sendMessage(Chat.Prefix + "Player " + args[1] + " coudl not be found.");
			return true;		
		}
		
		String rank = args[2];
		
		if(config.getConfigurationSection("ranks." + rank) == null) {
			sender.sendMessage(Chat.Prefix + "Invalid rank: " + rank);
			return true;
		}
		
		Player player = Bukkit.getPlayer(args[1]);
		
		FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
		
		setter(data, player, rank, sender);
		
		sender.sendMessage(Chat.Prefix + "Rank for " + player.getName()
				+ " set to " + ChatColor.AQUA + rank + Chat.DefaultColor + ".");
		
		return true;
	}
	
	public boolean setter(FileConfiguration data, Player player, String rank, CommandSender sender) {
		// An existing entry only has its rank replaced, so its stored name is left untouched.
		// Otherwise a new section holding rank and name is created under the player's UUID.
		if(data.isConfigurationSection("entities." + player.getUniqueId().toString())) {
			data.set("entities." + player.getUniqueId().toString() + ".rank", rank);
			save(data);
			adjustAttributes(sender, player, rank);
			return true;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("rank", rank);
		map.put("name", player.getName());
		
		data.createSection("entities." + player.getUniqueId().toString(), map);
		save(data);
		adjustAttributes(sender, player, rank);
		
		return true;
	}
	
	/**
	 * Sets the base max health from the rank's max-health modifier, then heals the player to that
	 * value and fills the food bar to 20, so the new rank starts at full stats.
	 */
	private void adjustAttributes(CommandSender sender, Player player, String rank) {
		Double maxHealth = config.getDouble("ranks." + rank + ".modifiers.max-health");
		player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(maxHealth);
		player.setHealth(maxHealth);
		player.setFoodLevel(20);
	}
	
	private void save(FileConfiguration data) {
		try {
			data.save(playerData);
		} catch (IOException e) {
			// A failed write is only printed, and setter still adjusts attributes afterwards.
			e.printStackTrace();
		}
	}
	
}
