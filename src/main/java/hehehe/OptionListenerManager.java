/*
 * Tracks which furniture activator options are in use and registers at most one Bukkit listener
 * per option, created when the option is first registered. registerOption records an option and,
 * for break, place and the two targeting-scroll options, registers a matching listener.
 * unregisterAll removes every recorded listener and clears the record, so options must be
 * registered again afterwards. isRegistered and logOptions read the same map, so both report true
 * for any option recorded since the last reset.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.score.sobject.sactivator.SOption;
import com.solviren.score.utils.Couple;
import com.solviren.sevents.EventName;
import com.solviren.sevents.registration.DynamicRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class OptionListenerManager {

    private static OptionListenerManager instance;

    /**
     * A key being present means the option is in use; the value pairs the dynamic event names
     * registered for it with its listener, and either part may be null.
     */
    private Map<Option, Couple<List<EventName>, Listener>> listenersByOption;

    public OptionListenerManager() {
        this.reset();
    }

    public void reset() {
        this.listenersByOption = new HashMap<>();
    }


    public void unregisterAll() {
        // Dynamic events are unregistered by name for this plugin, and the listener is removed
        // from every handler list, before the map is cleared.
        for (Couple<List<EventName>, Listener> couple : listenersByOption.values()) {
            if (couple.getElem1() != null) {
                for(EventName eventName : couple.getElem1())
                    DynamicRegistration.getInstance().unregister(eventName, MyFurniture.plugin);
            }
            if (couple.getElem2() != null) {
                HandlerList.unregisterAll(couple.getElem2());
            }
        }
        reset();
    }


    public void registerOption(SOption option) {
        // Options that aren't this plugin's Option type are ignored.
        if (!(option instanceof Option)) return;
        Option o = (Option) option;

        // A repeat call for an option already recorded does nothing, so no listener is registered
        // twice.
        if (!listenersByOption.containsKey(option)) {
            List<EventName> eventsName = new ArrayList<>();
            Listener mainListener = null;
            switch (o) {
                case PLAYER_BREAK:
                    mainListener = new FurnitureBreakEventListener();
                    break;
                case PLAYER_PLACE:
                    mainListener = new FurniturePlaceEventListener();
                    break;
                case PLAYER_SCROLL_UP_BY_TARGETING:
                    mainListener = new HotbarScrollUpListener();
                    break;
                case PLAYER_SCROLL_DOWN_BY_TARGETING:
                    mainListener = new HotbarScrollDownListener();
                    break;
            }


            // Options without a case above get no listener of their own (the always-registered
            // listeners serve them), but they are recorded as used all the same.
            if (mainListener != null) {
                MyFurniture.plugin.getServer().getPluginManager().registerEvents(mainListener, MyFurniture.plugin);
            }
            listenersByOption.put(o, new Couple<>(eventsName, mainListener));
        }
    }


    /**
     * Prints each Option with true when it is recorded in the map, so the output reflects
     * registrations since the last reset.
     */
    public void logOptions() {
        MyFurniture.plugin.getServer().getLogger().info("================ [MyFurniture Check Options] ================");
        MyFurniture.plugin.getServer().getLogger().info("All options available in MyFurniture: ");
        MyFurniture.plugin.getServer().getLogger().info("true: a Furniture has an activator that use it.");
        MyFurniture.plugin.getServer().getLogger().info("false: no Furniture require this event. (better performance)");
        MyFurniture.plugin.getServer().getLogger().info("Use only what you need, more false = better performance");
        MyFurniture.plugin.getServer().getLogger().info("");
        for (Option o : Option.values()) {
            MyFurniture.plugin.getServer().getLogger().info(o + " >> " + listenersByOption.containsKey(o));
        }
        MyFurniture.plugin.getServer().getLogger().info("================ [MyFurniture Check Options] ================");
    }

    public boolean isRegistered(Option option) {
        return listenersByOption.containsKey(option);
    }

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static OptionListenerManager getInstance() {
        if (instance == null) {
            instance = new OptionListenerManager();
        }
        return instance;
    }

}
