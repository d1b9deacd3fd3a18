/*
 * Represents one furniture placed in a world and wraps its main entity, its creation (the shape
 * built from the furniture definition) and its internal data (owner, usage and variables). The
 * main entity's persistent data holds that state: the entity constructor reads it back, and
 * setUsage and updateVariables write it again. Visibility is handled per player on two levels. The
 * real entity is hidden or shown through Bukkit, and packet-only border entities are tracked in
 * playerPackets. Breaking checks permission and fires FurnitureBreakEvent, then drops the item and
 * ends in remove(), which undoes every visual and unregisters the instance.
 */
package com.solviren.myfurniture.furniture.placedfurniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.api.events.FurnitureBreakEvent;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.myfurniture.furniture.FurnitureObject;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.editor.NewGUIManager;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.custom.variables.real.VariableReal;
import com.solviren.score.features.custom.variables.update.group.VariableUpdateGroupFeature;
import com.solviren.score.features.custom.variables.update.variable.VariableUpdateFeature;
import com.solviren.score.menu.GUI;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectEditable;
import com.solviren.score.sobject.menu.NewSObjectsManagerEditor;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.DropType;
import com.solviren.score.utils.emums.VariableUpdateType;
import com.solviren.score.utils.numbers.NTools;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.placeholders.StringPlaceholder;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import hehehe.AbstractFurniture;
import hehehe.DisplayFeatures;
import hehehe.EntityPackets;
import hehehe.FurniturePlacedEditorMenu;
import hehehe.FurnitureEditorManager;
import hehehe.FurnitureNameResolver;
import hehehe.ItemDisplayFurniture;
import hehehe.PlayerSettings;
import hehehe.PlayerSettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Getter
@Setter
public class FurniturePlaced extends SObject<FurniturePlaced, GUI, NewGUIManager<GUI>> implements SObjectEditable {

    /**
     * Gates the debug messages in the variable update methods; the other test messages always pass
     * true.
     */
    private static final Boolean testMode = false;

    /**
     * The main entity: its persistent data container stores the internal data, and its UUID is the
     * value a linked chest minecart carries under MF-CHEST.
     */
    private Entity entity;
    private Location location;
    /**
     * Stays null until refreshHologram receives a location from the title update; remove() only
     * removes a hologram when it is set.
     */
    private Location holoLocation;

    private AbstractFurniture creation;
    private String furnitureId;

    private InternalData internalData;

    /**
     * Set once by remove(); after that showTo, showEntityTo and refreshHologram do nothing.
     */
    private boolean removed;

    /**
     * Only the entity constructor sets it to true, and only when the stored MF-ID matches a loaded
     * Furniture.
     */
    private boolean myFurniture; // If created by MyFurniture
    /**
     * updateVariable reads the "variables" section from this; when it is null a fresh empty
     * YamlConfiguration is used instead.
     */
    private FileConfiguration config;

    /**
     * Maps each player to the ids of the border entities sent to them by packets; a key being
     * present means the borders are currently shown to that player.
     */
    private Map<Player, List<Integer>> playerPackets;
    private boolean saveLaunched;

    /**
     * The SObject id is a fresh random UUID here, unlike the entity constructor, which reuses the
     * entity's UUID.
     */
    public FurniturePlaced(@NotNull Entity mainEntity, @NotNull Location location, @NotNull AbstractFurniture creation, @NotNull String furnitureId, @NotNull InternalData internalData) {
        super(MyFurniture.plugin, UUID.randomUUID().toString(), FeatureSettingsSCore.FURNITUREPLACED);
        this.entity = mainEntity;
        this.removed = false;
        this.myFurniture = false;
        this.location = location;
        this.furnitureId = furnitureId;
        this.creation = creation;

        this.internalData = internalData;

        this.playerPackets = new HashMap<>();
    }

