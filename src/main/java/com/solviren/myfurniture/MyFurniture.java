/*
 * The plugin's entry point: onEnable stores the instance in the static field, then loads config,
 * messages, player settings, listeners and furniture defaults, optionally rebuilds or self-hosts
 * the resource pack, binds the mf command, loads placed furniture and fires a post-load event
 * last. reload re-reads config, messages and defaults, then refreshes the title hologram of each
 * cached placed furniture. onDisable unloads the pack. The static instance is what getInstance and
 * getPlugin return.
 */
package com.solviren.myfurniture;

import com.solviren.myfurniture.api.load.MyFurniturePostLoadEvent;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.myfurniture.configs.messages.Message;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureDefaults;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.SCore;
import com.solviren.score.config.Config;
import com.solviren.score.configs.messages.MessageInterface;
import com.solviren.score.configs.messages.MessageMain;
import com.solviren.score.sobject.SObject;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.logging.Utils;
import com.solviren.score.utils.obfuscation.KeepClass;
import com.solviren.score.utils.obfuscation.KeepMethod;

import hehehe.CommandsClass;
import hehehe.EntityFurnitureLoader;
import hehehe.FurnitureRenderListener;
import hehehe.ListenerRegistry;
import hehehe.LotOfWorkChecker;
import hehehe.ModelJsonUtils;
import hehehe.MyFurniturePlaceholderExpansion;
import hehehe.OptionListenerManager;
import hehehe.PackLoader;
import hehehe.PlayerSettings;
import hehehe.PlayerSettingsLoader;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

@KeepClass
public class MyFurniture extends JavaPlugin implements SPlugin {

    /**
     * Null until onEnable runs; getInstance and getPlugin both return it.
     */
    public static MyFurniture plugin;

    private CommandsClass commandClass;

    public static final String NAME = "MyFurniture";
    public static final String NAME_COLOR = "&5" + NAME;
    public static final String NAME_COLOR_WITH_BRACKETS = "&5[" + NAME + "]";
    public static final Material BASE_MATERIAL = Material.BLUE_CANDLE;

