/*
 * Bukkit plugin entry point that prepares config.yml and playerData.yml, then passes both to the
 * rank and effects commands and the damage listener. ensureConfig must run before the handlers are
 * created, since config is null until then.
 */
package ch.zennorex.levelsystem;

import ch.zennorex.levelsystem.commands.effects.EffectsAction;
import ch.zennorex.levelsystem.commands.ranks.RankModifier;
import ch.zennorex.levelsystem.listener.PlayerDamageListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Shared by all three handlers, so they all read and write the same YAML file.
	 */
	private File playerData = new File(getDataFolder(), "playerData.yml");
	private FileConfiguration config;
	
	@Override
	public void onEnable() {
		ensureConfig();
		
		getCommand("rank").setExecutor(new RankModifier(playerData, config));
		getServer().getPluginManager().registerEvents(new PlayerDamageListener(playerData, config), this);
		getCommand("effects").setExecutor(new EffectsAction(playerData, config));
		
	}

	@Override
	public void onDisable() {
		
	}
	
	private void ensureConfig() {
		saveDefaultConfig();
		// Reloads from disk so getConfig returns the file's current contents.
		reloadConfig();
		config = getConfig();
		
		if(! playerData.isFile()) {
			try {
				playerData.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
		
		// The file is saved only when the "entities" section is missing, so existing data is left
		// untouched.
		if(! data.isConfigurationSection("entities")) {
			data.createSection("entities");
			try {
				data.save(playerData);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