    /**
     * Rebuilds a placed furniture from an existing entity. Without an MF-ID it returns early,
     * leaving furnitureId, creation and internalData null. With an ID that matches no loaded
     * Furniture, furnitureId is set but creation and internalData stay null.
     */
    public FurniturePlaced(@NotNull Entity entity) {
        super(MyFurniture.plugin, entity.getUniqueId().toString(), FeatureSettingsSCore.FURNITUREPLACED);
        this.entity = entity;
        this.removed = false;
        this.myFurniture = false;
        this.playerPackets = new HashMap<>();
        this.location = entity.getLocation();

        PersistentDataContainer persistentDataContainer = this.entity.getPersistentDataContainer();

        Optional<String> furnitureIdOpt = NameSpaceKeyWriterReader.readString(SCore.plugin, persistentDataContainer, "MF-ID");
        if (!furnitureIdOpt.isPresent()) {
            return;
        }
        this.furnitureId = furnitureIdOpt.get();

        Optional<Furniture> furnitureOptional = FurnitureManager.getInstance().getLoadedObjectWithID(this.furnitureId);
        if (!furnitureOptional.isPresent()) {
            return;
        }
        this.myFurniture = true;
        Furniture furniture = furnitureOptional.get();

        // The creation type is resolved from the definition and then loads its own state from the
        // entity, so it matches what is already in the world.
        this.creation = FurnitureNameResolver.resolve(furniture);
        this.creation.load(entity);

        this.internalData = new InternalData();
        // Usage, owner and variables are read back from the entity, using the definition to
        // interpret them.
        this.internalData.loadFromEntity(entity, furniture);
    }

    /**
     * A usage of -1 is never changed or broken, and a modification of 0 does nothing. Example:
     * usage 3 with -3 gives 0, so the furniture breaks; usage 3 with +2 stores 5.
     */
    public void changeUsage(int usageModification) {
        SolvirenDev.testMsg("MF changeUsage: " + usageModification, true);
        if (this.internalData.getUsage() == -1) return;
        if (this.internalData.getUsage() + usageModification <= 0 && usageModification != 0) {
            // A null player skips the permission check, and drop=false means no item is given
            // back.
            breakFurniture(null, false, null, BreakMethod.CUSTOM);
        } else if (usageModification != 0) {
            this.internalData.setUsage(this.internalData.getUsage() + usageModification);
            // Goes through setUsage so the new value is also persisted into the entity.
            setUsage(this.internalData.getUsage());
        }
    }

    /**
     * Writes to the in-memory data and immediately saves all internal data into the entity's
     * persistent container.
     */
    public void setUsage(int usage) {
        SolvirenDev.testMsg("MF setUsage: " + usage, true);
        internalData.setUsage(usage);
        internalData.saveInEntity(getEntity());
    }

    public void updateUsage(int usage) {
        setUsage(usage);
    }

    /**
     * Supplies owner, usage (as text) and variables for placeholder replacement; refreshHologram
     * passes it to the title.
     */
    public StringPlaceholder getPlaceholder() {
        StringPlaceholder placeholder = new StringPlaceholder();
        placeholder.setOwnerPlcHldr(this.internalData.getOwnerUUID());
        placeholder.setUsage(this.internalData.getUsage() + "");
        placeholder.setVariables(this.internalData.getVariableRealsList());
        return placeholder;
    }

    public String getMfId() {
        return furnitureId;
    }

    public Location getHologramLocation() {
        return holoLocation;
    }

    /**
     * The SObject members from here to delete() are not backed by a configuration: they return an
     * empty list, null or false, or do nothing. State persists through the entity instead.
     */
    @Override
    @KeepMethod
    public List<FeatureInterface> getFeatures() {
        return new ArrayList<>();
    }

    @Override
    @KeepMethod
    public String getParentInfo() {
        return null;
    }

    @Override
    public ConfigurationSection getConfigurationSection() {
        return null;
    }

    @Override
    public File getFile() {
        return null;
    }

    @KeepMethod
    public void reload() {

    }

    @Override
    @KeepMethod
    public void openEditor(@NotNull Player p) {
        // Hands this instance to the furniture editor, which edits it directly.
        FurnitureEditorManager.getInstance().startEditing(p, this);
    }

    @KeepMethod
    public void openBackEditor(@NotNull Player p) {
        // Opens a new FurniturePlacedEditorMenu through the shared SObjects editor rather than
        // reopening a stored menu.
        NewSObjectsManagerEditor.getInstance().startEditing(p, new FurniturePlacedEditorMenu());
    }

