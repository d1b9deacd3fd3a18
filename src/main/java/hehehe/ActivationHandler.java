package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.List;

/**
 * Runs the activators of placed furniture whose option is the option of an event.
 */
public class ActivationHandler {

    private static ActivationHandler instance;

    /**
     * Each activator of the furniture with the event's option is run. When the event names
     * activator ids (or activators), only those run.
     */
    public void activate(FurniturePlaced furniturePlaced, EventInfo eInfo) {
        // A furniture already broken, for example by an earlier activator, runs nothing more.
        if (furniturePlaced.isRemoved()) return;
        Furniture furniture = furniturePlaced.getFurniture();
        // A placed furniture whose furniture is no longer loaded runs nothing.
        if (furniture == null) return;
        List<String> ids = eInfo.getWhitelistActivatorsId();
        List<SActivator> whitelist = eInfo.getWhitelistActivators();
        for (SActivator activator : furniture.getActivators().getActivators().values()) {
            if (!eInfo.getOption().equals(activator.getOption())) continue;
            // A null or empty id list means no id filter; ids match without regard to case.
            if (ids != null && !ids.isEmpty() && ids.stream().noneMatch(id -> id.equalsIgnoreCase(activator.getId()))) continue;
            // When both lists are set, an activator must pass both to run.
            if (whitelist != null && !whitelist.isEmpty() && !whitelist.contains(activator)) continue;
            activator.run(furniturePlaced, eInfo);
        }
    }

    /**
     * Without a furniture, the event goes to every placed furniture.
     */
    public void activate(EventInfo eInfo) {
        activateAll(eInfo);
    }

    /**
     * Every placed furniture, on a copy of the cache since activators may break furniture.
     */
    public void activateAll(EventInfo eInfo) {
        for (FurniturePlaced furniturePlaced : FurniturePlacedManager.getInstance().getObjects()) {
            activate(furniturePlaced, eInfo);
        }
    }

    public static ActivationHandler getInstance() {
        if (instance == null) {
            instance = new ActivationHandler();
        }
        return instance;
    }
}
