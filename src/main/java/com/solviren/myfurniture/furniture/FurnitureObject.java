/*
 * Wraps one furniture item stack together with its Furniture definition and its per-item
 * InternalData, which holds usage, owner and variables. The item-based constructors find the
 * definition from the MF-ID stored on the item and mark the wrapper invalid when no definition
 * matches. The definition-based constructor builds or completes an item and stamps the id on it
 * through applyMetadata. createPlacedFurniture turns the wrapper into a FurniturePlaced in the
 * world: it prepares a copy of the data and a corrected location, then schedules the actual
 * placement as a task for that location. updateVariable edits the variables in InternalData and
 * rebuilds the variable list against the item.
 */
package com.solviren.myfurniture.furniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.api.myfurniture.config.FurnitureInterface;
import com.solviren.score.api.myfurniture.config.FurnitureObjectInterface;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.utils.DynamicMeta;
import com.solviren.score.utils.emums.VariableUpdateType;
import com.solviren.score.utils.itemwriter.ItemKeyWriterReader;
import com.solviren.score.utils.itemwriter.ItemKeyWriterReaderManager;
import com.solviren.score.utils.numbers.NTools;
import com.solviren.score.utils.obfuscation.KeepClass;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.place.OverrideMode;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import hehehe.AbstractFurniture;
import hehehe.FurnitureNameResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@KeepClass
public class FurnitureObject implements FurnitureObjectInterface {

    private Furniture config;
    private InternalData internalData;
    private ItemStack item;
    /**
     * False when the item carries no id that matches a known definition. In that case config is
     * null and applyMetadata leaves the item untouched.
     */
    private boolean valid;
    private ItemKeyWriterReader itemKeyWriterReader = ItemKeyWriterReaderManager.getInstance().getItemKeyWriterReader();

    private static final boolean DEBUG = false;

    @KeepMethod
    public FurnitureObject(@NotNull ItemStack item) {
        this.item = item;
        Optional<Furniture> myFurnitureOpt = FurnitureManager.getInstance().getFurniture(item);
        valid = myFurnitureOpt.isPresent();
        // InternalData is created even for invalid items, so internalData is non-null after this
        // constructor.
        this.internalData = new InternalData();

        if (this.valid) {
            this.config = myFurnitureOpt.get();
            this.loadInternalData();
        }
    }

    public FurnitureObject(@NotNull ItemStack item, List<String> whiteListedID) {
        this.item = item;
        this.config = FurnitureManager.getInstance().getFurniture(item, whiteListedID);
        this.valid = this.config != null;
        this.internalData = new InternalData();

        if (this.valid) {
            this.loadInternalData();
        }
    }

    public FurnitureObject(@Nullable ItemStack item, @NotNull Furniture config, @Nullable InternalData internalData) {
        this.valid = true;
        this.config = config;
        this.internalData = internalData;
        // A null InternalData is replaced by a fresh one, so the field is non-null after any of
        // the three constructors.
        if (internalData == null) this.internalData = new InternalData();

        this.item = item;

        // With no item, a new one is built from the definition. On 1.21.4 and later it is the base
        // material carrying the configured item model. Before that it is the configured material,
        // falling back to the base material, carrying the configured custom model data.
        if (item == null) {
            this.item = new ItemStack(MyFurniture.BASE_MATERIAL);
            if (!SCore.is1v21v4Plus()) this.item = new ItemStack(config.getDisplayFeatures().getMaterial().getValue().orElse(MyFurniture.BASE_MATERIAL));

            ItemMeta meta = this.item.getItemMeta();
            if (meta != null) {
                if (SCore.is1v21v4Plus()) meta.setItemModel(NamespacedKey.fromString(config.getItemModel().getValue().get()));
                else meta.setCustomModelData(config.getDisplayFeatures().getCustomModelData().getValue().get());
                this.item.setItemMeta(meta);
            }
        } else if (!item.hasItemMeta()) {
            // An item without meta gets the default meta of a copy of itself, so applyMetadata
            // below has meta to wrap.
            this.item.setItemMeta(new ItemStack(item).getItemMeta());
        }

        this.applyMetadata();
    }