    @Override
    @KeepMethod
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean verifyUniqueName) {
        return null;
    }

    @Override
    @KeepMethod
    public void save(ConfigurationSection config) {

    }

    @Override
    @KeepMethod
    public FurniturePlaced getValue() {
        return null;
    }

    @Override
    @KeepMethod
    public FurniturePlaced initItemParentEditor(GUI guiParent, int slot) {
        return null;
    }

    @KeepMethod
    public void updateItemParentEditor(GUI guiParent) {

    }

    @KeepMethod
    public void reset() {

    }

    @Override
    @KeepMethod
    public FurniturePlaced clone(FeatureParentInterface newParent) {
        // The copy shares the same entity, location, creation and internalData references and gets
        // a new random id; newParent is ignored.
        return new FurniturePlaced(this.entity, this.location, this.creation, this.furnitureId, this.internalData);
    }

    public boolean delete() {
        return false;
    }

    //OTHER METHODS

    public enum BreakMethod {
        /**
         * Passed into FurnitureBreakEvent; changeUsage uses CUSTOM when usage runs out.
         */
        NATURAL, CUSTOM
    }

    /**
     * Two independent thresholds apply: the view distance toggles the real entity, and the
     * bounding box distance toggles the packet borders. Example: view 32, box 8, distance 10 shows
     * the entity but hides the borders. Null settings are looked up by the player's UUID.
     */
    public void updateVisibility(Player player, double distance, @Nullable PlayerSettings playerSettings) {

        if (playerSettings == null) {
            playerSettings = PlayerSettingsManager.getInstance().getLoadedObjectWithID(player.getUniqueId().toString()).get();
        }

        // Display distance
        if (distance < playerSettings.getViewDistance().getValue().get()) {
            // The canSee checks avoid scheduling a show or hide task when the state already
            // matches.
            if (!player.canSee(getEntity())) {
                showEntityTo(player);
            }
        } else {
            if (player.canSee(getEntity())) {
                hideEntityFrom(player);
            }
        }

        // BoundingBox distance
        if (distance < playerSettings.getMaxBoundingBoxDistance().getValue().get()) {
            // The key check keeps border packets from being sent twice to the same player.
            if (!playerPackets.containsKey(player)) {
                showTo(player);
            }
        } else {
            if (playerPackets.containsKey(player)) {
                hideFrom(player);
            }
        }

    }

    /*
     * Sends the border entities to the player if they were not sent yet
     */
    public void showTo(Player player) {
        if (removed) return;
        if (!playerPackets.containsKey(player)) {
            // Precondition: creation must be an ItemDisplayFurniture, or this cast throws
            // ClassCastException.
            ItemDisplayFurniture display = (ItemDisplayFurniture) this.creation;
            // The returned ids are kept so hideFrom and hideFromAll can destroy exactly these
            // entities later.
            playerPackets.put(player, display.spawnBorderEntities(player));
        }
    }

    /*
     * Destroys the packet entities sent to every player
     */
    public void hideFromAll() {
        for (Player player : this.playerPackets.keySet()) {
            // Offline players get no destroy packet, but their entries are still dropped by the
            // clear below.
            if (player.isOnline()) {
                List<Integer> packets = playerPackets.get(player);
                // Copies the ids into an int array because destroyEntities takes int[].
                int[] packetsArray = new int[packets.size()];
                for (int i = 0; i < packets.size(); i++)
                    packetsArray[i] = packets.get(i);
                new EntityPackets().destroyEntities(player, packetsArray);
            }
        }

        this.playerPackets.clear();
    }

    /*
     * Destroys the packet entities sent to the given player
     * and forgets them
     */
    public void hideFrom(Player player) {

        if (this.playerPackets.containsKey(player)) {
            if (player.isOnline()) {
                List<Integer> packets = this.playerPackets.get(player);
                int[] packetsArray = new int[packets.size()];
                for (int i = 0; i < packets.size(); i++)
                    packetsArray[i] = packets.get(i);
                new EntityPackets().destroyEntities(player, packetsArray);
            }

            // The entry is removed even for offline players, so a later showTo sends fresh border
            // entities.
            this.playerPackets.remove(player);
        }
    }

    public void hideEntityFrom(@NotNull Player player) {
        if (player.canSee(getEntity())) {
            BukkitRunnable runnable = new BukkitRunnable() {
                @Override
                public void run() {
                    player.hideEntity(MyFurniture.plugin, getEntity());
                    SolvirenDev.testMsg("FurniturePlaced hideFurniture >> " + getFurnitureId(), true);
                }
            };
            // The hide runs through the scheduler hook as an entity task for the player, not
            // inline on the calling thread.
            SCore.schedulerHook.runEntityTaskAsap(runnable, null, player);
        }
    }

    public void showEntityTo(@NotNull Player player) {
        // A removed furniture is never shown again, even when the player is within range.
        if (removed) return;
        if (!player.canSee(getEntity())) {
            BukkitRunnable runnable = new BukkitRunnable() {
                @Override
                public void run() {
                    player.showEntity(MyFurniture.plugin, getEntity());
                    SolvirenDev.testMsg("FurniturePlaced showFurniture >> " + getFurnitureId(), true);
                }
            };
            SCore.schedulerHook.runEntityTaskAsap(runnable, null, player);
        }
    }

    /**
     * Without a loaded definition the furniture is removed with no event and no drop. Otherwise a
     * non-null player must be allowed to break at this location. A cancelled event stops both the
     * drop and the removal. The drop happens before remove().
     */
    public void breakFurniture(@Nullable Player player, boolean drop, @Nullable Event sourceEvent, BreakMethod breakMethod) {
        if (getFurniture() == null) {
            remove();
            return;
        }
        if (player != null) {
            if (!getFurniture().checkIfPlayerCanBreakAt(player, this.location, true)) return;
        }

        FurnitureBreakEvent event = new FurnitureBreakEvent(player, this, sourceEvent, breakMethod);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;

        dropOnBreak(player, drop);
        remove();
    }

    /**
     * getFurniture() must be non-null here; breakFurniture checks that first. An item drops only
     * when drop is true and the definition enables dropping. ON_THE_GROUND, or no player, drops at
     * the location; otherwise the item goes to the inventory.
     */
    public void dropOnBreak(@Nullable Player player, boolean drop) {

        if (getFurniture().getResetInternalDatasWhenBroken().getValue()) {
            SolvirenDev.testMsg("drop: passe 1", true);
        }

        if (!drop) return;
        if (!getFurniture().getDropBlockIfItIsBroken().getValue()) return;
        SolvirenDev.testMsg("drop: passe 2", true);

        if (getFurniture().getDropType().getValue().get().equals(DropType.ON_THE_GROUND)) dropItem(location);
        else if (player == null) dropItem(location);
        else {
            // buildItem with the player's UUID also records that player as owner in internalData.
            HashMap<Integer, ItemStack> cantFit = player.getInventory().addItem(buildItem(player.getUniqueId()).getItem());
            // addItem returns what did not fit. The fallback drop builds the item again with the
            // owner already set to the breaking player.
            if (!cantFit.isEmpty()) {
                dropItem(location);
            }
        }
    }

    public void dropItem(Location location) {
        // Passing the current owner leaves ownership unchanged; a null owner is not written,
        // because buildItem skips null.
        ItemStack is = buildItem(this.internalData.getOwnerUUID()).getItem();
        location.getWorld().dropItem(location, is);
    }

    public FurnitureObject buildItem() {
        return buildItem(null);
    }

    /**
     * Always builds a single item from the current internal data. A non-null creator overwrites
     * the owner in memory; this method does not save it to the entity.
     */
    public FurnitureObject buildItem(@Nullable UUID creator) {
        int amount = 1;
        if (creator != null) this.internalData.setOwnerUUID(creator);
        ItemStack is = getFurniture().buildItem(amount, this.internalData);

        return new FurnitureObject(is);
    }

    public void teleport(Location location) {
        // Moves only the entity; the location field, used for drops, permission checks and
        // removal, is not updated.
        entity.teleport(location);
    }

    public void remove() {
        // Marked removed first so concurrent show calls stop before the visuals are torn down.
        removed = true;
        this.hideFromAll();

        // The creation removes its own parts using the stored location.
        this.creation.remove(this.location);

        SolvirenDev.testMsg("FurniturePlaced remove >> " + holoLocation, true);
        // A furniture whose definition is no longer loaded has no title feature to remove it with.
        if (holoLocation != null && getFurniture() != null) {
            getFurniture().getTitle().remove(holoLocation);
        }

        // Searches a 0.05-block box around the entity for a storage minecart whose MF-CHEST value
        // equals this entity's UUID; only the first match is removed.
        AtomicReference<StorageMinecart> chestMinecart = new AtomicReference<>();
        Collection<Entity> entities = this.getEntity().getLocation().getWorld().getNearbyEntities(this.getEntity().getLocation(), 0.05, 0.05, 0.05);
        for (Entity entity : entities) {
            if (!(entity instanceof StorageMinecart)) continue;

            Optional<String> mainId = NameSpaceKeyWriterReader.readString(SCore.plugin, entity.getPersistentDataContainer(), "MF-CHEST");
            if (mainId.isPresent() && mainId.get().equals(this.getEntity().getUniqueId().toString())) {
                chestMinecart.set((StorageMinecart) entity);
                break;
            }
        }
        if (chestMinecart.get() != null) chestMinecart.get().remove();

        // Unregisters the instance so the manager no longer tracks it after removal.
        FurniturePlacedManager.getInstance().removeFromCache(this);
    }

    public int getUsage() {
        return internalData.getUsage();
    }

    /**
     * Looks the definition up on every call; it returns null when the ID is not loaded, including
     * when the entity constructor returned early.
     */
    @Nullable
    public Furniture getFurniture() {
        Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getLoadedObjectWithID(this.furnitureId);
        if (furnitureOpt.isPresent()) return furnitureOpt.get();
        else return null;
    }

    public boolean hasLoopActivator() {
        Furniture furniture = getFurniture();
        if (furniture == null) return false;
        // True as soon as any activator of the definition uses a loop option.
        for (SActivator act : furniture.getActivators().getActivators().values()) {
            if (act.getOption().isLoopOption()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name is upper-cased before use. MODIFICATION adds numbers when both the old and new
     * values are numeric (old "5" plus "3" gives "8.0") and otherwise appends text ("ab" plus "c"
     * gives "abc"). Any other type replaces the value. Returns the stored result but does not save
     * it to the entity.
     */
    public String updateVariable(String variableName, String value, VariableUpdateType type) {
        variableName = variableName.toUpperCase();
        Map<String, String> variables = this.getInternalData().getVariables();

        if (type.equals(VariableUpdateType.MODIFICATION)) {
            if (NTools.isNumber(value) && variables.containsKey(variableName) && NTools.isNumber(variables.get(variableName))){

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


        // Rebuilds the real variables from the updated map, using the "variables" section of the
        // config (a fresh one when none is set). The section is created first so it is never null.
        FileConfiguration config = this.getConfig() != null ? this.getConfig() : new YamlConfiguration();
        if (!config.isConfigurationSection("variables")) {
            config.createSection("variables");
        }
        this.getInternalData().getVariableRealsList().buildWithCustomValues(variables, config.getConfigurationSection("variables"), this.getInternalData().getOwnerUUID());

        return variables.get(variableName);
    }

    public void updateVariables(VariableUpdateGroupFeature updates, @Nullable Player p, @Nullable StringPlaceholder sp) {
        // Applies every update of the group and then saves the internal data into the entity once,
        // at the end.
        SolvirenDev.testMsg("updateVariables 1", testMode);
        for (VariableUpdateFeature update : updates.getVariablesUpdates().values()) {
            SolvirenDev.testMsg("updateVariables 1 launch " + update.getId(), testMode);
            applyVariableUpdate(update, p, sp);
        }
        this.getInternalData().saveInEntity(this.getEntity());
    }

    /**
     * Matches names by exact, case-sensitive equality, and every real variable with a matching
     * name is modified through the entity's persistent container.
     */
    public void applyVariableUpdate(VariableUpdateFeature update, @Nullable Player p, @Nullable StringPlaceholder sp) {
        for (VariableReal var : this.getInternalData().getVariableRealsList()) {
            SolvirenDev.testMsg("VariableReal found " + var.getConfig().getVariableName().getValue().get() + " and we search for " + update.getVariableName().getValue().get(), testMode);
            if (var.getConfig().getVariableName().getValue().get().equals(update.getVariableName().getValue().get())) {
                SolvirenDev.testMsg("VariableReal OKAY " + var.getConfig().getVariableName().getValue().get(), testMode);
                var.modifVariable(this.getEntity().getPersistentDataContainer(), update, p, sp);
            }
        }
    }

    /**
     * The title gets the previous hologram location, the furniture location and the placeholders.
     * A non-null result replaces holoLocation, and null keeps the old one. Requires a loaded
     * definition.
     */
    public void refreshHologram() {
        if (!this.isRemoved()) {
            Location holoLoc = this.getFurniture().getTitle().update(this.getHologramLocation(), this.getLocation(), this.getPlaceholder());
            if (holoLoc != null) {
                this.setHoloLocation(holoLoc);
            }
        }
    }

    @KeepMethod
    public ItemStack getIconItem() {
        // Requires a loaded definition; the icon comes from it.
        return this.getFurniture().getIconItem();
    }

    /**
     * Builds the editor lore lines using § colour codes, with the location reduced to world name
     * and block coordinates.
     */
    @KeepMethod
    public List<String> getDescription() {
        List<String> description = new ArrayList<>();
        description.add("§7ID: §f" + this.getMfId());
        description.add("§7Location: §f" + this.getLocation().getWorld().getName() + " " + this.getLocation().getBlockX() + " " + this.getLocation().getBlockY() + " " + this.getLocation().getBlockZ());
        if (this.getInternalData().getOwnerOptional().isPresent()) {
            description.add("§7Owner: §f" + this.getInternalData().getOwnerOptional().get().getName());
        } else {
            description.add("§7Owner: §cNo Owner");
        }
        description.add("§7Usage: §f" + this.getUsage());
        description.add("§7Variables: §f" + this.getInternalData().getVariables());
        return description;
    }

    /**
     * Reapplies the definition's display settings to an item display creation; other creation
     * types are left untouched, including furnitureId.
     */
    public void updateDisplay(@NotNull Furniture furniture) {
        AbstractFurniture creation = getCreation();
        if (creation instanceof ItemDisplayFurniture) {
            ItemDisplayFurniture display = (ItemDisplayFurniture) creation;

            DisplayFeatures displayFeatures = furniture.getDisplayFeatures();

            ItemDisplay displayEntity = display.getDisplay();

            ItemStack visualItem = new ItemStack(MyFurniture.BASE_MATERIAL);
            // On 1.21.4 and later the base material keeps its look through an item model; older
            // versions take the material from the features (default base) and use custom model
            // data.
            if (!SCore.is1v21v4Plus()) {
                visualItem = new ItemStack(displayFeatures.getMaterial().getValue().orElse(MyFurniture.BASE_MATERIAL));
            }
            ItemMeta meta = visualItem.getItemMeta();

            if (SCore.is1v21v4Plus()) {
                Optional<String> itemModelOpt = displayFeatures.getItemModel().getValue();
                itemModelOpt.ifPresent(s -> meta.setItemModel(NamespacedKey.fromString(s)));
            } else {
                Optional<Integer> customModelDataOpt = displayFeatures.getCustomModelData().getValue();
                customModelDataOpt.ifPresent(meta::setCustomModelData);
            }

            visualItem.setItemMeta(meta);

            displayEntity.setItemStack(visualItem);

            // Bounding boxes are rebuilt from the new features at the stored location.
            display.loadBoundingBoxes(displayFeatures, this.getLocation());
            // A brightness is set when either light level is configured, and the missing one
            // defaults to 7. Example: block 12 with no sky gives (12, 7).
            if (displayFeatures.getSkyLight().getValue().isPresent() || displayFeatures.getBlockLight().getValue().isPresent()) {
                Display.Brightness brightness = new Display.Brightness(
                        displayFeatures.getBlockLight().getValue().orElse(7),
                        displayFeatures.getSkyLight().getValue().orElse(7));
                displayEntity.setBrightness(brightness);
            }
            if (displayFeatures.getGlow().getValue()) {
                displayEntity.setGlowing(true);
                if (displayFeatures.getGlowColor().getValue().isPresent()) {
                    displayEntity.setGlowColorOverride(Color.fromRGB(displayFeatures.getGlowColor().getValue().get()));
                } else {
                    // With glow on but no colour configured, any earlier override colour is
                    // cleared.
                    displayEntity.setGlowColorOverride(null);
                }
            } else {
                displayEntity.setGlowing(false);
            }
            // Rebinds this placed furniture to the given definition's ID, so later getFurniture()
            // lookups use it.
            this.furnitureId = furniture.getId();
        }
    }
}
