// Stand-in for the framework library (com.solviren.score.sobject.SObjectWithFileManager): a manager of objects kept in
// files: default objects besides the loaded ones, reload of one id from its file, delete (file removed).
package com.solviren.score.sobject;

import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class SObjectWithFileManager<T extends SObject> extends SObjectManager<T> {

    private List<T> defaultObjects = new ArrayList<>();

    public SObjectWithFileManager(SPlugin sPlugin, String name) {
        super(sPlugin, name);
    }

    public void setDefaultObjects(List<T> defaultObjects) {
        this.defaultObjects = defaultObjects;
    }

    public List<T> getDefaultObjects() {
        return defaultObjects;
    }

    /** The loaded objects, then the default ones no loaded object replaces. */
    public List<T> getAllObjects() {
        List<T> all = new ArrayList<>(getLoadedObjects());
        for (T o : defaultObjects) if (!getLoadedObjectWithID(o.getId()).isPresent()) all.add(o);
        return all;
    }

    /** Reads the object again from its file and puts it in place of the loaded one. */
    public void reloadObject(String id) {
        Optional<T> fresh = methodObjectLoading(id);
        if (!fresh.isPresent()) return;
        addLoadedObject(fresh.get());
        actionOnObjectWhenLoading(fresh.get());
        actionOnObjectWhenReloading(fresh.get());
    }

    /** Forgets the object and deletes its file. */
    public void deleteObject(String id) {
        Optional<T> o = getLoadedObjectWithID(id);
        if (!o.isPresent()) return;
        getLoadedObjects().remove(o.get());
        if (o.get().getFile() != null) o.get().getFile().delete();
    }
}