    public void loadInternalData() {
        if (this.item != null) {
            // A blank meta for the item's type is set first, so loadFromItem always reads from an
            // item that has meta.
            if (!this.item.hasItemMeta()) {
                this.item.setItemMeta(new ItemStack(this.item.getType()).getItemMeta());
            }
            this.internalData.loadFromItem(this.item, this.getConfig());
        }
    }

    public ItemStack applyMetadata() {
        if (this.valid) {
            // The MF-ID written here is the same name FurnitureManager.getFurniture reads back,
            // which is how this item is later matched to its definition. The same item instance is
            // modified and returned.
            DynamicMeta dMeta = new DynamicMeta(item.getItemMeta());
            this.writeIdToMeta(dMeta);
            item.setItemMeta(dMeta.getMeta());
        }
        return item;
    }

    public void writeIdToMeta(DynamicMeta dMeta) {
        this.itemKeyWriterReader.writeString(MyFurniture.plugin, this.item, dMeta, "MF-ID", this.config.getId());
    }


    public Optional<FurniturePlaced> createPlacedFurniture(@NotNull Location location, OverrideMode overrideMode, @Nullable Entity placer, @Nullable AbstractFurniture creation, @Nullable InternalData overrideInternalData, @Nullable BlockFace blockFace) {
        SolvirenDev.testMsg("createFurniturePlaced", DEBUG);
        // Working on a clone leaves this wrapper's data unchanged by the placed furniture.
        // Override values replace the clone's only where they are set: -1 means no usage override
        // and null means no owner override. For example, an override with usage 3 and a null owner
        // gives usage 3 and keeps the item's owner.
        InternalData internalData = this.internalData.clone();
        if (overrideInternalData != null) {
            if (overrideInternalData.getUsage() != -1) {
                internalData.setUsage(overrideInternalData.getUsage());
            }
            if (overrideInternalData.getOwnerUUID() != null) {
                internalData.setOwnerUUID(overrideInternalData.getOwnerUUID());
            }
        }
        // Without an explicit creation, one is picked from the definition through
        // FurnitureNameResolver. finalCreation is an effectively final copy that the anonymous
        // task can capture.
        if (creation == null) creation = FurnitureNameResolver.resolve(config);
        AbstractFurniture finalCreation = creation;

        // The corrected location is computed once, before scheduling, so the existing-furniture
        // check, the placement and the task's target all use the same location.
        Location loc = creation.getTheCorrectedPlacementLocation(location, placer, blockFace);

        // A one-element array lets the anonymous task store its result, because captured locals
        // must be effectively final. The Optional returned at the end is whatever the task has
        // stored by then, and it is empty if the task has not run yet.
        final Optional<FurniturePlaced>[] result = new Optional[]{Optional.empty()};
        BukkitRunnable runnable = new BukkitRunnable() {

            @Override
            public void run() {
                SolvirenDev.testMsg("createFurniturePlaced 2", DEBUG);
                Optional<FurniturePlaced> existingOpt = FurniturePlacedManager.getInstance().getByLocation(loc);
                if (existingOpt.isPresent()) {
                    // Handles a furniture already at the location. REMOVE_EXISTING removes it,
                    // BREAK_EXISTING breaks it through breakFurniture with BreakMethod.CUSTOM, and
                    // KEEP_EXISTING ends the task without placing anything. Any other mode places
                    // the new furniture without touching the old one.
                    switch (overrideMode) {
                        case REMOVE_EXISTING:
                            existingOpt.get().remove();
                            break;
                        case KEEP_EXISTING:
                            return; /* We keep existing and so we don't spawn any new one */
                        case BREAK_EXISTING:
                            existingOpt.get().breakFurniture(null, true, null, FurniturePlaced.BreakMethod.CUSTOM);
                            break;
                        default:
                            break;
                    }
                }

                finalCreation.place(loc);
                finalCreation.afterPlacingModification(loc);

                // The main entity carries the definition id under MF-ID and the cloned
                // InternalData. The FurniturePlaced built from it is then cached in
                // FurniturePlacedManager before the title is spawned.
                Entity mainEntity = finalCreation.getMainEntity();
                PersistentDataContainer persistentDataContainer = mainEntity.getPersistentDataContainer();
                NameSpaceKeyWriterReader.writeString(SCore.plugin, persistentDataContainer, "MF-ID", getConfig().getId());
                internalData.saveInEntity(mainEntity);
                SolvirenDev.testMsg("createFurniturePlaced 5", DEBUG);
                FurniturePlaced furniturePlaced = new FurniturePlaced(mainEntity, loc, finalCreation, config.getId(), internalData);
                FurniturePlacedManager.getInstance().addToCache(furniturePlaced);

                // The hologram location is stored only when the title's spawn returns one.
                Location holoLoc = config.getTitle().spawn(furniturePlaced.getLocation(), furniturePlaced.getPlaceholder());
                if (holoLoc != null) {
                    furniturePlaced.setHoloLocation(holoLoc);
                }

                SolvirenDev.testMsg("createFurniturePlaced 6", DEBUG);
                result[0] = Optional.of(furniturePlaced);
                SolvirenDev.testMsg("createFurniturePlaced 7 ", DEBUG);
            }
        };
        // The placement runs as a task tied to loc through the scheduler hook, not directly inside
        // this call.
        SCore.schedulerHook.runLocationTaskAsap(runnable, loc);
        return result[0];
    }

