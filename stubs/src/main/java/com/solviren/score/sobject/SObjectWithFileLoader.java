// Stand-in for the framework library (com.solviren.score.sobject.SObjectWithFileLoader): loads the objects of a plug-in
// from the YAML files of its folder (DATA_FOLDER/<manager name>, sub-folders allowed, file name = id) into its manager.
// A free edition loads at most the plug-in's getMaxSObjectsLimit() objects.
package com.solviren.score.sobject;

import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.logging.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class SObjectWithFileLoader<T extends SObject> {

    private final SPlugin sPlugin;
    private final String defaultObjectsPath;
    private final SObjectWithFileManager<T> manager;
    private final int maxObjects;
    private int cpt;

    public SObjectWithFileLoader(SPlugin sPlugin, String defaultObjectsPath, SObjectWithFileManager<T> manager, int maxObjects) {
        this.sPlugin = sPlugin;
        this.defaultObjectsPath = defaultObjectsPath;
        this.manager = manager;
        this.maxObjects = maxObjects;
    }

    public abstract void load();

    public void reload() {
        load();
    }

    /** Builds the object of that id from its file's content; empty if it can't be. */
    public abstract Optional<T> getObject(FileConfiguration config, String id, boolean showError, boolean isPremiumLoading, String path);

    /** Brings a file of an older format up to date before it is read. */
    public abstract void configVersionsConverter(File file);

    public void resetCpt() {
        cpt = 0;
    }

    public int getCpt() {
        return cpt;
    }

    public File getObjectsFolder() {
        return new File(sPlugin.getPlugin().getDataFolder(), manager.getName().toLowerCase());
    }

    /** A fresh install gets the (empty) folder of the objects. */
    public void createDefaultObjectsFile(boolean isPremium) {
        getObjectsFolder().mkdirs();
    }

    /** Default objects given as id -> the lines of their YAML; kept by the manager as default objects. */
    public void loadDefaultEncodedPremiumObjects(Map<String, List<String>> defaultObjects) {
        for (Map.Entry<String, List<String>> e : defaultObjects.entrySet()) {
            YamlConfiguration config = new YamlConfiguration();
            try {
                config.loadFromString(String.join("\n", e.getValue()));
            } catch (Exception ex) {
                continue;
            }
            getObject(config, e.getKey(), true, true, defaultObjectsPath + e.getKey() + ".yml").ifPresent(manager.getDefaultObjects()::add);
        }
    }

    /** Loads every .yml file of the folder and its sub-folders (in name order). */
    public void loadObjectsInFolder(File folder, boolean isPremiumLoading) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        int limit = isPremiumLoading ? maxObjects : Math.min(maxObjects, sPlugin.getMaxSObjectsLimit());
        for (File file : files) {
            if (file.isDirectory()) loadObjectsInFolder(file, isPremiumLoading);
            else if (file.getName().endsWith(".yml")) {
                if (cpt >= limit) {
                    Utils.sendConsoleMsg("&c" + sPlugin.getNameWithBrackets() + " &cLimit of " + limit + " " + sPlugin.getObjectName()
                            + " configurations reached in this edition: the file &6" + file.getPath() + " &cis not loaded");
                    continue;
                }
                loadObjectByFile(file.getPath(), true);
            }
        }
    }

    /** Loads the object of a file into the manager (in place of a loaded one of the same id). */
    public void loadObjectByFile(String path, boolean showError) {
        File file = new File(path);
        configVersionsConverter(file);
        Optional<T> object = readObject(file, showError);
        if (!object.isPresent()) return;
        manager.addLoadedObject(object.get());
        manager.actionOnObjectWhenLoading(object.get());
        cpt++;
    }

    private Optional<T> readObject(File file, boolean showError) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (Exception e) {
            Utils.sendConsoleMsg("&c" + sPlugin.getNameWithBrackets() + " &cError in the file &6" + file.getPath() + "&c: " + String.valueOf(e.getMessage()).replaceAll("\\s+", " "));
            return Optional.empty();
        }
        return getObject(config, file.getName().substring(0, file.getName().length() - 4), showError, !sPlugin.isLotOfWork(), file.getPath());
    }

    /** Reads the object of that id from its file, without keeping it. */
    public Optional<T> getObjectById(String id, boolean showError) {
        File file = searchFileOfObject(id);
        return file == null ? Optional.empty() : readObject(file, showError);
    }

    /** The file of that id in the folder or its sub-folders, or null. */
    public File searchFileOfObject(String id) {
        for (File f : listFiles(getObjectsFolder(), false)) if (f.getName().equals(id + ".yml")) return f;
        return null;
    }

    /** Reloads the objects of a sub-folder (at any depth); false if there is no such folder. */
    public boolean reloadFolder(String folderName) {
        File folder = null;
        for (File f : listFiles(getObjectsFolder(), true)) if (f.getName().equals(folderName)) folder = f;
        if (folder == null) return false;
        String folderPath = folder.getPath() + File.separator;
        manager.getLoadedObjects().removeIf(o -> o.getFile() != null && o.getFile().getPath().startsWith(folderPath));
        for (File f : listFiles(folder, false)) {
            loadObjectByFile(f.getPath(), true);
            manager.getLoadedObjectWithID(f.getName().substring(0, f.getName().length() - 4)).ifPresent(manager::actionOnObjectWhenReloading);
        }
        return true;
    }

    /** Ids of every object file. */
    public List<String> getAllObjects() {
        List<String> ids = new ArrayList<>();
        for (File f : listFiles(getObjectsFolder(), false)) ids.add(f.getName().substring(0, f.getName().length() - 4));
        return ids;
    }

    /** Names of the sub-folders (at any depth). */
    public List<String> getAllFoldersName() {
        List<String> names = new ArrayList<>();
        for (File f : listFiles(getObjectsFolder(), true)) names.add(f.getName());
        return names;
    }

    /** The .yml files (folders false) or the sub-folders (folders true) under a folder, in name order. */
    private static List<File> listFiles(File folder, boolean folders) {
        List<File> result = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) return result;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (folders) result.add(f);
                result.addAll(listFiles(f, folders));
            } else if (!folders && f.getName().endsWith(".yml")) result.add(f);
        }
        return result;
    }
}
