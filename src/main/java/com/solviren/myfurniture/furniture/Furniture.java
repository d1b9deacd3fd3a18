/*
 * Defines one furniture type as a bundle of configurable features, and turns that definition into
 * item stacks, dropped items and placed furniture. Both constructors call reset(), which fills
 * every feature field; load() then reads each feature from a configuration section, and save()
 * writes them back in the order getFeatures() returns. All item building ends in buildItemFromData
 * or buildItemWithSettings. These hand off to the linked executable item when its feature resolves
 * to something buildable, and otherwise build a FurnitureObject. Placement goes through
 * FurnitureObject and then fires a cancellable FurniturePlaceEvent for players, while the check
 * methods gate placing and breaking on safe-zone, permission, world and limit rules.
 */
package com.solviren.myfurniture.furniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.api.events.FurniturePlaceEvent;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.myfurniture.configs.messages.Message;
import com.solviren.myfurniture.furniture.activators.FurnitureActivator;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.PlacedFurnitureLimits;
import com.solviren.score.api.executableitems.ExecutableItemsAPI;
import com.solviren.score.api.executableitems.config.ExecutableItemInterface;
import com.solviren.score.api.myfurniture.config.FurnitureInterface;
import com.solviren.score.configs.messages.MessageMain;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.custom.activators.group.ActivatorsFeature;
import com.solviren.score.features.custom.blocktitle.BlockTitleFeatures;
import com.solviren.score.features.custom.sit.SitFeatures;
import com.solviren.score.features.custom.storage.StorageFeatures;
import com.solviren.score.features.custom.variables.base.group.VariablesGroupFeature;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.DoubleFeature;
import com.solviren.score.features.types.DropTypeFeature;
import com.solviren.score.features.types.ExecutableItemFeature;
import com.solviren.score.features.types.UncoloredStringFeature;
import com.solviren.score.features.types.list.ListExecutableItemsFeature;
import com.solviren.score.menu.GUI;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.sobject.SObjectWithFileEditable;
import com.solviren.score.sobject.menu.NewSObjectsManagerEditor;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.usedapi.Dependency;
import com.solviren.score.utils.DropType;
import com.solviren.score.utils.itemwriter.ItemKeyWriterReader;
import com.solviren.score.utils.messages.SendMessage;
import com.solviren.score.utils.obfuscation.KeepClass;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.place.OverrideMode;
import com.solviren.score.utils.safebreak.SafeBreak;
import com.solviren.score.utils.safeplace.SafePlace;
import com.solviren.score.utils.strings.StringConverter;

import hehehe.FurnitureBackEditorMenu;
import hehehe.DisplayFeatures;
import hehehe.FurnitureNameResolver;
import hehehe.FurnitureEditorSettings;
import hehehe.FurnitureEditorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Because both constructors end with reset(), every feature field is non-null once an instance
 * exists. getFeatures, load, save, clone and reload all use these fields without null checks, so a
 * new feature must be created in reset() as well.
 */
@KeepClass
public class Furniture extends SObjectWithFileEditable<Furniture, FurnitureEditorSettings, FurnitureEditorManager> implements FurnitureInterface {

    /**
     * Activators are held in a map inside this feature. getDescription, getActivator and both
     * addCooldown overloads iterate its values, so the order they see follows that map.
     */
    private ActivatorsFeature activatorsFeature;

    private BlockTitleFeatures title;
    private DoubleFeature interactionRange;
    private ListExecutableItemsFeature onlyBreakableWithEI;
    private BooleanFeature dropBlockIfItIsBroken;
    private DropTypeFeature dropType;
    private BooleanFeature resetInternalDatasWhenBroken;

    private DisplayFeatures displayFeatures;

    /**
     * This field is set by its own initializer, not by reset(), so reset() leaves it untouched. A
     * copy made by clone() gets a fresh one from this initializer instead of this instance's.
     */
    private ItemKeyWriterReader itemKeyWriterReader = ItemKeyWriterReader.init();

    /**
     * Links this furniture to an executable item. When getBuildable() yields a value, item
     * building hands off to it entirely, and the FurnitureObject path is skipped.
     */
    private ExecutableItemFeature ei;

