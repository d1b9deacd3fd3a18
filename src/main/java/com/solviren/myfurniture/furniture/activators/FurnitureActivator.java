/*
 * Defines a configurable activator attached to a furniture definition and runs it against a placed
 * furniture when an event reaches it. run() schedules a task at the furniture's block that fills
 * placeholders and filters by the selected option (damage cause, command text). The task then
 * checks world, owner, player, display-entity, custom and placeholder conditions, required items
 * and cooldowns, and only then cancels the event if asked and runs display, owner and player
 * commands, followed by variable, usage and hologram updates. The selected SOption decides which
 * sub-features getFeatures() exposes, which in turn decides what save() writes and the editor
 * shows. reset() builds every feature; load() and save() read and write them under a section named
 * by the activator id, and clone() and reload() pass features to another instance.
 */
package com.solviren.myfurniture.furniture.activators;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.commands.runnable.ActionInfo;
import com.solviren.score.events.loop.LoopManager;
import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.custom.activators.activator.SActivatorWithLoopFeature;
import com.solviren.score.features.custom.commands.entity.DisplayCommandsFeature;
import com.solviren.score.features.custom.commands.player.PlayerCommandsFeature;
import com.solviren.score.features.custom.conditions.custom.parent.CustomConditionsFeature;
import com.solviren.score.features.custom.conditions.entity.parent.EntityConditionsFeature;
import com.solviren.score.features.custom.conditions.placeholders.group.PlaceholderConditionGroupFeature;
import com.solviren.score.features.custom.conditions.player.parent.PlayerConditionsFeature;
import com.solviren.score.features.custom.conditions.world.parent.WorldConditionsFeature;
import com.solviren.score.features.custom.cooldowns.CooldownFeature;
import com.solviren.score.features.custom.loop.LoopFeatures;
import com.solviren.score.features.custom.required.parent.RequiredGroup;
import com.solviren.score.features.custom.variables.update.group.VariableUpdateGroupFeature;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.ColoredStringFeature;
import com.solviren.score.features.types.IntegerFeature;
import com.solviren.score.features.types.SOptionFeature;
import com.solviren.score.features.types.list.ListDamageCauseFeature;
import com.solviren.score.features.types.list.ListUncoloredStringFeature;
import com.solviren.score.menu.GUI;
import com.solviren.score.scheduler.ScheduleFeatures;
import com.solviren.score.sobject.sactivator.EventInfo;
import com.solviren.score.sobject.sactivator.SOption;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.placeholders.StringPlaceholder;
import com.solviren.sevents.events.projectile.hitentity.ProjectileHitEntityEvent;
import com.solviren.sevents.events.projectile.hitplayer.ProjectileHitPlayerEvent;

import hehehe.OptionListenerManager;
import hehehe.FurnitureActivatorEditor;
import hehehe.FurnitureActivatorEditorManager;
import hehehe.ItemDisplayFurniture;
import hehehe.ActivationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * An activator whose settings are all feature objects created in reset() with this activator as
 * their parent; it is also a loop-capable activator, and save() adds or removes it in the
 * LoopManager depending on whether the chosen option is a loop option.
 */
public class FurnitureActivator extends SActivator<FurnitureActivator, FurnitureActivatorEditor, FurnitureActivatorEditorManager> implements SActivatorWithLoopFeature {



    /**
     * Shown as the "Name:" line of the editor item built in initItemParentEditor; defaults to
     * "&eActivator".
     */
    private ColoredStringFeature displayName;
    /**
     * The trigger option; run() gates the damage-cause, command and player steps on it, and
     * getFeatures() and load() pick option-dependent features from it.
     */
    private SOptionFeature optionFeature;

    /**
     * Checked against the triggering player, or the owner when no player is present, and taken
     * from that same person only after every other check has passed.
     */
    private RequiredGroup requiredGroup;
    /**
     * Amount passed to changeUsage on the placed furniture at the end of a successful activation;
     * its default depends on MyFurniture.plugin.isLotOfWork() in reset().
     */
    private IntegerFeature usageModification;

    /**
     * Run with a clone of the ActionInfo that may be flagged as having no triggering player, so
     * display commands never depend on a player being present.
     */
    private DisplayCommandsFeature displayCommands;
    /**
     * Run only when the placed furniture's owner is available through getOwnerOptional(), using
     * the ActionInfo whose launcher and receiver are the owner UUID.
     */
    private PlayerCommandsFeature ownerCommands;
    /**
     * Run with a clone whose receiver is switched to the triggering player, and only when a player
     * is present.
     */
    private PlayerCommandsFeature playerCommands;



    // **********************************
    //         >>>> OPTIONS <<< <
    // **********************************

    private BooleanFeature silenceOutput;

    /**
     * Evaluated with the activation's placeholders each time, both on the do-nothing path and on
     * the normal path, and applied through cancelEventIf.
     */
    private BooleanFeature cancelEvent;


