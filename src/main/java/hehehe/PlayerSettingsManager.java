/*
 * Keeps the loaded player settings and loads them on demand: looking up an id that isn't loaded
 * first asks the loader to read or create its file. The load and reload hooks are called by the
 * base manager and do nothing.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectWithFileManager;

import java.util.Optional;

public class PlayerSettingsManager extends SObjectWithFileManager<PlayerSettings> {

    private static PlayerSettingsManager instance;

    public PlayerSettingsManager() {
        super(MyFurniture.plugin, "player_settings");
    }

    public void onSettingsLoaded(PlayerSettings playerSettings) {
    }

    public void onSettingsReloaded(PlayerSettings playerSettings) {
    }

    /**
     * Always empty, so nothing is loaded through this method.
     */
    @Override
    public Optional<PlayerSettings> methodObjectLoading(String s) {
        return Optional.empty();
    }

    public static PlayerSettingsManager getInstance() {
        if (instance == null) {
            instance = new PlayerSettingsManager();
        }
        return instance;
    }


    /**
     * A linear scan by id over the loaded settings.
     */
    public boolean hasLoadedSettings(String id) {
        for (PlayerSettings playerSettings : getLoadedObjects()) {
            if (playerSettings.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Optional<PlayerSettings> getLoadedObjectWithID(String id) {
        // An id with no loaded settings is loaded, or created with defaults, before the base
        // lookup runs.
        if (!this.hasLoadedSettings(id)) {
            PlayerSettingsLoader.getInstance().loadPlayerSettings(id);
        }
        return super.getLoadedObjectWithID(id);
    }

    @Override
    public void actionOnObjectWhenReloading(PlayerSettings object) {
        onSettingsReloaded(object);
    }

    @Override
    public void actionOnObjectWhenLoading(PlayerSettings object) {
        onSettingsLoaded(object);
    }

}
