/*
 * Creates and loads per-player settings files in the player_settings folder under the data folder,
 * named by player UUID. The bulk load only empties the manager's lists and makes sure the folder
 * exists. Settings are then loaded one player at a time, either from an existing file or by saving
 * new defaults.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.SCore;
import com.solviren.score.projectiles.loader.ConfigConverter;
import com.solviren.score.sobject.SObjectWithFileLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerSettingsLoader extends SObjectWithFileLoader<PlayerSettings> {

    private static PlayerSettingsLoader instance;

    public PlayerSettingsLoader() {
        super(SCore.plugin, "/com/solviren/score/configs/player_settings/", PlayerSettingsManager.getInstance(), Integer.MAX_VALUE);
    }

    @Override
    public void load() {
        PlayerSettingsManager.getInstance().setDefaultObjects(new ArrayList<>());
        PlayerSettingsManager.getInstance().setLoadedObjects(new ArrayList<>());
        this.resetCpt();
        File settingsDirectory;
        if (!(settingsDirectory = new File(SCore.plugin.getDataFolder() + "/player_settings")).exists()) {
            settingsDirectory.mkdirs();
        }
    }

    @Override
    public void configVersionsConverter(File file) {
        ConfigConverter.update(file);
    }

    public void loadPlayerSettings(String id) {
        // Without an existing file, default settings are saved to create one and added as loaded;
        // otherwise the file at the id-based path is read.
        String path = SCore.plugin.getDataFolder() + "/player_settings/" + id + ".yml";
        File file = this.searchFileOfObject(id);
        if (file == null) {
            PlayerSettings playerSettings = new PlayerSettings(id, path);
            playerSettings.save();
            PlayerSettingsManager.getInstance().addLoadedObject(playerSettings);
        } else {
            loadObjectByFile(path, true);
        }
    }

    public void loadPlayerSettingsOf(Player player) {
        loadPlayerSettings(player.getUniqueId().toString());
    }

    /**
     * Loads or creates settings for each player online at the time of the call.
     */
    public void loadOnlinePlayers() {
        for (Player player : MyFurniture.plugin.getServer().getOnlinePlayers()) {
            loadPlayerSettingsOf(player);
        }
    }

    @Override
    public Optional<PlayerSettings> getObject(FileConfiguration config, String id, boolean showError, boolean isPremiumLoading, String path) {
        // Builds fresh default settings and overwrites them from the configuration; errors are
        // logged as severe only when showError is set, and they never prevent a result.
        List<String> errors = new ArrayList<>();
        PlayerSettings playerSettings = new PlayerSettings(id, path);
        errors.addAll(playerSettings.load(SCore.plugin, config, isPremiumLoading));

        if (showError) {
            for (String s : errors) {
                SCore.plugin.getServer().getLogger().severe(s);
            }
        }
        // playerSettings is never null here, so the Optional is always present, even when loading reported
        // errors.
        return Optional.ofNullable(playerSettings);
    }

    public static PlayerSettingsLoader getInstance() {
        if (instance == null) {
            instance = new PlayerSettingsLoader();
        }
        return instance;
    }
}
