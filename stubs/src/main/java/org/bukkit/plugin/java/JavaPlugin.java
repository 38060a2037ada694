// Stand-in for the Bukkit API: the base of a plug-in's main class, and its loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    // What the loader hands to the plug-in being constructed, before its own field initializers run
    private static Server loadingServer;
    private static ConfigurationSection loadingDescription;
    private static File loadingDataFolder;

    private final Server server = loadingServer;
    private final ConfigurationSection description = loadingDescription;
    private final File dataFolder = loadingDataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Reads plugin.yml from the class path and constructs its main class, with its data folder under folder/plugins. */
    public static JavaPlugin load(Server server, File folder) throws ReflectiveOperationException {
        InputStream yml = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml");
        loadingServer = server;
        loadingDescription = org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(
                new InputStreamReader(yml, StandardCharsets.UTF_8));
        loadingDataFolder = new File(folder, "plugins/" + loadingDescription.getString("name"));
        loadingDataFolder.mkdirs();
        return (JavaPlugin) Class.forName(loadingDescription.getString("main")).getDeclaredConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return description.getString("name");
    }

    public ConfigurationSection getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    /** The command that plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        if (!description.isConfigurationSection("commands." + name)) {
            return null;
        }
        return commands.computeIfAbsent(name,
                command -> new PluginCommand(description.getString("commands." + command + ".usage")));
    }

    /** Copies config.yml out of the plug-in when the data folder has none. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(defaults, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public FileConfiguration getConfig() {
        return config;
    }
}