    private SitFeatures sitFeatures;
    private StorageFeatures storageFeatures;

    /**
     * clone() uses this constructor and passes the furniture being cloned as the parent.
     */
    protected Furniture(FeatureParentInterface parent, String id, String path) {
        super(MyFurniture.plugin, id, parent, FeatureSettingsSCore.FURNITURE, path, FurnitureDefaults.getInstance());
        this.reset();
    }

    public Furniture(String id, String path) {
        super(MyFurniture.plugin, id, FeatureSettingsSCore.FURNITURE, path, FurnitureDefaults.getInstance());
        this.reset();
    }

    @KeepMethod
    public boolean isPremium() {
        // This is the negation of isLotOfWork(), the same flag that decides whether
        // addMadeWithLore acts and what save() writes under "config_update".
        return !MyFurniture.plugin.isLotOfWork();
    }

    @KeepMethod
    public ItemStack getIconItem() {
        // Builds one item with no creator, so the owner UUID is null. The made-with lore is not
        // forced off, so addMadeWithLore may still add it.
        return buildItem(1, Optional.empty());
    }

    @KeepMethod
    public List<String> getDescription() {
        List<String> description = new ArrayList<>();
        description.add("§7ID: §f" + getId());
        description.add("§7Path: §f" + getPath());
        description.add("§7Activators: ");
        // Adds one "- id" line per activator, in the map's iteration order, after the three fixed
        // lines.
        for (SActivator activator : this.activatorsFeature.getActivators().values()) {
            description.add("§7- " + activator.getId());
        }

        return description;
    }

    @Override
    @KeepMethod
    public List<com.solviren.score.features.FeatureInterface> getFeatures() {
        // Sets the order in which save() writes features. load() uses its own order and treats ei
        // separately, so a new feature must be added here, in load, reset, clone and reload.
        List<com.solviren.score.features.FeatureInterface> features = new ArrayList<>();

        features.add(displayFeatures);
        features.add(title);
        features.add(interactionRange);
        features.add(onlyBreakableWithEI);
        features.add(dropBlockIfItIsBroken);
        features.add(dropType);
        features.add(resetInternalDatasWhenBroken);

        features.add(activatorsFeature);

        features.add(ei);

        features.add(sitFeatures);
        features.add(storageFeatures);
        return features;
    }

    @Override
    @KeepMethod
    public String getParentInfo() {
        return "(Furniture: " + getId() + ")";
    }

    @KeepMethod
    public void reload() {
        // Runs only when the parent is itself a Furniture, and does nothing for a top-level
        // instance. The setters assign references, so afterwards the parent and this instance
        // share the same feature objects rather than copies.
        if (getParent() instanceof Furniture) {
            Furniture parentFurniture = (Furniture) getParent();
            parentFurniture.setActivatorsFeature(this.activatorsFeature);
            parentFurniture.setTitle(this.title);
            parentFurniture.setInteractionRange(this.interactionRange);
            parentFurniture.setOnlyBreakableWithEI(this.onlyBreakableWithEI);
            parentFurniture.setDropBlockIfItIsBroken(this.dropBlockIfItIsBroken);
            parentFurniture.setDropType(this.dropType);
            parentFurniture.setResetInternalDatasWhenBroken(this.resetInternalDatasWhenBroken);
            parentFurniture.setDisplayFeatures(this.displayFeatures);
            parentFurniture.setEi(this.ei);
            parentFurniture.setSitFeatures(this.sitFeatures);
            parentFurniture.setStorageFeatures(this.storageFeatures);
        }
    }

    @Override
    @KeepMethod
    public Furniture clone(FeatureParentInterface newParent) {
        // The constructor has already run reset(). Each default feature is then replaced by the
        // result of that feature's clone with the copy as its parent, so the copy's features are
        // bound to the copy and not to this instance.
        Furniture copy = new Furniture(this, getId(), getPath());
        copy.setActivatorsFeature(this.activatorsFeature.clone(copy));
        copy.setTitle(this.title.clone(copy));
        copy.setInteractionRange(this.interactionRange.clone(copy));
        copy.setOnlyBreakableWithEI(this.onlyBreakableWithEI.clone(copy));
        copy.setDropBlockIfItIsBroken(this.dropBlockIfItIsBroken.clone(copy));
        copy.setDropType(this.dropType.clone(copy));
        copy.setResetInternalDatasWhenBroken(this.resetInternalDatasWhenBroken.clone(copy));
        copy.setDisplayFeatures(this.displayFeatures.clone(copy));
        copy.setEi(this.ei.clone(copy));
        copy.setSitFeatures(this.sitFeatures.clone(copy));
        copy.setStorageFeatures(this.storageFeatures.clone(copy));
        return copy;
    }

