/*
 * Lists, for the sender's rank, each effect with a level above zero as a clickable chat line. Each
 * line shows the effect title, whether the player currently has that potion effect, and a [TOGGLE]
 * part. Clicking it runs /effects <key> off or on, which the effects command routes back to
 * deactivation or activation. When no effect qualifies, a rank-up hint is sent instead.
 */
package ch.zennorex.levelsystem.commands.effects;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class EffectList {
	
	private File playerData;
	private FileConfiguration config;
	
	public EffectList(File playerData, FileConfiguration config) {
		this.playerData = playerData;
		this.config = config;
	}
	
	public boolean displayEffects(CommandSender sender) {
		if(! sender.hasPermission("levelsystem.effects.list")) {
			sender.sendMessage(Chat.MissingPermissions);
			return true;
		}
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(Chat.PlayersOnly);
			return true;
		}
		Player player = Bukkit.getPlayer(sender.getName());
		
		String rank = getRank(player);
		sendList(sender, player, rank);
		
		return true;
	}
	
	private void sendList(CommandSender sender, Player player, String rank) {
		Integer unlockedEffects = 0;
		
		// Only the direct keys of the rank's effects section are walked, and each key is also the
		// lookup key under effects.
		for(String effect : config.getConfigurationSection("ranks." + rank + ".effects").getKeys(false)) {
			
			if(config.getInt("ranks." + rank + ".effects." + effect) > 0) {				
				String effectTitle = config.getString("effects." + effect + ".title");
				String text = Chat.Md5Prefix + "Effect: " + ChatColor.AQUA + effectTitle + " is ";
				
				TextComponent message = new TextComponent(text);
				
				String effectName = config.getString("effects." + effect + ".name");
				PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
				TextComponent toggle = new TextComponent("[TOGGLE]");
				toggle.setColor(ChatColor.DARK_RED);
				
				TextComponent activeState;
				
				// The click command is the opposite of the current state, so clicking toggles:
				// active effects get off and inactive ones get on.
				if(player.hasPotionEffect(potionEffectType)) {
					activeState = new TextComponent("[ON]");
					activeState.setColor(ChatColor.GREEN);
					toggle.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/effects " + effect + " off"));
					
				} else {
					activeState = new TextComponent("[OFF]");
					activeState.setColor(ChatColor.RED);
					toggle.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/effects " + effect + " on"));
					
				}
				
				message.addExtra(activeState);
				message.addExtra(toggle);

				sender.spigot().sendMessage(message);
				// Counts the lines sent so the empty case below can be detected after the loop.
				unlockedEffects++;
			}
		}
		
		if(unlockedEffects == 0) {
			sender.sendMessage(Chat.Prefix + "You have not unlocket any effects. Rank up to unlock some!");
		}
	}
	
	/**
	 * Reads the rank fresh from the data file, and players without a stored rank are treated as
	 * rank "0".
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
