/*
 * Loads the furniture configurations and builds one Furniture from each configuration section.
 * load clears the loop activators and both object lists held by FurnitureManager. It then reads
 * the data folder's furniture directory through the inherited folder loader. If that directory is
 * absent, load writes the default files first and runs itself again. getObject is the hook that
 * turns one section into a Furniture and reports its load errors, and getInstance keeps one shared
 * loader.
 */
package com.solviren.myfurniture.furniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.events.loop.LoopManager;
import com.solviren.score.sobject.SObjectWithFileLoader;
import com.solviren.score.utils.logging.Utils;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.strings.StringConverter;

import hehehe.LotOfWorkChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;

public class FurnitureDefaults extends SObjectWithFileLoader<Furniture> {

    private static FurnitureDefaults instance;
    private final static String exampleId = "Example";

    public FurnitureDefaults() {
        super(MyFurniture.plugin, "/com/solviren/myfurniture/configs/furniture/", FurnitureManager.getInstance(), 300);
    }

    @KeepMethod
    public void load() {
        // Runs before any object is rebuilt, so loop activators from an earlier load are reset
        // before new ones can be registered.
        LoopManager.getInstance().resetLoopActivators(MyFurniture.plugin);
        FurnitureManager.getInstance().setDefaultObjects(new ArrayList<>());

        // Load default objects
        Map<String, List<String>> defaultItems = this.getDefaultItems();
        // getDefaultItems returns an empty map here, so this step adds no default encoded objects.
        this.loadDefaultEncodedPremiumObjects(defaultItems);
        FurnitureManager.getInstance().setLoadedObjects(new ArrayList<>());

        // Load items from the folder items already created
        this.resetCpt();
        File itemsDirectory;
        if ((itemsDirectory = new File(MyFurniture.getInstance().getDataFolder() + "/furniture")).exists()) {
            loadObjectsInFolder(itemsDirectory, !LotOfWorkChecker.hasLotOfWork());
            Utils.sendConsoleMsg("&5MyFurniture &7Amount of Furniture configurations loaded: &e" + this.getCpt());
        } else {
            this.createDefaultObjectsFile(!LotOfWorkChecker.hasLotOfWork());
            // Once the default files have been written, this second call finds the directory and
            // takes the first branch.
            this.load();
        }
    }

    public Map<String, List<String>> getDefaultItems() {
        return new HashMap<>();
    }

    @KeepMethod
    public void configVersionsConverter(File file) {
    }


    @KeepMethod
    public Optional<Furniture> getObject(FileConfiguration itemConfig, String id, boolean showError, boolean isPremiumLoading, String path) {
        List<String> errors = new ArrayList<>();
        // Errors are collected as strings and printed only when showError is set. The Furniture is
        // returned even when its load reported errors, so the Optional is never empty.
        Furniture furniture = new Furniture(id, path);
        errors.addAll(furniture.load(MyFurniture.plugin, itemConfig, isPremiumLoading));

        if (showError) {
            for (String error : errors)
                Utils.sendConsoleMsg("&5MyFurniture " + StringConverter.coloredString(error));
        }
        // Never empty, because furniture is always a newly created object.
        return Optional.ofNullable(furniture);

    }

    public static FurnitureDefaults getInstance() {
        if (instance == null)
            instance = new FurnitureDefaults();
        return instance;
    }
}
