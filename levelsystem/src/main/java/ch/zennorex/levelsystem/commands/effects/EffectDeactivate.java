/*
 * Removes a configured potion effect from the sender. An effect key counts as known when
 * effects.<key>.title is a string. The rank is not consulted, so any configured effect can be
 * turned off whether or not it is unlocked.
 */
package ch.zennorex.levelsystem.commands.effects;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class EffectDeactivate {
	
	private FileConfiguration config;
	
	public EffectDeactivate(File playerData, FileConfiguration config) {
		this.config = config;
	}
	
	public boolean deactivateEffect(CommandSender sender, String[] args) {
		if(! sender.hasPermission("levelsystem.effects.toggle")) {
			sender.sendMessage(Chat.MissingPermissions);
			return true;
		}
		
		if(! config.isString("effects." + args[0] + ".title")) {
			sender.sendMessage(Chat.Prefix + "Could not find effect " + args[0]);
			return true;
		}
		
		String effectName = config.getString("effects." + args[0] + ".name");
		String effectTitle = config.getString("effects." + args[0] + ".title");
		
		// The type is resolved before the player check, so a console sender with a valid key still
		// passes this lookup and then gets the players-only message.
		PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(Chat.PlayersOnly);
			return true;
		}
		Player player = Bukkit.getPlayer(sender.getName()); 
		player.removePotionEffect(potionEffectType);
		
		sender.sendMessage(Chat.Prefix + "Effect " + ChatColor.BLACK + "[" + ChatColor.DARK_GREEN
				+ effectTitle + ChatColor.BLACK + "]" + Chat.DefaultColor + " deactivated.");
		return true;
	}

}
