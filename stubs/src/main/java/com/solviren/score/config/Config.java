// Stand-in for the framework library (com.solviren.score.config.Config): a plug-in's settings file (YAML in its data
// folder, e.g. config.yml): read, reloaded, settings written back to the file.
package com.solviren.score.config;

import com.solviren.score.splugin.SPlugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class Config {

    private final File file;
    private FileConfiguration config;

    public Config(SPlugin sPlugin, String fileName) {
        this.file = new File(sPlugin.getPlugin().getDataFolder(), fileName);
        reload();
    }

    /** Reads the file again. */
    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public boolean getBooleanSetting(String setting) {
        return config.getBoolean(setting);
    }

    public void setBooleanSetting(String setting, boolean value) {
        config.set(setting, value);
        save();
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