    @Override
    @KeepMethod
    public void openEditor(@NotNull Player player) {
        FurnitureEditorManager.getInstance().startEditing(player, this);
    }

    @KeepMethod
    public void openBackEditor(@NotNull Player player) {
        // Each call opens a newly built back-editor menu; nothing is reused between calls.
        NewSObjectsManagerEditor.getInstance().startEditing(player, new FurnitureBackEditorMenu());
    }

    @Override
    @KeepMethod
    public List<String> load(SPlugin sPlugin, ConfigurationSection config, boolean isPremiumLoading) {

        // Errors come back as messages rather than exceptions, so one failing feature doesn't stop
        // the others from loading; the caller receives the combined list.
        List<String> errors = new ArrayList<>();
        errors.addAll(displayFeatures.load(sPlugin, config, isPremiumLoading));
        errors.addAll(title.load(sPlugin, config, isPremiumLoading));
        errors.addAll(interactionRange.load(sPlugin, config, isPremiumLoading));
        errors.addAll(onlyBreakableWithEI.load(sPlugin, config, isPremiumLoading));
        errors.addAll(dropBlockIfItIsBroken.load(sPlugin, config, isPremiumLoading));
        errors.addAll(dropType.load(sPlugin, config, isPremiumLoading));
        errors.addAll(resetInternalDatasWhenBroken.load(sPlugin, config, isPremiumLoading));

        // ei is loaded on its own because its errors trigger the auto-fix below. reset() sets
        // returnErrorIfExecItemNotExists, so a reference to a missing executable item shows up
        // here as a non-empty list.
        List<String> errorsEiFeature = this.ei.load(sPlugin, config, isPremiumLoading);
        if (!errorsEiFeature.isEmpty()) {
            errors.addAll(errorsEiFeature);

            // Auto-generate a matching ExecutableItem when the linked one is missing
            if (Dependency.EXECUTABLE_ITEMS.isEnabled()) {
                // Builds the item with forceHideMadeWith set to true, which keeps the made-with
                // lore out of the generated item. It registers that item under this furniture's id
                // in the "MyFurniture/" folder with usage -1, then points ei at that same id. A
                // notice is added to the error list so the caller learns of the fix.
                ExecutableItemInterface ei = ExecutableItemsAPI.registerNewExecutableItemObject(buildItemWithCreator(1, Optional.empty(), true), this.getId(), "MyFurniture/");
                ei.setUsage(-1);
                this.getEi().setValue(Optional.of(this.getId()));
                errors.add("&6Auto-fix, MyFurniture generated the ExecutableItem: &e" + this.getId() + " &6automatically.");
            }
        }

        // Activators, sit and storage load last, after the ei auto-fix, and their errors are
        // appended in that order.
        errors.addAll(activatorsFeature.load(sPlugin, config, isPremiumLoading));

        errors.addAll(sitFeatures.load(sPlugin, config, isPremiumLoading));
        errors.addAll(storageFeatures.load(sPlugin, config, isPremiumLoading));

        return errors;
    }

    @Override
    @KeepMethod
    public void save(ConfigurationSection config) {
        // Every feature is written through getFeatures(), followed by two fixed keys.
        // "config_update" is true exactly when isPremium() would return true.
        for (com.solviren.score.features.FeatureInterface feature : getFeatures()) {
            feature.save(config);
        }
        config.set("config_3", true);
        config.set("config_update", !MyFurniture.plugin.isLotOfWork());
    }


    @Override
    @KeepMethod
    public Furniture getValue() {
        return this;
    }

