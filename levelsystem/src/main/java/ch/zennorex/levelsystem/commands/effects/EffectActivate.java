/*
 * Turns on a potion effect unlocked by the sender's rank. The rank comes from the player data file
 * and defaults to "0". The integer at ranks.<rank>.effects.<key> gives the effect level, where 0
 * means locked, and effects.<key>.name picks the potion type by name.
 */
package ch.zennorex.levelsystem.commands.effects;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EffectActivate {
	
	private File playerData;
	private FileConfiguration config;
	
	public EffectActivate(File playerData, FileConfiguration config) {
		this.playerData = playerData;
		this.config = config;
	}
	
	public boolean activateEffect(CommandSender sender, String[] args) {
		if(! sender.hasPermission("levelsystem.effects.toggle")) {
			sender.sendMessage(Chat.MissingPermissions);
			return true;
		}
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(Chat.PlayersOnly);
			return true;
		}
		Player player = Bukkit.getPlayer(sender.getName());
		
		String rank = getRank(player);
		// args[0] is the effect key, and a missing or non-integer entry is treated as unknown.
		if(! config.isInt("ranks." + rank + ".effects." + args[0])) {
			sender.sendMessage(Chat.Prefix + "Could not find effect " + args[0]);
			return true;
		}
		
		Integer effectRank = config.getInt("ranks." + rank + ".effects." + args[0]);
		if(effectRank == 0) {
			sender.sendMessage(Chat.Prefix + "You have not yet unlocket that effect.");
			return true;
		}
		
		String effectName = config.getString("effects." + args[0] + ".name");
		String effectTitle = config.getString("effects." + args[0] + ".title");
		
		PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
		
		// A duration of Integer.MAX_VALUE keeps the effect on until it is removed. The amplifier
		// is the level minus one, so level 2 gives amplifier 1, and the two false flags make it
		// non-ambient with no particles.
		PotionEffect potionEffect = new PotionEffect(potionEffectType,
				Integer.MAX_VALUE,
				effectRank - 1,
				false, false);
		player.addPotionEffect(potionEffect);
		
		sender.sendMessage(Chat.Prefix + "Effect " + ChatColor.BLACK + "[" + ChatColor.DARK_GREEN + effectTitle
				+ ChatColor.BLACK + "]" + Chat.DefaultColor + " activated.");
		
		return true;
		
	}
	
	/**
	 * Uses the same lookup as the effect listing: the rank stored under the UUID, or "0" when none
	 * is stored.
	 */
	private String getRank(Player player) {
		FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
		
		String rank = "0";
		
		if(data.getString("entities." + player.getUniqueId() + ".rank") != null) {
			rank = data.getString("entities." + player.getUniqueId() + ".rank");
		}
		return rank;
	}

}
