/*
 * Holds the plugin reference and registers the furniture plugin's listeners with the server's
 * plugin manager. getInstance lazily creates one shared registry. init must run before
 * registerListeners, because registerListeners reads the plugin field that init sets.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;

public class ListenerRegistry {

    /**
     * Created on the first getInstance call.
     */
    private static ListenerRegistry instance;

    private MyFurniture plugin;

    public ListenerRegistry() {
    }

    public void init(MyFurniture main) {
        this.plugin = main;
        registerListeners();
    }

    /**
     * Each listener is a new instance, so calling this twice registers each listener again and its
     * events are handled twice.
     */
    public void registerListeners() {
        plugin.getServer().getPluginManager().registerEvents(new PlayerJoinResourcePackListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new GeneralListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new FurnitureSpawnListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new OpVersionCheckListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new FurnitureBreakListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new FurniturePlaceListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new EntitiesLoadListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new EntitiesUnloadListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new FurnitureInteractListener(), plugin);
        // Constructing FurnitureRenderListener replaces its static timestamp map.
        plugin.getServer().getPluginManager().registerEvents(new FurnitureRenderListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new PlayerUntrackListener(), plugin);
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }
}
