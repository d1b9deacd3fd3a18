/*
 * Keeps the registry of Furniture definitions and works out which definition an item stack belongs
 * to. Definitions come from FurnitureDefaults, either in bulk or one id at a time through
 * methodObjectLoading. Each loaded definition has the options of its FurnitureActivator activators
 * registered with OptionListenerManager. Items are matched by a string id stored under the name
 * MF-ID. On 1.13 and later servers the id sits in the item's persistent data container, and on
 * older servers it sits in NBT read through NBTAPI.
 */
package com.solviren.myfurniture.furniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.activators.FurnitureActivator;
import com.solviren.score.SCore;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectWithFileManager;
import com.solviren.score.sobject.manager.ManagerWithBuildable;
import com.solviren.score.sobject.sactivator.SOption;
import com.solviren.score.utils.obfuscation.KeepClass;
import com.solviren.score.utils.obfuscation.KeepMethod;

import de.tr7zw.nbtapi.NBTItem;

import hehehe.OptionListenerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

@KeepClass
public class FurnitureManager extends SObjectWithFileManager<Furniture> implements ManagerWithBuildable<Furniture> {
    private static FurnitureManager instance;
    private NamespacedKey key;

    public FurnitureManager(){
        super(MyFurniture.plugin, "Furniture");
        // The NamespacedKey is built only on 1.13 and later. Older servers leave key null and read
        // the id through NBT instead.
        if(!SCore.is1v13Less()) {
            this.key = new NamespacedKey(MyFurniture.getInstance(), "MF-ID");
        }
    }

    @Override
    @KeepMethod
    public void actionOnObjectWhenLoading(Furniture newFurniture) {
        // Only activators that are FurnitureActivator instances get their option registered; other
        // activator types are skipped.
        for (final SActivator activator : newFurniture.getActivators().getActivators().values()) {
            final SOption option = activator.getOption();
            if (activator instanceof FurnitureActivator) {
                OptionListenerManager.getInstance().registerOption(option);
            }
        }
    }

    @KeepMethod
    @Override
    public void actionOnObjectWhenReloading(Furniture furniture) {
    }

    @KeepMethod
    public Optional<Furniture> methodObjectLoading(String id) {
        return FurnitureDefaults.getInstance().getObjectById(id, false);
    }

    @KeepMethod
    public static FurnitureManager getInstance() {
        if (instance == null) {
            instance = new FurnitureManager();
        }
        return instance;
    }

    @KeepMethod
    public boolean isValidID(String id) {
        // Linear scan with an exact, case-sensitive id match over the loaded objects.
        // getFurniture(String) uses the same match but returns the definition itself.
        for (Furniture furniture : this.getLoadedObjects()) {
            if (furniture.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @KeepMethod
    public Optional<Furniture> getFurniture(String id) {
        for (Furniture furniture : this.getLoadedObjects()) {
            if (furniture.getId().equals(id)) {
                return Optional.of(furniture);
            }
        }
        return Optional.empty();
    }

    @KeepMethod
    public Optional<Furniture> getFurniture(ItemStack itemStack) {
        return Optional.ofNullable(getFurniture(itemStack, new ArrayList<>()));
    }

    @KeepMethod
    public Furniture getFurniture(final ItemStack item, List<String> whiteListedID) {
        ItemMeta itemMeta = null;
        boolean hasItemMeta = false;
        try {
            itemMeta = item.getItemMeta();
            hasItemMeta = (itemMeta != null);
        } catch (final NullPointerException error) {
            return null;
        }
        String id = "";
        // Before 1.13 the id is read only when NBTAPI is present. Without it, id stays empty and
        // the method returns null.
        if (SCore.is1v13Less()) {
            if (item == null || item.getType() == Material.AIR) return null;
            boolean idFound = false;
            if (SCore.hasNBTAPI) {
                NBTItem nbti = new NBTItem(item);
                if (nbti.hasKey("MF-ID")) {
                    id = nbti.getString("MF-ID");
                    idFound = true;
                }
            }
        } else {
            // An item whose container holds no MF-ID string gets an empty id, so the method
            // returns null below.
            if (hasItemMeta && (id = (itemMeta.getPersistentDataContainer().get(this.key, PersistentDataType.STRING))) == null) {
                id = "";
            }
        }
        // This lookup searches getAllObjects, not getLoadedObjects as isValidID does. The first
        // definition with an equal id wins.
        if (id.isEmpty()) return null;
        for (final Furniture furniture : this.getAllObjects()) {
            if (furniture.getId().equals(id)) return furniture;
        }
        return null;
    }

    @KeepMethod
    public Optional<SObject> getObject(final ItemStack itemStack) {
        // The identity map only widens Optional<Furniture> to Optional<SObject>.
        return getFurniture(itemStack).map(furniture -> furniture);
    }
}
