// Stand-in for the framework library (com.solviren.score.sobject.SObjectWithFileEditable): an object kept in its own
// YAML file (path; file name = id); save() writes its features back to that file.
package com.solviren.score.sobject;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.splugin.SPlugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class SObjectWithFileEditable<T, E, M> extends SObject<T, E, M> implements FeatureParentInterface {

    private final String path;

    public SObjectWithFileEditable(SPlugin sPlugin, String id, FeatureSettingsSCore settings, String path, SObjectWithFileLoader loader) {
        this(sPlugin, id, null, settings, path, loader);
    }

    public SObjectWithFileEditable(SPlugin sPlugin, String id, FeatureParentInterface parent, FeatureSettingsSCore settings, String path, SObjectWithFileLoader loader) {
        super(sPlugin, id, parent, settings);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public File getFile() {
        return new File(path);
    }

    /** The content of the file (empty when there is none yet). */
    @Override
    public ConfigurationSection getConfigurationSection() {
        return YamlConfiguration.loadConfiguration(getFile());
    }

    /** Writes the features into the file (created with its folders when missing). */
    public void save() {
        File file = getFile();
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        YamlConfiguration config = new YamlConfiguration();
        save(config);
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