    // if Option.getOptWithDamageCause
    private ListDamageCauseFeature detailedDamageCauses;

    // if Option.getOptWithCommand
    private ListUncoloredStringFeature detailedCommands;

    // if Option.getOptWithPlayer
    private PlayerConditionsFeature playerConditions;

    // if not Option.getOptionWithoutOwner
    private PlayerConditionsFeature ownerConditions;

    // if Option.getOptWithTargetEntity
    private EntityConditionsFeature displayConditions;

    //The conditions must ALWAYS be verified
    private WorldConditionsFeature worldConditions;
    /**
     * Checked for every activation, with or without owner or player, after the player-related
     * condition checks.
     */
    private PlaceholderConditionGroupFeature placeholderConditions;
    /**
     * Receives the player, which may be null when the event carries none, and a null second
     * argument.
     */
    private CustomConditionsFeature customConditions;

    //- Cooldown // if cause player
    private CooldownFeature playerCooldown;
    /**
     * Checked before playerCooldown and recorded with addGlobalCooldown against the furniture,
     * both only when a player triggered the activation.
     */
    private CooldownFeature globalCooldown;


    // - Loop option
    private LoopFeatures loopFeatures;

    // - Furniture specific
    private VariableUpdateGroupFeature variableUpdates;

    private static final boolean DEBUG = true;



    /**
     * reset() assigns every feature field a default, so getFeatures(), load() and clone() never
     * meet a null field on a freshly built activator.
     */
    public FurnitureActivator(FeatureParentInterface fp, String id) {
        super(MyFurniture.plugin, fp, id);
        reset();
    }

    /**
     * Walks up the parent chain starting at the direct parent and returns the id of the first
     * Furniture found, giving up after five steps or when a parent is not a FeatureAbstract; e.g.
     * activator -> activator group -> Furniture matches on the second step. Returns "" when
     * nothing matches.
     */
    @KeepMethod
    @Override
    public String getParentObjectId() {
        if (getParent() instanceof FeatureAbstract) {
            FeatureAbstract feature = (FeatureAbstract) getParent();
            int i = 0;
            // walk up at most 5 parents looking for the owning furniture
            while (feature instanceof FeatureAbstract && i != 5) {
                if (feature instanceof Furniture) {
                    return ((Furniture) feature).getId();
                }
                feature = (FeatureAbstract) feature.getParent();
                i++;
            }
        }
        return "";
    }

    @KeepMethod
    @Override
    public SOption getOption() {
        return optionFeature.getValue();
    }

