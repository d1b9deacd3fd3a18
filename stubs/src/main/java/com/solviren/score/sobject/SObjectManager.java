// Stand-in for the framework library (com.solviren.score.sobject.SObjectManager): keeps the loaded objects of a kind
// (by id) for a plug-in.
package com.solviren.score.sobject;

import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class SObjectManager<T extends SObject> {

    /** Every manager created, so the framework finds the ones of a plug-in (e.g. to clear its items). */
    private static final List<SObjectManager<?>> managers = new ArrayList<>();

    private final SPlugin sPlugin;
    private final String name;
    private List<T> loadedObjects = new ArrayList<>();

    public SObjectManager(SPlugin sPlugin, String name) {
        this.sPlugin = sPlugin;
        this.name = name;
        managers.add(this);
    }

    public static List<SObjectManager<?>> getManagers() {
        return managers;
    }

    public abstract void actionOnObjectWhenLoading(T object);

    public abstract void actionOnObjectWhenReloading(T object);

    /** Reads the object of that id again (from its file), without keeping it. */
    public abstract Optional<T> methodObjectLoading(String id);

    public SPlugin getSPlugin() {
        return sPlugin;
    }

    public String getName() {
        return name;
    }

    public List<T> getLoadedObjects() {
        return loadedObjects;
    }

    public void setLoadedObjects(List<T> loadedObjects) {
        this.loadedObjects = loadedObjects;
    }

    /** Adds the object, in place of a loaded one of the same id. */
    public void addLoadedObject(T object) {
        for (int i = 0; i < loadedObjects.size(); i++) {
            if (loadedObjects.get(i).getId().equals(object.getId())) {
                loadedObjects.set(i, object);
                return;
            }
        }
        loadedObjects.add(object);
    }

    public Optional<T> getLoadedObjectWithID(String id) {
        for (T o : loadedObjects) if (o.getId().equals(id)) return Optional.of(o);
        return Optional.empty();
    }

    /** Ids of the loaded objects starting with the text (ignoring case), for tab completion. */
    public List<String> getLoadedObjectsWith(String start) {
        List<String> ids = new ArrayList<>();
        for (T o : loadedObjects) if (o.getId().toLowerCase().startsWith(start.toLowerCase())) ids.add(o.getId());
        return ids;
    }
}