    public void setConfig(Furniture furniture) {
        this.config = furniture;
    }

    @KeepMethod
    public boolean isValid() {
        return valid;
    }

    @KeepMethod
    public InternalData getInternalData() {
        return internalData;
    }

    @KeepMethod
    public FurnitureInterface getFurnitureConfig() {
        return config;
    }

    public HashMap<String, String> getVariables() {
        return (HashMap<String, String>) this.internalData.getVariables();
    }

    ////////////////////////
    ///// VARIABLES ///////
    //////////////////////

    // returns the updated value
    public String updateVariable(String variableName, String value, VariableUpdateType type) {
        // Names are upper-cased, so 'hp' and 'HP' address one variable. MODIFICATION adds the two
        // values when both the new and the stored value are numbers: stored '5' plus '3' stores
        // '8.0'. Otherwise MODIFICATION appends as text, so stored 'ab' then 'c' gives 'abc'. Any
        // other update type overwrites the value.
        variableName = variableName.toUpperCase();
        Map<String, String> variables = this.internalData.getVariables();
        if (type.equals(VariableUpdateType.MODIFICATION)) {
            if (NTools.isNumber(value) && variables.containsKey(variableName) && NTools.isNumber(variables.get(variableName))) {
                double newValue = Double.parseDouble(value);
                double oldValue = Double.parseDouble(variables.get(variableName));
                double addition = newValue + oldValue;
                variables.put(variableName, addition + "");
            } else {
                variables.put(variableName, variables.get(variableName) + "" + value);
            }
        } else {
            variables.put(variableName, value);
        }

        // After every change, the variable list is rebuilt from the whole map, the item and the
        // owner UUID. The method then returns the newly stored string.
        UUID uuid = this.internalData.getOwnerUUID();
        this.internalData.getVariableRealsList().buildWithCustomValues(variables, this.getItem(), uuid);
        return variables.get(variableName);
    }

    /////////////////////////////
    //// Usage of the item /////
    ///////////////////////////

    public int getUsage() {
        return this.internalData.getUsage();
    }

    ///////////// GETTER & SETTER ///////////////

    public Furniture getConfig() {
        return config;
    }

    public ItemStack getItem() {
        return item;
    }
    public ItemKeyWriterReader getItemKeyWriterReader(){ return itemKeyWriterReader; }
    /**
     * Only swaps the stack: config, valid and InternalData stay as they were, and the new item is
     * neither re-read nor stamped with an id.
     */
    public void setItem(ItemStack item) {
        this.item = item;
    }
}