    /**
     * Expects item to be a FurniturePlaced; the block and its location are read now, while all
     * checks and commands run later inside a task scheduled at that location.
     */
    @KeepMethod
    @Override
    public void run(Object item, EventInfo eInfo) {
        FurniturePlaced furniturePlaced = (FurniturePlaced) item;
        Block b = furniturePlaced.getLocation().getBlock();
        Location bLoc = b.getLocation();

        BukkitRunnable runnable = new BukkitRunnable() {
            @KeepMethod
            @Override
            public void run() {

                SolvirenDev.testMsg("Activator 0", true);

                Event eSrc = eInfo.getEventSource();
                Player owner = null;
                Entity display = null;
                Player player = null;
                Optional<Player> pOpt = Optional.empty();
                eSrc = eInfo.getEventSource();
                // Fills the placed furniture's placeholder holder with the furniture id and
                // resolved display name and with this activator's id and name before any
                // event-specific data is added.
                StringPlaceholder sp = furniturePlaced.getPlaceholder();
                sp.setId(furniturePlaced.getFurniture().getId());
                sp.setName(furniturePlaced.getFurniture().resolveDisplayName());
                sp.setItem(furniturePlaced.getFurniture().resolveDisplayName());
                sp.setActivator_id(getId());
                sp.setActivator_name(getName());
                sp.setActivator(getName());

                // The block face is optional on the event, so its placeholder is set only when
                // present.
                if(eInfo.getBlockface().isPresent()) sp.setBlockface(eInfo.getBlockface().get());

                Optional<Projectile> projOpt = eInfo.getProjectile();
                if(projOpt.isPresent()){
                    SolvirenDev.testMsg(" has projectile", true);

                    // Projectile placeholders use the block face when the event has one and an
                    // empty face otherwise.
                    if(eInfo.getBlockface().isPresent()) sp.setProjectilePlcHldr(projOpt.get(), eInfo.getBlockface().get());
                    else sp.setProjectilePlcHldr(projOpt.get(), "");
                }


                sp.setBlockPlcHldr(b , MyFurniture.BASE_MATERIAL);

                // Adds the placed instance id and the configuration id of the furniture; the
                // event's own placeholders are put last, so on a key clash the event's value wins.
                Map<String, String> extra = sp.getExtraPlaceholders();
                extra.put("%furniture_id%", furniturePlaced.getId());
                extra.put("%furniture_config_id%", furniturePlaced.getFurnitureId());
                extra.putAll(eInfo.getPlaceholders());
                // The base ActionInfo used by all command groups; launcher and receiver are both
                // the owner UUID here, and player commands later replace the receiver on a clone.
                ActionInfo actionInfo = new ActionInfo(furniturePlaced.getFurniture().resolveDisplayName(), sp);
                actionInfo.setSlot(0);

                actionInfo.setEventFromCustomBreakCommand(eInfo.isFromCustomBreakCommand());

                actionInfo.setSilenceOutput(silenceOutput.getValue());

                actionInfo.setLauncherUUID(furniturePlaced.getInternalData().getOwnerUUID());
                actionInfo.setReceiverUUID(furniturePlaced.getInternalData().getOwnerUUID());
                actionInfo.setVelocity(eInfo.getVelocity());
                actionInfo.setBlock(b);

                // Lets the ActionInfo pick up damage-event details from the source event, when it
                // is one.
                actionInfo.initActionRelatedToDamageEvent(eSrc);


                SolvirenDev.testMsg("Activator 1", true);

                if (eInfo.getDamageCause().isPresent()) {
                    SolvirenDev.testMsg("Activator 3 >> &e" + eInfo.getDamageCause().get().name(), true);
                }else{
                    SolvirenDev.testMsg("Activator 3 >> &cNO CAUSE", true);
                }

                // Damage-cause filter applies only to options listed by getOptWithDamageCause(); a
                // cause rejected by detailedDamageCauses ends the activation before any condition
                // is checked.
                if (Option.getOptWithDamageCause().contains(optionFeature.getValue())) {
                    if (!detailedDamageCauses.verifCause(eInfo.getDamageCause().get()))
                        return;
                }

                // For command options the command text is split on single spaces into numbered
                // placeholders; e.g. "sit here now" gives %arg0%=sit, %arg1%=here, %arg2%=now.
                if (Option.getOptWithCommand().contains(optionFeature.getValue())) {
                    SolvirenDev.testMsg("Command activator " + eInfo.getCommand(), true);
                    String[] args = eInfo.getCommand().get().split(" ");
                    int i = 0;
                    Map<String, String> extraPlaceholders = sp.getExtraPlaceholders();
                    for (String arg : args) {
                        extraPlaceholders.put("%arg" + i + "%", arg);
                        i++;
                    }

                    // An empty detailedCommands list accepts any command; otherwise the activation
                    // needs at least one configured entry that appears as a substring, e.g. entry
                    // "sit" matches "sit here".
                    if (!detailedCommands.getValue().isEmpty()) {
                        boolean noneMatched = true;

                        for (String command : detailedCommands.getValue()) {
                            if (eInfo.getCommand().get().contains(command)) {
                                noneMatched = false;
                                break;
                            }
                        }
                        if (noneMatched)
                            return;
                    }
                }


                // The owner stays null when getOwnerOptional() is empty, which later skips owner
                // conditions and owner commands.
                Optional<Player> ownerOpt = furniturePlaced.getInternalData().getOwnerOptional();
                if(ownerOpt.isPresent()) owner = ownerOpt.get();

                SolvirenDev.testMsg("Activator 4", true);

                // The creation is treated as an ItemDisplayFurniture; without a display entity the
                // activation stops before any condition runs, and otherwise the entity's UUID
                // feeds the entity placeholders and the ActionInfo.
                display = ((ItemDisplayFurniture) furniturePlaced.getCreation()).getDisplay();
                if(display == null) return;

                sp.setEntityPlcHldr(display.getUniqueId());
                actionInfo.setEntityUUID(display.getUniqueId());

                // pOpt keeps the event's player Optional so condition checks and variable updates
                // receive it even when player is null.
                Optional<Player> playerOpt = eInfo.getPlayer();
                if(playerOpt.isPresent()) {
                    pOpt = playerOpt;
                    player = playerOpt.get();
                    sp.setPlayerPlcHldr(player.getUniqueId());
                }

                SolvirenDev.testMsg("Activator 5", true);

                // One SendMessage carrying the placeholders is shared by every condition check
                // below.
                SendMessage sm = new SendMessage();
                sm.setSp(sp);

                // conditions
                if (!worldConditions.verifConditions(b.getWorld(), pOpt, sm, eSrc))
                    return;
                // Owner conditions are skipped entirely when no owner is available, so they cannot
                // block an ownerless activation.
                if (owner != null && !ownerConditions.verifConditions(owner, pOpt, sm, eSrc))
                    return;
                // Player conditions run only for player options and only when the event actually
                // has a player.
                if (Option.getOptWithPlayer().contains(optionFeature.getValue())) {
                    if(player != null && !playerConditions.verifConditions(player, pOpt, sm, eSrc))
                        return;
                }

                if (display != null && !displayConditions.verifConditions(display, pOpt, sm, eSrc))
                    return;

                if (!customConditions.verifConditions(player, null, sm, eSrc))
                    return;

                SolvirenDev.testMsg("Activator 7", true);


                // Placeholder conditions are checked against both owner and player, either of
                // which may be null.
                if (!placeholderConditions.verify(owner, player, sp, eSrc))
                    return;

                SolvirenDev.testMsg("Activator 7.9", true);

                // The required group is verified against the player when present, else against the
                // owner; with neither it is not checked at all.
                if (player != null) {
                    if (!requiredGroup.verify(player, eSrc))
                        return;
                } else if (owner != null) {
                    if (!requiredGroup.verify(owner, eSrc))
                        return;
                }

                SolvirenDev.testMsg("Activator 8-9", true);

                // Both cooldowns are checked only for player-triggered activations, global first,
                // so a failure on either stops before anything is taken or run.
                if (player != null) {
                    if (!globalCooldown.checkCooldown(player, eSrc, sp, furniturePlaced.getFurniture()))
                        return;
                    if (!playerCooldown.checkCooldown(player, eSrc, sp, furniturePlaced.getFurniture()))
                        return;
                }

                // Some events ask for checks only: after all checks pass, the event may still be
                // cancelled, but nothing is taken, no cooldown is recorded and no command runs.
                if (eInfo.isMustDoNothing()) {
                    cancelEventIf(eSrc, cancelEvent.getValue(null, sp));
                    return;
                }

                SolvirenDev.testMsg("Activator 10", true);


                // Requirements are consumed only here, after every check has passed, so a failed
                // condition or cooldown never costs the player or owner anything.
                if (player != null) requiredGroup.take(player);
                else if (owner != null) requiredGroup.take(owner);

                cancelEventIf(eSrc, cancelEvent.getValue(null, sp));

                // The display clone is flagged as having no triggering player when the option is
                // not a player option or no player is present, while the shared actionInfo stays
                // untouched for owner and player commands.
                ActionInfo displayActionInfo = actionInfo.clone();
                if (!Option.getOptWithPlayer().contains(optionFeature.getValue()) || player == null)
                    displayActionInfo.setNoPlayerTriggeredTheAction(true);

                displayCommands.runCommands(displayActionInfo, furniturePlaced.getFurniture().resolveDisplayName());


                if (owner != null)
                    ownerCommands.runCommands(actionInfo, furniturePlaced.getFurniture().resolveDisplayName());

                // Cooldowns are recorded before player commands run, using the same player and
                // furniture that were checked above.
                if (player != null) {
                    playerCooldown.addCooldown(player, furniturePlaced.getFurniture(), sp);
                    globalCooldown.addGlobalCooldown(furniturePlaced.getFurniture());

                    // A clone is used so switching the receiver to the player does not alter the
                    // ActionInfo already given to owner commands.
                    ActionInfo playerActionInfo = actionInfo.clone();
                    playerActionInfo.setReceiverUUID(player.getUniqueId());
                    playerCommands.runCommands(playerActionInfo, furniturePlaced.getFurniture().resolveDisplayName());
                }

                SolvirenDev.testMsg("Activator 11", true);
                // Commands may have removed the placed furniture; in that case variables, usage
                // and hologram are left alone.
                if(furniturePlaced.isRemoved()) return;
                SolvirenDev.testMsg("Activator 12", true);


                // Variable updates receive the triggering player or null, then usage is changed by
                // the configured amount and the hologram is refreshed to show the new state.
                furniturePlaced.updateVariables(variableUpdates, pOpt.orElse(null), sp);

                furniturePlaced.changeUsage(usageModification.getValue().get());

                furniturePlaced.refreshHologram();

                SolvirenDev.testMsg("Activator 15", true);
            }
        };

        // Runs the whole activation through SCore's scheduler hook at the furniture's block
        // location.
        SCore.schedulerHook.runLocationTaskAsap(runnable, bLoc);
    }

