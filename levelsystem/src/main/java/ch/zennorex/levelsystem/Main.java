package ch.zennorex.levelsystem;

import ch.zennorex.levelsystem.commands.effects.EffectsAction;
import ch.zennorex.levelsystem.commands.ranks.RankModifier;
import ch.zennorex.levelsystem.listener.EntityDeathListener;
import ch.zennorex.levelsystem.listener.PlayerDamageListener;
import ch.zennorex.levelsystem.listener.PlayerInteractionListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    // File for player specific data
    private File playerData = new File(getDataFolder(), "playerData.yml");

    // General config file
    private FileConfiguration config;
    
    /**
     * ensureConfig must run first, because the executors and listeners below receive this.config,
     * which is still null before it.
     */
    @Override
    public void onEnable() {

        // Prepare plugin environment (create config and data file if not exists, etc.)
        ensureConfig();

        // Register commands
        getCommand("rank").setExecutor(new RankModifier(this.playerData, this.config));

        // Register listeners
        getServer().getPluginManager().registerEvents(new PlayerDamageListener(this.playerData, this.config), this);
        getServer().getPluginManager().registerEvents(new EntityDeathListener(this.config), this);
        getServer().getPluginManager().registerEvents(new PlayerInteractionListener(this.playerData, this.config), this);

        // Register additional commands
        getCommand("effects").setExecutor(new EffectsAction(this.playerData, this.config));
    }
    
    @Override
    public void onDisable() {
    }

    private void ensureConfig() {
        // Writes default config if non-existent
        saveDefaultConfig();
            
        // reload config from file
        reloadConfig();
        // The commands and listeners keep this instance, so a later reloadConfig() would not reach
        // them.
        this.config = getConfig();

        // Create data file if not exists
        if(!playerData.isFile()) {
            try {
                // The data folder exists by now, since saveDefaultConfig wrote config.yml into it.
                playerData.createNewFile();
            } catch (IOException e) {
                // A failure is only logged and startup goes on without the file.
                e.printStackTrace();
            }
        }

        // Create 'entities' node if not exists
        FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);
        // Only an absent section triggers a save, so existing player data is never rewritten here.
        if(!data.isConfigurationSection("entities")) {
            data.createSection("entities");
            try {
                data.save(playerData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
