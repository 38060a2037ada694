// Stand-in for the Bukkit API: a YAML configuration, handed on to org.bspfsystems:yamlconfiguration,
// which keeps Bukkit's path rules.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;

public class FileConfiguration {

    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

    FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public Object get(String path) {
        return yaml.get(path);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public double getDouble(String path) {
        return yaml.getDouble(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public boolean isInt(String path) {
        return yaml.isInt(path);
    }

    public boolean isBoolean(String path) {
        return yaml.isBoolean(path);
    }

    public boolean isString(String path) {
        return yaml.isString(path);
    }

    public boolean isSet(String path) {
        return yaml.isSet(path);
    }

    public boolean isConfigurationSection(String path) {
        return yaml.isConfigurationSection(path);
    }

    /**
     * Returns the section type of org.bspfsystems:yamlconfiguration, not Bukkit's own
     * ConfigurationSection, so callers get that library's section methods.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        return yaml.getConfigurationSection(path);
    }

    public ConfigurationSection createSection(String path) {
        return yaml.createSection(path);
    }

    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        return yaml.createSection(path, map);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