    @KeepMethod
    @Override
    public List<String> getMenuDescription() {
        return null;
    }

    @KeepMethod
    @Override
    public SActivator getBuilderInstance(FeatureParentInterface fp, String id) {
        return new FurnitureActivator(fp, id);
    }

    /**
     * Builds the list of features that save() writes and the editor shows: a fixed base set, then
     * loop, owner, damage-cause, command and player features added only when the current option
     * calls for them.
     */
    @KeepMethod
    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> fList = new ArrayList<>(Arrays.asList(displayName, optionFeature));

        fList.addAll(Arrays.asList(usageModification, cancelEvent, silenceOutput,
                requiredGroup, displayConditions, displayCommands, worldConditions, placeholderConditions, variableUpdates));

        // Loop settings appear only for loop options.
        if (optionFeature.getValue().isLoopOption()) fList.add(loopFeatures);

        // Owner commands and conditions are left out for options listed by
        // getOptionWithoutOwner().
        if (!Option.getOptionWithoutOwner().contains(optionFeature.getValue())) {
            fList.add(ownerCommands);
            fList.add(ownerConditions);
        }

        if (Option.getOptWithDamageCause().contains(optionFeature.getValue()))
            fList.add(detailedDamageCauses);

        if (Option.getOptWithCommand().contains(optionFeature.getValue()))
            fList.add(detailedCommands);

