/*
 * Dispatches the effects command. No arguments lists effects, and exactly two arguments with on or
 * off as the second toggle the effect named by the first, matched case-insensitively.
 */
package ch.zennorex.levelsystem.commands.effects;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class EffectsAction implements CommandExecutor {

	private EffectActivate effectActivate;
	private EffectDeactivate effectDeactivate;
	private EffectList effectList;
	
	/**
	 * All three handlers share the same data file and config.
	 */
	public EffectsAction(File playerData, FileConfiguration config) {
		effectList = new EffectList(playerData, config);
		effectActivate = new EffectActivate(playerData, config);
		effectDeactivate = new EffectDeactivate(playerData, config);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
			effectList.displayEffects(sender);
			return true;
		}
		
		if(args.length == 2 && args[1].equalsIgnoreCase("on")) {
			effectActivate.activateEffect(sender, args);
			return true;
		}
		
		if(args.length == 2 && args[1].equalsIgnoreCase("off")) {
			effectDeactivate.deactivateEffect(sender, args);
			return true;
		}
		
		// Any other shape returns false, which makes Bukkit show the command's usage text.
		return false;
	}

}