    @Override
    @KeepMethod
    public Furniture initItemParentEditor(GUI gui, int slot) {
        return null;
    }

    @KeepMethod
    public void updateItemParentEditor(GUI gui) {

    }

    @KeepMethod
    public void reset() {
        activatorsFeature = new ActivatorsFeature(this, new FurnitureActivator(null, "null"));

        this.title = new BlockTitleFeatures(this);

        // Defaults: interaction range 6.0, drop the block when broken, drop into the inventory,
        // and keep internal data when broken.
        this.interactionRange = new DoubleFeature(this, Optional.of(6.0), FeatureSettingsSCore.interactionRange);
        this.onlyBreakableWithEI = new ListExecutableItemsFeature(this, new ArrayList<>(), FeatureSettingsSCore.onlyBreakableWithEI, false);
        this.dropBlockIfItIsBroken = new BooleanFeature(this, true, FeatureSettingsSCore.dropBlockIfItIsBroken, false);
        this.dropType = new DropTypeFeature(this, Optional.of(DropType.IN_THE_INVENTORY), FeatureSettingsSCore.dropType);
        this.resetInternalDatasWhenBroken = new BooleanFeature(this, false, FeatureSettingsSCore.resetInternalDatasWhenBroken, false);

        this.displayFeatures = new DisplayFeatures(this);

        this.ei = new ExecutableItemFeature(this, FeatureSettingsSCore.executableItem);
        // Without this flag, a missing executable item would not produce a load error, and load()
        // would never auto-generate one.
        this.ei.setReturnErrorIfExecItemNotExists(true);

        this.sitFeatures = new SitFeatures(this);
        this.storageFeatures = new StorageFeatures(this);
    }

    @KeepMethod
    public Item dropItem(Location location, int amount) {
        // A null InternalData makes buildItemFromData create an empty one.
        return dropItemWithData(location, amount, null);
    }

    @KeepMethod
    public Item dropItem(Location location, int amount, Optional<Player> creatorOpt, Map<String, Object> settings) {
        // Builds through the settings path and spawns the stack as an item entity at the location
        // via the world's dropItem.
        ItemStack item = buildItem(amount, Optional.empty(), settings);
        return location.getWorld().dropItem(location, item);
    }

    public ItemStack buildItemWithCreator(int amount, Optional<Player> creator, boolean forceHideMadeWith) {
        // The owner UUID comes from the creator when present and is null otherwise; the rest of
        // the InternalData keeps its defaults.
        return buildItemFromData(amount, new InternalData().setOwnerUUID(creator.map(Entity::getUniqueId).orElse(null)), forceHideMadeWith);
    }

    @KeepMethod
    public ItemStack buildItem(int amount, @Nullable InternalData internalData) {
        return buildItemFromData(amount, internalData, false);
    }

    @KeepMethod
    public ItemStack buildItem(int amount, Optional<Player> creator) {
        return buildItemWithCreator(amount, creator, false);
    }

    @KeepMethod
    public ItemStack buildItem(int amount, Optional<Player> creator, Map<String, Object> settings) {
        return buildItemWithSettings(amount, creator, settings, false);
    }

    /**
     * The settings map is read only when no executable item is buildable; otherwise it is passed
     * unchanged to that item's builder.
     */
    public ItemStack buildItemWithSettings(int amount, Optional<Player> creator, Map<String, Object> settings, boolean forceHideMadeWith) {
        ItemStack item = null;
        Optional<SObjectBuildable> eiOpt = this.ei.getBuildable();
        if(eiOpt.isPresent()) {
            item = eiOpt.get().buildItem(amount, creator, settings);
        } else {

            Optional<Integer> usageOpt = Optional.empty();
            // "Usage" must hold a numeric String. For example, {"Usage": "5"} gives usage 5, while
            // a non-String value throws ClassCastException and "abc" throws NumberFormatException.
            if(settings.containsKey("Usage")) {
                int usage = Integer.valueOf((String) settings.get("Usage"));
                usageOpt = Optional.of(usage);
            }

            Map<String, String> variables = new HashMap<>();
            if(settings.containsKey("Variables")) {
                // "Variables" must map keys to String values. Each entry is copied into a new map,
                // and a non-String value throws ClassCastException when it is cast.
                Map<String, Object> read = (Map<String, Object>) settings.get("Variables");
                for(String key : read.keySet()) {
                    variables.put(key, (String) read.get(key));
                }
            }

            InternalData internalData = new InternalData()
                    .setOwnerUUID(creator.map(Entity::getUniqueId).orElse(null))
                    .setVariables(variables);
            // Usage is set only when "Usage" was given, so otherwise InternalData keeps its own
            // default.
            usageOpt.ifPresent(internalData::setUsage);

            item = buildItem(amount, internalData);
        }

        // addMadeWithLore skips items that already carry the marker, so applying it again after
        // the inner build does not duplicate the lines.
        if(!forceHideMadeWith) addMadeWithLore(item);
        return item;
    }