        // Player commands, player conditions, both cooldowns and custom conditions appear only for
        // player options.
        if (Option.getOptWithPlayer().contains(optionFeature.getValue())) {
            fList.add(playerCommands);
            fList.add(playerConditions);
            fList.add(playerCooldown);
            fList.add(globalCooldown);
            fList.add(customConditions);
        }

        return fList;
    }


    @Override
    public ScheduleFeatures getScheduleFeatures() {
        return null;
    }

    @Override
    public Runnable getRunnableForAll() {
        return null;
    }

    @KeepMethod
    @Override
    public String getParentInfo() {
        return getParent().getParentInfo();
    }

    /**
     * Returns the child section named by this activator's id under the parent's section, creating
     * an empty one when it is absent, so calling it can add a section to the parent.
     */
    @KeepMethod
    @Override
    public ConfigurationSection getConfigurationSection() {
        ConfigurationSection parent = this.getParent().getConfigurationSection();
        if (parent.isConfigurationSection(getId()))
            return parent.getConfigurationSection(getId());
        else
            return parent.createSection(getId());
    }

    @KeepMethod
    @Override
    public File getFile() {
        return getParent().getFile();
    }

    /**
     * Finds the first activator with the same id among the parent's features and gives it this
     * instance's feature objects; the references are assigned, not copied, so both activators then
     * share the same feature instances.
     */
    @KeepMethod
    public void reload() {
        SolvirenDev.testMsg("Reloading activator " + getId(), true);
        for (FeatureInterface f : getParent().getFeatures()) {
            if (f instanceof FurnitureActivator) {
                FurnitureActivator activator = (FurnitureActivator) f;
                if (activator.getId().equals(getId())) {
                    activator.setDisplayName(displayName);
                    SolvirenDev.testMsg("Reloading activator " + getId() + " option: " + optionFeature.getValue().toString(), true);
                    activator.setOptionFeature(optionFeature);
                    activator.setUsageModification(usageModification);
                    activator.setCancelEvent(cancelEvent);
                    activator.setSilenceOutput(silenceOutput);
                    activator.setRequiredGroup(requiredGroup);
                    activator.setLoopFeatures(loopFeatures);

                    activator.setDetailedDamageCauses(detailedDamageCauses);
                    activator.setDetailedCommands(detailedCommands);
                    activator.setDisplayCommands(displayCommands);
                    activator.setOwnerCommands(ownerCommands);
                    activator.setPlayerCommands(playerCommands);
                    activator.setPlayerConditions(playerConditions);
                    activator.setOwnerConditions(ownerConditions);
                    activator.setDisplayConditions(displayConditions);
                    activator.setWorldConditions(worldConditions);
                    activator.setPlaceholderConditions(placeholderConditions);
                    activator.setCustomConditions(customConditions);
                    activator.setPlayerCooldown(playerCooldown);
                    activator.setGlobalCooldown(globalCooldown);
                    activator.setVariableUpdates(variableUpdates);

                    break;
                }
            }
        }
    }

    /**
     * Builds a new activator under newParent and replaces each default feature from its
     * constructor with a clone of this one's feature parented to the new activator.
     */
    @KeepMethod
    @Override
    public FurnitureActivator clone(FeatureParentInterface newParent) {
        FurnitureActivator clone = new FurnitureActivator(newParent, getId());
        clone.setDisplayName(displayName.clone(clone));
        clone.setOptionFeature(optionFeature.clone(clone));
        clone.setUsageModification(usageModification.clone(clone));
        clone.setCancelEvent(cancelEvent.clone(clone));
        clone.setSilenceOutput(silenceOutput.clone(clone));
        clone.setRequiredGroup(requiredGroup.clone(clone));
        clone.setLoopFeatures(loopFeatures.clone(clone));
        clone.setDetailedDamageCauses(detailedDamageCauses.clone(clone));
        clone.setDetailedCommands(detailedCommands.clone(clone));
        clone.setDisplayCommands(displayCommands.clone(clone));
        clone.setOwnerCommands(ownerCommands.clone(clone));
        clone.setPlayerCommands(playerCommands.clone(clone));
        clone.setOwnerConditions(ownerConditions.clone(clone));
        clone.setPlayerConditions(playerConditions.clone(clone));
        clone.setDisplayConditions(displayConditions.clone(clone));
        clone.setWorldConditions(worldConditions.clone(clone));
        clone.setPlaceholderConditions(placeholderConditions.clone(clone));
        clone.setCustomConditions(customConditions.clone(clone));
        clone.setPlayerCooldown(playerCooldown.clone(clone));
        clone.setGlobalCooldown(globalCooldown.clone(clone));
        clone.setVariableUpdates(variableUpdates.clone(clone));
        return clone;
    }

    @KeepMethod
    @Override
    public void openEditor(@NotNull Player p) {
        FurnitureActivatorEditorManager.getInstance().startEditing(p, this);
    }

    @KeepMethod
    @Override
    public void openBackEditor(@NotNull Player p) {
        getParent().openEditor(p);
    }

    /**
     * Reads the subsection named by the id; when it is absent nothing is loaded and an empty error
     * list is returned.
     */
    @KeepMethod
    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection c, boolean inEditor) {
        List<String> errors = new ArrayList<>();
        if (c.isConfigurationSection(getId())) {
            ConfigurationSection section = c.getConfigurationSection(getId());

            // getFeatures() is evaluated once, before optionFeature has been read, so its list
            // follows the option in effect beforehand; the blocks below load option-dependent
            // features again using the option just loaded.
            for (FeatureInterface f : getFeatures())
                errors.addAll(f.load(plugin, section, inEditor));

            if (optionFeature.getValue().isLoopOption())
                errors.addAll(loopFeatures.load(plugin, section, inEditor));

            if (!Option.getOptionWithoutOwner().contains(optionFeature.getValue())) {
                errors.addAll(ownerCommands.load(plugin, section, inEditor));
                errors.addAll(ownerConditions.load(plugin, section, inEditor));
            }

            if (Option.getOptWithDamageCause().contains(optionFeature.getValue()))
                errors.addAll(detailedDamageCauses.load(plugin, section, inEditor));

            if (Option.getOptWithCommand().contains(optionFeature.getValue()))
                errors.addAll(detailedCommands.load(plugin, section, inEditor));

            if (Option.getOptWithPlayer().contains(optionFeature.getValue())) {
                errors.addAll(playerCommands.load(plugin, section, inEditor));
                errors.addAll(playerConditions.load(plugin, section, inEditor));
                errors.addAll(playerCooldown.load(plugin, section, inEditor));
                errors.addAll(globalCooldown.load(plugin, section, inEditor));
                errors.addAll(customConditions.load(plugin, section, inEditor));
            }

            // Display conditions and the global cooldown are loaded again for options listed by
            // getOptWithTargetEntity().
            if (Option.getOptWithTargetEntity().contains(optionFeature.getValue())) {
                errors.addAll(displayConditions.load(plugin, section, inEditor));
                errors.addAll(globalCooldown.load(plugin, section, inEditor));
            }
        }
        return errors;
    }

    /**
     * createSection starts a fresh section for this id, so only the features currently returned by
     * getFeatures() are written.
     */
    @KeepMethod
    @Override
    public void save(ConfigurationSection c) {

        ConfigurationSection attributeConfig = c.createSection(getId());

        // Keeps the LoopManager registration in step with the option: added for loop options,
        // removed otherwise.
        if(this.optionFeature .getValue().isLoopOption()) LoopManager.getInstance().addLoopActivator(this);
        else LoopManager.getInstance().removeLoopActivator(this);


        // Registers the chosen option with OptionListenerManager before the features are written.
        OptionListenerManager.getInstance().registerOption(optionFeature.getValue());


        for (FeatureInterface f : getFeatures())
            f.save(attributeConfig);
    }

    @KeepMethod
    @Override
    public FurnitureActivator getValue() {
        return this;
    }

    /**
     * Appends three lines to the editor description: name, option and the click prompt; e.g. a
     * two-line description gives a five-slot array with the new lines at indices 2, 3 and 4.
     */
    @KeepMethod
    @Override
    public FurnitureActivator initItemParentEditor(GUI gui, int slot) {
        String[] finalDescription = new String[getEditorDescription().length + 3];
        System.arraycopy(getEditorDescription(), 0, finalDescription, 0, getEditorDescription().length);

        if (displayName.getValue().isPresent())
            finalDescription[finalDescription.length - 3] = "§7Name: §e" + displayName.getValue().get();
        else
            finalDescription[finalDescription.length - 3] = "§7Name: §cNot set";

        finalDescription[finalDescription.length - 2] = "&7Option: &e" + optionFeature.getValue();

        finalDescription[finalDescription.length - 1] = GUI.CLICK_HERE_TO_CHANGE;

        // The title ends with "(id)", which isTheFeatureClickedParentEditor relies on to recognise
        // this item.
        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName() + " - (" + getId() + ")", false, false, finalDescription);

        return this;
    }

    @KeepMethod
    @Override
    public void updateItemParentEditor(GUI gui) {

    }

    /**
     * Matches only when the clicked text contains both the editor name and "(id)", as written in
     * the title by initItemParentEditor.
     */
    @KeepMethod
    @Override
    public boolean isTheFeatureClickedParentEditor(String featureClicked) {
        return featureClicked.contains(getEditorName()) && featureClicked.contains("(" + getId() + ")");
    }

    /**
     * Creates every feature with its default, replacing any previous objects; the default option
     * is PLAYER_ALL_CLICK_ON.
     */
    @KeepMethod
    @Override
    public void reset() {
        this.displayName = new ColoredStringFeature(this, Optional.of("&eActivator"), FeatureSettingsSCore.name, false);
        this.optionFeature = new SOptionFeature(MyFurniture.plugin, Option.PLAYER_ALL_CLICK_ON, this, FeatureSettingsSCore.option);

        // The usage change defaults to -1 when MyFurniture.plugin.isLotOfWork() is true and to 0
        // otherwise.
        if(MyFurniture.plugin.isLotOfWork()){
            this.usageModification = new IntegerFeature(this, Optional.of(-1), FeatureSettingsSCore.usageModification);
        }else{
            this.usageModification = new IntegerFeature(this, Optional.of(0), FeatureSettingsSCore.usageModification);
        }
        this.cancelEvent = new BooleanFeature(this, false, FeatureSettingsSCore.cancelEvent, false);
        this.silenceOutput = new BooleanFeature(this, false, FeatureSettingsSCore.silenceOutput, false);

        this.requiredGroup = new RequiredGroup(this);
        this.loopFeatures = new LoopFeatures(this);

        this.detailedDamageCauses = new ListDamageCauseFeature(this, new ArrayList<>(), FeatureSettingsSCore.detailedDamageCauses, false);
        this.detailedCommands = new ListUncoloredStringFeature(this, new ArrayList<>(), FeatureSettingsSCore.detailedCommands, false, Optional.empty());

        this.displayCommands = new DisplayCommandsFeature(this, FeatureSettingsSCore.displayCommands);
        this.ownerCommands = new PlayerCommandsFeature(this, FeatureSettingsSCore.ownerCommands);
        this.playerCommands = new PlayerCommandsFeature(this, FeatureSettingsSCore.playerCommands);

        this.playerConditions = new PlayerConditionsFeature(this, FeatureSettingsSCore.playerConditions);
        this.ownerConditions = new PlayerConditionsFeature(this, FeatureSettingsSCore.ownerConditions);
        this.displayConditions = new EntityConditionsFeature(this, FeatureSettingsSCore.displayConditions_conditions);
        this.worldConditions = new WorldConditionsFeature(this, FeatureSettingsSCore.worldConditions);
        this.customConditions = new CustomConditionsFeature(this, FeatureSettingsSCore.customConditions, MyFurniture.plugin);

        this.placeholderConditions = new PlaceholderConditionGroupFeature(this);

        // Both cooldowns read premiumEnableCooldownForOp from GeneralConfig; the global one is
        // built with the extra true argument that the player cooldown lacks.
        this.playerCooldown = new CooldownFeature(this, FeatureSettingsSCore.playerCooldownOptions, MyFurniture.plugin,
                GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.premiumEnableCooldownForOp.name()));
        this.globalCooldown = new CooldownFeature(this, FeatureSettingsSCore.globalCooldownOptions, MyFurniture.plugin,
                GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.premiumEnableCooldownForOp.name()), true);

        this.variableUpdates = new VariableUpdateGroupFeature(this);
    }


    /**
     * Acts only on a non-null, cancellable event when cancel is true; for the two projectile-hit
     * event types the event's entity is removed before the event is cancelled.
     */
    static void cancelEventIf(Event event, boolean cancel) {
        if (event != null && cancel && event instanceof Cancellable) {
            if (event instanceof ProjectileHitEntityEvent)
                ((ProjectileHitEntityEvent) event).getEntity().remove();
            else if (event instanceof ProjectileHitPlayerEvent)
                ((ProjectileHitPlayerEvent) event).getEntity().remove();
            ((Cancellable) event).setCancelled(true);
        }
    }

    /**
     * Hands the event info to ActivationHandler, which performs the activation.
     */
    @KeepMethod
    public void activateOptionGlobal(EventInfo eInfo) {
        List<FurnitureActivator> whitelist = new ArrayList<>();
        for(SActivator activator : eInfo.getWhitelistActivators()) if(activator instanceof FurnitureActivator) whitelist.add((FurnitureActivator) activator);
        ActivationHandler.getInstance().activate(eInfo);
    }

    /**
     * Moves every FurnitureActivator out of the given list and returns them, so the caller's list
     * is changed and keeps only the other activator types.
     */
    @KeepMethod
    public List<FurnitureActivator> extractActivatorsSameClass(List<SActivator> activators){
        List<FurnitureActivator> notProcessedActivators = new ArrayList<>();
        for(SActivator activator : activators) if(activator instanceof FurnitureActivator) notProcessedActivators.add((FurnitureActivator) activator);
        activators.removeAll(notProcessedActivators);
        return notProcessedActivators;
    }


    /**
     * Accessors return the live feature objects, so changes made through them apply directly to
     * this activator.
     */
    public ColoredStringFeature getDisplayName() {
        return this.displayName;
    }

    public SOptionFeature getOptionFeature() {
        return this.optionFeature;
    }

    public RequiredGroup getRequiredGroup() {
        return this.requiredGroup;
    }

    public IntegerFeature getUsageModification() {
        return this.usageModification;
    }

    public DisplayCommandsFeature getDisplayCommands() {
        return this.displayCommands;
    }

    public PlayerCommandsFeature getOwnerCommands() {
        return this.ownerCommands;
    }

    public PlayerCommandsFeature getPlayerCommands() {
        return this.playerCommands;
    }

    public BooleanFeature getSilenceOutput() {
        return this.silenceOutput;
    }

    public BooleanFeature getCancelEvent() {
        return this.cancelEvent;
    }

    public ListDamageCauseFeature getDetailedDamageCauses() {
        return this.detailedDamageCauses;
    }

    public ListUncoloredStringFeature getDetailedCommands() {
        return this.detailedCommands;
    }

    public PlayerConditionsFeature getPlayerConditions() {
        return this.playerConditions;
    }

    public PlayerConditionsFeature getOwnerConditions() {
        return this.ownerConditions;
    }

    public EntityConditionsFeature getDisplayConditions() {
        return this.displayConditions;
    }

    public WorldConditionsFeature getWorldConditions() {
        return this.worldConditions;
    }

    public PlaceholderConditionGroupFeature getPlaceholderConditions() {
        return this.placeholderConditions;
    }

    public CustomConditionsFeature getCustomConditions() {
        return this.customConditions;
    }

    public CooldownFeature getPlayerCooldown() {
        return this.playerCooldown;
    }

    public CooldownFeature getGlobalCooldown() {
        return this.globalCooldown;
    }

    public LoopFeatures getLoopFeatures() {
        return this.loopFeatures;
    }

    public VariableUpdateGroupFeature getVariableUpdates() {
        return this.variableUpdates;
    }

    /**
     * Setters only swap the reference and do not touch the feature's parent; clone() passes
     * features parented to the new activator, while reload() passes ones still parented to the
     * source activator.
     */
    public void setDisplayName(ColoredStringFeature displayName) {
        this.displayName = displayName;
    }

    public void setOptionFeature(SOptionFeature optionFeature) {
        this.optionFeature = optionFeature;
    }

    public void setRequiredGroup(RequiredGroup requiredGroup) {
        this.requiredGroup = requiredGroup;
    }

    public void setUsageModification(IntegerFeature usageModification) {
        this.usageModification = usageModification;
    }

    public void setDisplayCommands(DisplayCommandsFeature displayCommands) {
        this.displayCommands = displayCommands;
    }

    public void setOwnerCommands(PlayerCommandsFeature ownerCommands) {
        this.ownerCommands = ownerCommands;
    }

    public void setPlayerCommands(PlayerCommandsFeature playerCommands) {
        this.playerCommands = playerCommands;
    }

    public void setSilenceOutput(BooleanFeature silenceOutput) {
        this.silenceOutput = silenceOutput;
    }

    public void setCancelEvent(BooleanFeature cancelEvent) {
        this.cancelEvent = cancelEvent;
    }

    public void setDetailedDamageCauses(ListDamageCauseFeature detailedDamageCauses) {
        this.detailedDamageCauses = detailedDamageCauses;
    }

    public void setDetailedCommands(ListUncoloredStringFeature detailedCommands) {
        this.detailedCommands = detailedCommands;
    }

    public void setPlayerConditions(PlayerConditionsFeature playerConditions) {
        this.playerConditions = playerConditions;
    }

    public void setOwnerConditions(PlayerConditionsFeature ownerConditions) {
        this.ownerConditions = ownerConditions;
    }

    public void setDisplayConditions(EntityConditionsFeature displayConditions) {
        this.displayConditions = displayConditions;
    }

    public void setWorldConditions(WorldConditionsFeature worldConditions) {
        this.worldConditions = worldConditions;
    }

    public void setPlaceholderConditions(PlaceholderConditionGroupFeature placeholderConditions) {
        this.placeholderConditions = placeholderConditions;
    }

    public void setCustomConditions(CustomConditionsFeature customConditions) {
        this.customConditions = customConditions;
    }

    public void setPlayerCooldown(CooldownFeature playerCooldown) {
        this.playerCooldown = playerCooldown;
    }

    public void setGlobalCooldown(CooldownFeature globalCooldown) {
        this.globalCooldown = globalCooldown;
    }

    public void setLoopFeatures(LoopFeatures loopFeatures) {
        this.loopFeatures = loopFeatures;
    }

    public void setVariableUpdates(VariableUpdateGroupFeature variableUpdates) {
        this.variableUpdates = variableUpdates;
    }
}
