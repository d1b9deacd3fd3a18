package com.solviren.myfurniture.configs;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.config.Config;
import com.solviren.score.utils.logging.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ItemDisplay;

/**
 * The settings of plugins/MyFurniture/config.yml.
 */
public class GeneralConfig extends Config {

    /**
     * Created on first use by getInstance; the Config constructor runs reload, so all fields are
     * set by then.
     */
    private static GeneralConfig instance;

    // Set by reload, which the Config constructor already calls: no initial values here.
    private List<String> worlds;
    private String resourcePackUrl;
    private ItemDisplay.ItemDisplayTransform itemDisplayTransform;
    private int placeLimitPerPlayer;
    private Map<String, Integer> placeLimitsPerFurniture;

    /**
     * The true/false settings, read and written by their name.
     */
    public enum Setting {
        /**
         * Each name is used as its key in config.yml as written, so renaming one changes the key
         * read.
         */
        downloadAndExtractAtNextRestart, selfHostPack, premiumEnableCooldownForOp, checkVersionMsg
    }

    private GeneralConfig() {
        super(MyFurniture.plugin, "config.yml");
    }

    @Override
    public void reload() {
        super.reload();
        // Bukkit gives an empty list for a missing key, which getWorlds treats as every world.
        worlds = getConfig().getStringList("worlds");
        resourcePackUrl = getConfig().getString("resourcePackUrl", "");

        String transform = getConfig().getString("itemDisplayTransform", "FIXED");
        try {
            // Upper-cased so "fixed" or "Fixed" in the file both match the enum constant.
            itemDisplayTransform = ItemDisplay.ItemDisplayTransform.valueOf(transform.toUpperCase());
        } catch (IllegalArgumentException e) {
            Utils.sendConsoleMsg(MyFurniture.plugin, "&cERROR, invalid itemDisplayTransform in config.yml: &e" + transform + " &6>> FIXED used");
            // A bad value never stops the reload; FIXED is used and the console is told.
            itemDisplayTransform = ItemDisplay.ItemDisplayTransform.FIXED;
        }

        // No limit set: -1, any number allowed.
        placeLimitPerPlayer = getConfig().getInt("placeLimits.perPlayer", -1);
        // Rebuilt on each reload so ids removed from the file lose their limit.
        placeLimitsPerFurniture = new HashMap<>();
        ConfigurationSection perFurniture = getConfig().getConfigurationSection("placeLimits.perFurniture");
        if (perFurniture != null) {
            for (String id : perFurniture.getKeys(false))
                placeLimitsPerFurniture.put(id.toLowerCase(), perFurniture.getInt(id));
        }
    }

    public static GeneralConfig getInstance() {
        if (instance == null) instance = new GeneralConfig();
        return instance;
    }

    /**
     * Worlds where furniture may be placed; empty: every world.
     */
    public List<String> getWorlds() {
        return worlds;
    }

    /**
     * The resource pack sent to joining players; empty: none.
     */
    public String getResourcePackUrl() {
        return resourcePackUrl;
    }

    public ItemDisplay.ItemDisplayTransform getItemDisplayTransform() {
        return itemDisplayTransform;
    }

    public int getPlaceLimitPerPlayer() {
        return placeLimitPerPlayer;
    }

    /**
     * The place limit of that furniture id (case ignored), or null when it has none.
     */
    public Integer getPlaceLimitOf(String furnitureId) {
        return placeLimitsPerFurniture.get(furnitureId.toLowerCase());
    }
}