    @KeepMethod
    public boolean canBeStacked() {
        // Always false, for every furniture.
        return false;
    }

    @KeepMethod
    public String getItemName() {
        return resolveDisplayName();
    }

    public Item dropItemWithData(@NotNull Location location, int amount, @Nullable InternalData overrideInternalData) {

        // Builds through buildItemFromData without forcing the lore off, then spawns the stack as
        // an item entity in the location's world.
        ItemStack item = buildItem(amount, overrideInternalData);
        return location.getWorld().dropItem(location, item);
    }

    public ItemStack buildItemFromData(int amount, @Nullable InternalData overrideInternalData, boolean forceHideMadeWith) {

        ItemStack item = null;
        Optional<SObjectBuildable> eiOpt = this.ei.getBuildable();
        if(eiOpt.isPresent()) {
            item = eiOpt.get().buildItem(amount, overrideInternalData);
        } else {
            // A null argument becomes a fresh InternalData, so the clone and the getters below
            // never see null.
            if (overrideInternalData == null) overrideInternalData = new InternalData();

            // FurnitureObject starts with no item and receives overrideInternalData.clone() rather
            // than the caller's object. applyMetadata() creates the stack, and the amount is set
            // afterwards.
            FurnitureObject furnitureObject = new FurnitureObject(item, this, overrideInternalData.clone());
            item = furnitureObject.applyMetadata();
            item.setAmount(amount);

            // Variables are written using the caller's variable values and owner UUID. A null
            // owner is passed through as null.
            furnitureObject.getInternalData().getVariableRealsList().buildWithCustomValues(overrideInternalData.getVariables(), item, overrideInternalData.getOwnerUUIDOptional().orElse(null));
        }

        if(!forceHideMadeWith) addMadeWithLore(item);
        return item;
    }