    @KeepMethod
    @Override
    public void onEnable() {
        // This must come first, because later steps in this method go through the static field,
        // such as plugin.saveDefaultConfig and loadMessagesOf(plugin, ...).
        plugin = this;
        // Send metrics
        int pluginId = 24621;
        new MetricsLite(this, pluginId);

        // The banner style depends on isLotOfWork; the same check is repeated at the end so the
        // startup log is framed by matching lines.
        if (isLotOfWork()) {
            Utils.sendConsoleMsg("&7================ " + NAME_COLOR + " &7================");
        } else {
            Utils.sendConsoleMsg("&7========&e*&7======== " + NAME_COLOR + " &7========&e*&7========");
        }

        // Created here so the mf command can be bound to it further down.
        this.commandClass = new CommandsClass(this);

        // Writes the bundled config.yml only when none exists, so an edited config is kept.
        plugin.saveDefaultConfig();

        // Messages
        MessageMain.getInstance().loadMessagesOf(plugin, MessageInterface.getMessagesEnum(Message.values()));

        FurnitureRenderListener.startRenderTask();
        PlayerSettingsLoader.getInstance().load();

        ListenerRegistry.getInstance().init(this);

        // The result is discarded; the call only makes sure the config instance exists before the
        // settings reads below.
        GeneralConfig.getInstance();

        // This is a one-shot flag: prepare the default pack, unzip it, build it, then set the flag
        // to false so the next restart skips all three steps.
        if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.downloadAndExtractAtNextRestart.name())) {
            ModelJsonUtils.prepareDefaultPack(Bukkit.getConsoleSender(), true);
            ModelJsonUtils.unzipPack();
            new ModelJsonUtils().build(new String[0]);
            GeneralConfig.getInstance().setBooleanSetting(GeneralConfig.Setting.downloadAndExtractAtNextRestart.name(), false);
        }

        // The pack is loaded only when self-hosting is on, but onDisable unloads it in every case.
        if (GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.selfHostPack.name())){
            PackLoader.loadPack();
        }

        FurnitureDefaults.getInstance().load();
        // mf must be declared in plugin.yml, or getCommand returns null and enabling fails on this
        // line.
        getCommand("mf").setExecutor(commandClass);

        // The placeholder expansion is registered only when PlaceholderAPI is present.
        if (SCore.hasPlaceholderAPI) {
            new MyFurniturePlaceholderExpansion(this).register();
        }

        // The entity cache is filled before EntityFurnitureLoader runs.
        FurniturePlacedManager.getInstance().cacheWorldEntities();

        EntityFurnitureLoader.getInstance().load();

        if (isLotOfWork()) {
            Utils.sendConsoleMsg("&7================ " + NAME_COLOR + " &7================");
        } else {
            Utils.sendConsoleMsg("&7========&e*&7======== " + NAME_COLOR + " &7========&e*&7========");
        }

        // Fired after every load step and the closing banner, so listeners see the plugin fully
        // set up.
        Bukkit.getPluginManager().callEvent(new MyFurniturePostLoadEvent());
    }

    /**
     * Re-runs the config, message and defaults loading from onEnable without re-registering the
     * command, the render task or the pack.
     */
    public void reload(boolean pluginCommand) {
        if (isLotOfWork()) {
            Utils.sendConsoleMsg("&7================ " + NAME_COLOR + " &7================");
        } else {
            Utils.sendConsoleMsg("&7========&e*&7======== " + NAME_COLOR + " &7========&e*&7========");
        }

        plugin.saveDefaultConfig();
        GeneralConfig.getInstance().reload();
        PlayerSettingsLoader.getInstance().loadOnlinePlayers();
        // Option listeners are unregistered after player settings are reloaded for online players.
        OptionListenerManager.getInstance().unregisterAll();

        // Messages
        MessageMain.getInstance().loadMessagesOf(plugin, MessageInterface.getMessagesEnum(Message.values()));

        FurnitureDefaults.getInstance().reload();

        // A placed furniture whose definition is null is skipped. Otherwise the title update gets
        // the current hologram location, and a non-null result replaces it; a null result keeps
        // the old location.
        for (FurniturePlaced furniturePlaced : FurniturePlacedManager.getInstance().getCacheCopy().values()){
            Furniture furniture = furniturePlaced.getFurniture();
            if (furniture != null){
                Location holoLoc = furniture.getTitle().update(furniturePlaced.getHologramLocation(), furniturePlaced.getLocation(), furniturePlaced.getPlaceholder());
                if (holoLoc != null)
                    furniturePlaced.setHoloLocation(holoLoc);
            }
        }

        if (isLotOfWork()) {
            Utils.sendConsoleMsg("&7================ " + NAME_COLOR + " &7================");
        } else {
            Utils.sendConsoleMsg("&7========&e*&7======== " + NAME_COLOR + " &7========&e*&7========");
        }
    }

    @KeepMethod
    @Override
    public void onDisable() {
        // Runs whether or not selfHostPack was on at startup.
        PackLoader.unloadPack();
    }

    public static MyFurniture getInstance() {
        return plugin;
    }

    @KeepMethod
    @Override
    public String getNameDesign() {
        return this.NAME_COLOR;
    }

    @KeepMethod
    @Override
    public String getNameDesignWithBrackets() {
        return this.NAME_COLOR_WITH_BRACKETS;
    }

    @KeepMethod
    @Override
    public String getObjectName() {
        return "furniture";
    }

    /**
     * Furniture and any unmatched type give "furniture"; FurniturePlaced and PlayerSettings give
     * an empty string.
     */
    @Override
    public String getObjectNameForPermission(SObject sObject) {
        if (sObject instanceof Furniture) {
            return "furniture";
        } else if (sObject instanceof FurniturePlaced) {
            return "";
        } else if (sObject instanceof PlayerSettings) {
            return "";
        }
        return "furniture";
    }

    @KeepMethod
    @Override
    public Plugin getPlugin() {
        return getInstance();
    }

    @KeepMethod
    @Override
    public String getShortName() {
        return "MF";
    }

    @KeepMethod
    @Override
    public String getNameWithBrackets() {
        return "[" + NAME + "]";
    }

    @KeepMethod
    @Override
    public boolean isLotOfWork() {
        return LotOfWorkChecker.isLotOfWork();
    }

    @KeepMethod
    @Override
    public int getMaxSObjectsLimit() {
        return 15;
    }

    @KeepMethod
    @Override
    public Config getPluginConfig() {
        // The same GeneralConfig singleton that onEnable reads its settings from.
        return GeneralConfig.getInstance();
    }
}