    public void addMadeWithLore(ItemStack item) {
        // Acts only when isLotOfWork() is true; otherwise the item is returned exactly as it was.
        if (MyFurniture.plugin.isLotOfWork()) {
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            if (meta.hasLore()) lore = meta.getLore();
            boolean alreadyMadeWith = false;
            for (String str : lore) {
                // Lore lines are compared after deconvertColor, so a colored marker line still
                // matches the &-coded text. For example, a lore of ["A"] gains a colored blank
                // line and the colored marker, while ["A", marker] is left as is.
                if (StringConverter.deconvertColor(str).contains("Made with &5MyFurniture")) {
                    alreadyMadeWith = true;
                    break;
                }
            }
            if (!alreadyMadeWith) {
                lore.add(StringConverter.coloredString("&7"));
                lore.add(StringConverter.coloredString("&7&oMade with &5MyFurniture"));
            }
            // setLore and setItemMeta run even when nothing was added, writing the same lore back.
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
    }

    @KeepMethod
    public Optional<FurniturePlaced> place(@NotNull Location location, OverrideMode override, @Nullable Entity placer, @Nullable InternalData overrideInternalData) {

        // FurnitureObject starts with no item and no internal data; overrideInternalData goes to
        // createPlacedFurniture instead.
        FurnitureObject furnitureObject = new FurnitureObject(null, this, null);
        Optional<FurniturePlaced> placed = furnitureObject.createPlacedFurniture(location, override, placer, null, overrideInternalData, null);

        // The place event is called only for a Player placer; other entities and null placers get
        // the raw result. If the event is cancelled, the furniture that was already placed is
        // removed and an empty Optional is returned.
        if(placed.isPresent() && placer instanceof Player) {
            // The furniture is already in the world when the event fires, which is why a cancelled
            // event must remove it with remove() before returning empty.
            FurniturePlaceEvent placeEvent = new FurniturePlaceEvent((Player) placer, placed.get(), null);
            Bukkit.getPluginManager().callEvent(placeEvent);
            if(placeEvent.isCancelled()) {
                placed.get().remove();
                return Optional.empty();
            }
            return placed;
        }
        return placed;
    }

    @KeepMethod
    public boolean hasFurniturePerm(Player player, boolean showError) {
        return hasPermission(player, showError);
    }

    @KeepMethod
    public boolean checkIfPlayerCanPlaceAt(@NotNull Player player, @NotNull Location location, boolean showErrorToThePLayer) {
        // Checks run in this order, and the first failure returns false. The safe-zone check sends
        // no message; the permission check is told whether to show its error.
        if (!SafePlace.verifSafePlace(player.getUniqueId(), location)) return false;
        if (!hasFurniturePerm(player, showErrorToThePLayer)) return false;

        // An empty world list allows every world. For example, a list of ["world"] with a location
        // in "world_nether" is rejected and, if asked, the player gets NOT_WHITELISTED_WORLD.
        if (!GeneralConfig.getInstance().getWorlds().isEmpty() && !GeneralConfig.getInstance().getWorlds().contains(location.getWorld().getName())) {
            if (showErrorToThePLayer)
                SendMessage.sendMessageNoPlch(player, StringConverter.replaceVariable(MessageMain.getInstance().getMessage(MyFurniture.plugin, Message.NOT_WHITELISTED_WORLD), player.getName(), "", "", 0));
            return false;
        }
        // The limit is checked against this furniture's id. On refusal, the message shows
        // limitResult.count.
        PlacedFurnitureLimits.PlaceLimitResult limitResult = PlacedFurnitureLimits.checkPlaceLimit(player, Optional.of(getId()));
        if (!limitResult.allowed) {
            if (showErrorToThePLayer)
                SendMessage.sendMessageNoPlch(player, StringConverter.replaceVariable(MessageMain.getInstance().getMessage(MyFurniture.plugin, Message.PLAYER_LIMIT), player.getName(), "", limitResult.count + "", 0));
            return false;
        }

        return true;
    }

    @KeepMethod
    public boolean checkIfPlayerCanBreakAt(@NotNull Player player, @NotNull Location location, boolean showErrorToThePLayer) {
        // Breaking is gated only by the safe-break check and permission; world whitelist and place
        // limits are not consulted.
        if (!SafeBreak.verifSafeBreak(player.getUniqueId(), location)) return false;
        if (!hasFurniturePerm(player, showErrorToThePLayer)) return false;
        return true;
    }



    @KeepMethod
    @Nullable
    public SActivator getActivator(String id) {
        // Matches ignoring case and returns the first hit in map order, so "Click" finds an
        // activator with id "click". It returns null when nothing matches.
        for (SActivator acti : this.activatorsFeature.getActivators().values()) {
            if (acti.getId().equalsIgnoreCase(id)) {
                return acti;
            }
        }
        return null;
    }

    @Override
    @KeepMethod
    public String getId() {
        return super.getId();
    }

    @KeepMethod
    public ExecutableItemFeature getEi() {
        return this.ei;
    }

    @KeepMethod
    public void addCooldown(Player player, int cooldown, boolean isInTicks) {
        // Adds the cooldown to every FurnitureActivator; activators of other SActivator types are
        // skipped.
        for(SActivator activator : this.activatorsFeature.getActivators().values()) {
            if(activator instanceof FurnitureActivator) {
                FurnitureActivator furnitureActivator = (FurnitureActivator) activator;
                furnitureActivator.getPlayerCooldown().addCooldown(player, this, cooldown, isInTicks);
            }
        }
    }

    @KeepMethod
    public void addCooldown(Player player, int cooldown, boolean isInTicks, String activatorId) {
        // Only the first FurnitureActivator whose id matches ignoring case gets the cooldown, and
        // the loop then stops. A null activatorId throws as soon as a FurnitureActivator is
        // reached.
        for(SActivator activator : this.activatorsFeature.getActivators().values()) {
            if(activator instanceof FurnitureActivator) {
                if(activatorId.equalsIgnoreCase(activator.getId())) {
                    FurnitureActivator furnitureActivator = (FurnitureActivator) activator;
                    furnitureActivator.getPlayerCooldown().addCooldown(player, this, cooldown, isInTicks);
                    break;
                }
            }
        }
    }

    @KeepMethod
    public ActivatorsFeature getActivators() {
        return this.activatorsFeature;
    }

    public boolean hasActiveTitle() {
        // False when no title feature is set; otherwise it follows the title's active-title flag.
        return title != null && title.getValue().getActiveTitle().getValue();
    }

    public String resolveDisplayName() {
        return FurnitureNameResolver.resolve(this).getDisplayName();
    }

    @KeepMethod
    public UncoloredStringFeature getItemModel() {
        return displayFeatures.getItemModel();
    }

    public VariablesGroupFeature getVariables() {
        // Variables come from the linked executable item when ei resolves to one; otherwise
        // buildNull() supplies the result.
        Optional<ExecutableItemInterface> eiOpt = this.ei.getValue();
        if(eiOpt.isPresent()) {
            return eiOpt.get().getVariables();
        }
        return VariablesGroupFeature.buildNull();
    }

    public ActivatorsFeature getActivatorsFeature() {
        return activatorsFeature;
    }

    public BlockTitleFeatures getTitle() {
        return title;
    }

    public DoubleFeature getInteractionRange() {
        return interactionRange;
    }

    public ListExecutableItemsFeature getOnlyBreakableWithEI() {
        return onlyBreakableWithEI;
    }

    public BooleanFeature getDropBlockIfItIsBroken() {
        return dropBlockIfItIsBroken;
    }

    public DropTypeFeature getDropType() {
        return dropType;
    }

    public BooleanFeature getResetInternalDatasWhenBroken() {
        return resetInternalDatasWhenBroken;
    }

    public DisplayFeatures getDisplayFeatures() {
        return displayFeatures;
    }

    public ItemKeyWriterReader getItemKeyWriterReader() {
        return itemKeyWriterReader;
    }

    public SitFeatures getSitFeatures() {
        return sitFeatures;
    }

    public StorageFeatures getStorageFeatures() {
        return storageFeatures;
    }

    /**
     * The setters below replace references only and do not reparent the feature; clone() and
     * reload() rely on them to install features.
     */
    public void setActivatorsFeature(ActivatorsFeature activatorsFeature) {
        this.activatorsFeature = activatorsFeature;
    }

    public void setTitle(BlockTitleFeatures title) {
        this.title = title;
    }

    public void setInteractionRange(DoubleFeature interactionRange) {
        this.interactionRange = interactionRange;
    }

    public void setOnlyBreakableWithEI(ListExecutableItemsFeature onlyBreakableWithEI) {
        this.onlyBreakableWithEI = onlyBreakableWithEI;
    }

    public void setDropBlockIfItIsBroken(BooleanFeature dropBlockIfItIsBroken) {
        this.dropBlockIfItIsBroken = dropBlockIfItIsBroken;
    }

    public void setDropType(DropTypeFeature dropType) {
        this.dropType = dropType;
    }

    public void setResetInternalDatasWhenBroken(BooleanFeature resetInternalDatasWhenBroken) {
        this.resetInternalDatasWhenBroken = resetInternalDatasWhenBroken;
    }

    public void setDisplayFeatures(DisplayFeatures displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public void setItemKeyWriterReader(ItemKeyWriterReader itemKeyWriterReader) {
        this.itemKeyWriterReader = itemKeyWriterReader;
    }

    public void setEi(ExecutableItemFeature ei) {
        this.ei = ei;
    }

    public void setSitFeatures(SitFeatures sitFeatures) {
        this.sitFeatures = sitFeatures;
    }

    public void setStorageFeatures(StorageFeatures storageFeatures) {
        this.storageFeatures = storageFeatures;
    }
}
