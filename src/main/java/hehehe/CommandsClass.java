/*
 * Registers the subcommands of the furniture plugin's main command and sends each one, by name, to
 * the code that handles it. The constructor adds a fixed list of names, then builds give,
 * give-folder and drop helpers that share the furniture manager and add their own command names.
 * runCommand switches on the subcommand name. Most branches check the argument count and the
 * sender type, look up furniture definitions or placed furniture through singleton managers, and
 * report back in coloured chat messages. A name that matches no case is passed to all three
 * helpers in turn. getOnTabCompleteArguments suggests values based on the first typed word and
 * otherwise asks the same helpers.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureDefaults;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.myfurniture.furniture.FurnitureObject;
import com.solviren.myfurniture.furniture.placedfurniture.FilterFurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.SortFurniturePlaced;
import com.solviren.score.actionbar.ActionbarCommands;
import com.solviren.score.api.executableitems.events.RemoveItemInPlayerInventoryEvent;
import com.solviren.score.commands.score.CommandsClassAbstract;
import com.solviren.score.commands.score.DropCommand;
import com.solviren.score.commands.score.GiveCommand;
import com.solviren.score.commands.score.GiveFolderCommand;
import com.solviren.score.commands.score.clear.ClearCommand;
import com.solviren.score.commands.score.clear.ClearType;
import com.solviren.score.editor.SaveSessionPathManager;
import com.solviren.score.sobject.menu.NewSObjectsManagerEditor;
import com.solviren.score.sobject.sactivator.EventInfo;
import com.solviren.score.sobject.sactivator.OptionGlobal;
import com.solviren.score.usedapi.AllWorldManager;
import com.solviren.score.utils.logging.Utils;
import com.solviren.score.utils.numbers.NTools;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.place.OverrideMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandsClass extends CommandsClassAbstract<MyFurniture> {

    /**
     * The three helpers are built in the constructor. They are used again in the default branches
     * of both runCommand and tab completion, so any name they register is run and completed by
     * them, not by a case here.
     */
    private final GiveCommand<MyFurniture, FurnitureManager, Furniture> giveCommand;
    private final GiveFolderCommand<MyFurniture, FurnitureManager, Furniture> giveFolderCommand;
    private final DropCommand<MyFurniture, FurnitureManager, Furniture> dropCommand;

    public CommandsClass(MyFurniture plugin) {
        super(plugin);
        // A name registered here with no matching case in runCommand reaches the default branch
        // and is passed to the three helpers instead.
        this.addCommand("reload");
        this.addCommand("show");
        this.addCommand("show-placed");
        this.addCommand("editor");
        this.addCommand("edit");
        this.addCommand("take");
        this.addCommand("drop");
        this.addCommand("place");
        this.addCommand("replace");
        this.addCommand("remove");
        this.addCommand("we-place");
        this.addCommand("we-replace");
        this.addCommand("we-remove");
        this.addCommand("wg-fill-region");
        this.addCommand("inspect");
        this.addCommand("clear");
        this.addCommand("actionbar");
        this.addCommand("delete");
        this.addCommand("checkevents");
        this.addCommand("modification");
        this.addCommand("pack");
        this.addCommand("download-default-pack");
        this.addCommand("run-custom-trigger");
        this.addCommand("remove-all-furniture-placed");
        this.addCommand("settings");

        // The helpers get the plugin's static instance and the furniture manager singleton, not
        // the constructor argument. Their command lists are added to the same registry as the
        // fixed names above.
        this.giveCommand = new GiveCommand<>(MyFurniture.plugin, FurnitureManager.getInstance());
        this.addCommands(giveCommand.getCommands());

        this.giveFolderCommand = new GiveFolderCommand<>(MyFurniture.plugin, FurnitureManager.getInstance());
        this.addCommands(giveFolderCommand.getCommands());

        this.dropCommand = new DropCommand<>(MyFurniture.plugin, FurnitureManager.getInstance());
        this.addCommands(dropCommand.getCommands());
    }

    @Override
    public void runCommand(CommandSender sender, Player player, String command, String[] args, String argumentsStr) {
        switch (command) {
            case "pack" -> {
                this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7Command executed, loading in progress, check the console for more information !");
                // The pack is built from the raw args first. Only when the selfHostPack setting is
                // on is the hosted pack unloaded and loaded again, so the hosted copy picks up the
                // new build. The unload runs before the load.
                new ModelJsonUtils().build(args);
                this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7Command executed, process finished, check the console for more information ! (You can do /mf show)");
                if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.selfHostPack.name())) {
                    PackLoader.unloadPack();
                    PackLoader.loadPack();
                }
            }
            case "download-default-pack" -> {
                // The download finishes here before unzipPack runs on the next line.
                ModelJsonUtils.prepareDefaultPack(sender, true);
                ModelJsonUtils.unzipPack();
                this.getSm().sendMessage(sender, getSPlugin().getNameDesign()+" &7Default pack downloaded and unzipped !");
            }
            case "reload" -> {
                // With no argument the whole plugin reloads. break then leaves the switch, so the
                // per-ID branch is skipped.
                if(args.length < 1) {
                    getSPlugin().reload(true);
                    this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7has been reloaded !");
                    Utils.sendConsoleMsg(getSPlugin().getNameDesign() + " &7Successfully reloaded !");
                    break;
                }
                else {
                    String idToReload = args[0];
                    // The folder check runs before the ID check, so any argument containing
                    // "folder:" is always treated as a folder. replace strips every "folder:" in
                    // the text: "folder:decor" gives the folder name "decor".
                    if(idToReload.contains("folder:")) {
                        String folderName = idToReload.replace("folder:", "");
                        if (FurnitureDefaults.getInstance().reloadFolder(folderName)) {
                            this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7The folder &e" + folderName + " &7has been reloaded !");
                        } else {
                            this.getSm().sendMessage(sender, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cThe folder &6" + folderName + " &cdoes not exist !");
                        }
                    }
                    else if(FurnitureManager.getInstance().isValidID(idToReload)) {
                        FurnitureManager.getInstance().reloadObject(idToReload);
                        this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7Furniture &e" + idToReload + " &7has been reloaded !");
                    }
                    else {
                        this.getSm().sendMessage(sender, "&c" + MyFurniture.plugin.getNameWithBrackets()+" &cThe ID "+idToReload+" specified is not valid !");
                    }
                }
            }
            case "inspect" -> {
                // A console sender gets no output here, because the whole branch needs a player
                // for the main-hand item.
                if (player != null) {
                    ItemStack item = player.getInventory().getItemInMainHand();

                    // The held item is wrapped and checked with isValid. Internal data is loaded
                    // before the owner and variables are read from it. An empty hand or an item
                    // that is not furniture gets the error message below.
                    FurnitureObject furnitureObject = new FurnitureObject(item);
                    if (furnitureObject.isValid()) {
                        furnitureObject.loadInternalData();

                        this.getSm().sendMessage(sender, getSPlugin().getNameDesign()+" &aItem information :");

                        this.getSm().sendMessage(sender, "&6>> &eFurniture usage: &6" + furnitureObject.getUsage());
                        UUID ownerUUID = furnitureObject.getInternalData().getOwnerUUID();
                        if(ownerUUID != null) {
                            this.getSm().sendMessage(sender, "&6>> &eFurniture owner (UUID): &6" + ownerUUID);

                            // The name lookup is wrapped so that any exception from
                            // getOfflinePlayer drops only the name line. The UUID line above has
                            // already been sent, and the ID and variable lines still follow.
                            try{
                                this.getSm().sendMessage(sender, "&6>> &eFurniture owner (name): &6" + Bukkit.getOfflinePlayer(ownerUUID).getName());
                            }catch(Exception ignored){}
                        }
                        else {
                            this.getSm().sendMessage(sender, "&6>> &eFurniture owner (UUID): &cNo owner");
                            this.getSm().sendMessage(sender, "&6>> &eFurniture owner (name): &cNo owner");
                        }

                        this.getSm().sendMessage(sender, "&6>> &eFurniture id: &6" + furnitureObject.getConfig().getId());

                        // Each stored variable is printed with its name upper-cased after the
                        // SCORE- prefix: a variable named "level" with value 3 shows as
                        // "SCORE-LEVEL: 3".
                        var realVars = furnitureObject.getInternalData().getVariableRealsList();
                        for(var vReal : realVars) {
                            this.getSm().sendMessage(sender, "&6>> &eVar &aSCORE-" + vReal.getConfig().getVariableName().getValue().get().toUpperCase() + ": &6" + vReal.getValue());
                        }
                    } else
                        this.getSm().sendMessage(sender, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError no info for this item, it's not an Furniture");
                }
            }
            case "checkevents" -> {
                // The listener options are written to the console only. The sender just gets a
                // pointer to look there.
                OptionListenerManager.getInstance().logOptions();

                this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7Check events sent in your console !");
            }
            case "edit" ->  {
                if (player != null) {
                    if(args.length > 0) {
                        // A NullPointerException raised during the lookup or while opening the
                        // editor is reported as an invalid furniture ID, not passed on. An ID that
                        // is simply not loaded gets the "doesn't exist" message.
                        try{
                            Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getLoadedObjectWithID(args[0]);
                            if (furnitureOpt.isPresent()) {
                                Furniture furniture = furnitureOpt.get();
                                furniture.openEditor(player);
                            }
                            else this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cThis Furniture &6" + args[0]+" &c"+"doesn't exist");
                        }
                        catch (NullPointerException e) {
                            this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError > Invalid FurnitureID &6/eb edit {FurnitureID}");
                        }
                    }
                    else this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError > Invalid BlockID &6/eb edit {BlockID}");

                }
            }
            case "we-place" -> {
                // The WorldEdit-based commands need a player, whose selection they act on, and get
                // the args unchanged.
                if(player != null) WorldEditCommands.place(player, args);
                else this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cERROR this command must be executed by a player");
            }
            case "we-replace" -> {
                if(player != null) WorldEditCommands.replace(player, args);
                else this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cERROR this command must be executed by a player");
            }
            case "we-remove" -> {
                if(player != null) WorldEditRemoveCommands.remove(player, args);
                else this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cERROR this command must be executed by a player");
            }
            case "wg-fill-region" -> {
                WorldEditCommands.fillRegion(player, args);
            }
            // Both names open the same furniture overview menu. A console sender gets nothing.
            case "show", "editor" ->  {
                if (player != null) {
                    NewSObjectsManagerEditor.getInstance().startEditing(player, new FurnitureBackEditorMenu());
                }
            }
            case "show-placed" ->  {
                if (player != null) {

                    // Each "sort:NAME" argument sets the comparator, so a later sort replaces an
                    // earlier one. Each "filter:NAME:VALUE" adds a predicate, so filters stack.
                    // Since "sort:" is tested first, an argument containing both words counts as a
                    // sort.
                    Comparator<FurniturePlaced> comparator = null;
                    List<Predicate<FurniturePlaced>> filters =  new ArrayList<>();
                    if(args.length >= 1) {
                        for(String arg : args) {
                            if(arg.contains("sort:")) {
                                String[] split = arg.split(":");
                                if(split.length >= 2) {
                                    // The name is upper-cased before the enum lookup: "sort:abc"
                                    // looks up ABC. Enum valueOf throws IllegalArgumentException
                                    // for a name the enum does not have, and an argument with no
                                    // text after the colon is skipped.
                                    comparator = SortFurniturePlaced.valueOf(split[1].toUpperCase()).getComparator();
                                }
                            }
                            else if(arg.contains("filter")) {
                                String[] split = arg.split(":");
                                // "filter:abc:xyz" splits into three parts, giving the constant
                                // ABC and the predicate value "xyz". Parts after the third are
                                // ignored, and an argument with fewer than three parts adds no
                                // filter.
                                if(split.length >= 3) {
                                    filters.add(FilterFurniturePlaced.valueOf(split[1].toUpperCase()).getPredicate(split[2]));
                                }
                            }
                        }
                    }

                    // load is called only when a filter or sort was given, so the list is rebuilt
                    // with them before the menu opens. Without arguments the menu is opened as
                    // built.
                    FurniturePlacedEditorMenu editor = new FurniturePlacedEditorMenu();
                    boolean reload = false;
                    if(filters.size() > 0) {
                        editor.setPredicates(filters);
                        reload = true;
                    }
                    if(comparator != null) {
                        editor.setComparator(comparator);
                        reload = true;
                    }
                    if(reload) {
                        editor.load();
                    }
                    NewSObjectsManagerEditor.getInstance().startEditing(player, editor);
                }
            }
            case "take" -> {
                // args[0] is an exact online player name, args[1] a furniture ID and args[2] an
                // optional quantity. The quantity defaults to 1, stays 1 when the text is not an
                // integer, and is read only when there are exactly three arguments.
                if (args.length >= 2) {
                    Player target = sender.getServer().getPlayerExact(args[0]);

                    if (target == null) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid player for &6" + args[0] + "&c, verify that the player exist !");
                        // An unknown player ends the whole command right away, and nothing is
                        // removed.
                        return;
                    }

                    // The ID is checked against every object ID known to the defaults. Each stack
                    // is then matched by the ID of the furniture resolved from that item.
                    List<String> furnitureIds = FurnitureDefaults.getInstance().getAllObjects();

                    if (furnitureIds.contains(args[1])) {
                        int quantity = 1;
                        if (args.length == 3) {
                            try {
                                quantity = Integer.valueOf(args[2]);
                            } catch (Exception e) {
                            }
                        }

                        Inventory inv = target.getInventory();

                        // Remove the requested quantity of matching furniture items, slot by slot
                        int slot = 0;
                        // Walks every inventory slot in order. The slot counter is increased for
                        // empty slots too, so the index passed to the event always matches the
                        // slot of the item.
                        for (ItemStack item : inv.getContents()) {
                            // The loop stops once the requested amount has been removed. A
                            // quantity of 0 ends it on the first slot, so nothing is removed.
                            if (quantity == 0) break;

                            if (item != null) {
                                Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getFurniture(item);
                                if (furnitureOpt.isPresent()) {
                                    Furniture furniture = furnitureOpt.get();
                                    if (furniture.getId().equals(args[1])) {
                                        // The event is fired for each matching stack with its slot
                                        // index before the stack's amount is changed.
                                        RemoveItemInPlayerInventoryEvent eventToCall = new RemoveItemInPlayerInventoryEvent(target, item, slot);
                                        Bukkit.getPluginManager().callEvent(eventToCall);

                                        // Example: with quantity 5 and matching stacks of 3 then
                                        // 4, the first stack is set to 0 and quantity drops to 2.
                                        // The second stack goes from 4 to 2, quantity becomes 0,
                                        // and the loop stops at the next slot.
                                        if (item.getAmount() <= quantity) {
                                            quantity -= item.getAmount();
                                            item.setAmount(0);
                                        } else {
                                            item.setAmount(item.getAmount() - quantity);
                                            quantity = 0;
                                        }
                                    }
                                }
                            }
                            slot++;
                        }
                    } else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cThis furniture doesn't exist pls enter a good ID &6/eb take {playerName} {furnitureID} {quantity}");
                    }

                } else {
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid command, look the example: &6/eb take {playerName} {itemID} {quantity}");
                }
            }
            case "clear" -> {
                // Everything is handed to the shared clear command with the plugin, sender and raw
                // args. Tab completion suggests the ClearType names for its second argument.
                ClearCommand.clearCmd(MyFurniture.plugin, sender, args);
            }
            case "actionbar" -> {
                // The check uses the sender, not player. Exactly one argument is passed on; tab
                // completion offers "on" and "off".
                if (sender instanceof Player) {
                    if (args.length == 1) {
                        ActionbarCommands.manageCommand((Player) sender, args[0]);
                    } else
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &6/eb actionbar on &cor &6/eb actionbar off");
                } else
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cThis is only an In-game command !");
            }
            case "settings" -> {
                if (sender instanceof Player) {
                    // The player's saved editor session path is cleared before the settings editor
                    // opens. Settings are looked up by the sender's UUID string, and if none are
                    // loaded nothing opens and no message is sent.
                    SaveSessionPathManager.getInstance().clearPlayerSessionPath(player);
                    PlayerSettings playerSettings = PlayerSettingsManager.getInstance().getLoadedObjectWithID(((Player) sender).getUniqueId().toString())
                            .orElse(null);
                    if (playerSettings != null) playerSettings.openEditor((Player) sender);
                } else
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cThis is only an In-game command !");
            }
            case "delete" -> {
                // Deleting needs exactly two arguments, the second being "confirm" in any letter
                // case.
                if (args.length == 2) {
                    if (args[1].equalsIgnoreCase("confirm")) {
                        Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getLoadedObjectWithID(args[0]);
                        if (furnitureOpt.isPresent()) {
                            // Every placed copy of this definition is removed before the
                            // definition itself is deleted. The loop runs over a copy of the cache
                            // because remove is called on entries during the pass.
                            FurniturePlacedManager.getInstance().getCacheCopy().values().forEach(furniturePlaced -> {
                                if (furniturePlaced.getMfId().equals(args[0])) {
                                    furniturePlaced.remove();
                                }
                            });

                            FurnitureManager.getInstance().deleteObject(args[0]);
                            this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7Furniture &e" + args[0] + " &7deleted");
                            // Only a player is sent back to the overview menu; the console just
                            // gets the message above.
                            if (player != null) {
                                NewSObjectsManagerEditor.getInstance().startEditing(player, new FurnitureBackEditorMenu());
                            }
                        } else
                            this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cFurniture &6" + args[0] + " &cnot found");
                    } else
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cTo confirm the delete type &6/eb delete {blockID} confirm");
                } else
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cTo confirm the delete type &6/eb delete {blockID} confirm &7&o&lIt will also delete the furniture placed");
            }

            case "place" -> {
                // Exactly five arguments are needed: ID, x, y, z and world. The checks run in that
                // order, and the first failure sends a message naming that argument and returns.
                if(args.length == 5) {

                    Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getLoadedObjectWithID(args[0]);
                    if(!furnitureOpt.isPresent()) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid furniture id: &6" + args[0] + " &7&o/mf place {MF_ID} {x} {y} {z} {world}");
                        return;
                    }
                    Furniture furniture = furnitureOpt.get();

                    double x;
                    // NTools.isNumber screens each coordinate before Double.valueOf, so a
                    // non-numeric value is reported, not thrown.
                    if(NTools.isNumber(args[1])) {
                        x = Double.valueOf(args[1]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid X position: &6" + args[1] + " &7&o/mf place {MF_ID} {x} {y} {z} {world}");
                        return;
                    }

                    double y;
                    if(NTools.isNumber(args[2])) {
                        y = Double.valueOf(args[2]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid Y position: &6" + args[2] + " &7&o/mf place {MF_ID} {x} {y} {z} {world}");
                        return;
                    }

                    double z;
                    if(NTools.isNumber(args[3])) {
                        z = Double.valueOf(args[3]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid Z position: &6" + args[3] + " &7&o/mf place {MF_ID} {x} {y} {z} {world}");
                        return;
                    }

                    // The world is looked up once to validate it and once more to use it.
                    if(Bukkit.getServer().getWorld(args[4]) == null) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid world: &6" + args[4] + " &7&o/mf place {MF_ID} {x} {y} {z} {world}");
                        return;
                    }

                    World world = Bukkit.getServer().getWorld(args[4]);

                    // The location is snapped to its block's corner: x 10.7, y 64.2, z -3.5
                    // becomes 10, 64, -4, because the block coordinates are floored. Placement
                    // keeps whatever already exists there, and player may be null when run from
                    // the console.
                    Location loc = new Location(world, x, y, z).getBlock().getLocation();
                    furniture.place(loc, OverrideMode.KEEP_EXISTING, player, null);
                }
                else {
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError not enough arguments : &6/mf place {MF_ID} {x} {y} {z} {world} ");
                }
            }

            case "replace" -> {
                // args[0] is the placed furniture's ID and args[1] the definition to show. Both
                // lookups must succeed before updateDisplay is called, and either failure returns
                // after a message.
                if(args.length == 2) {

                    Optional<FurniturePlaced> furniturePlacedOpt = FurniturePlacedManager.getInstance().getById(args[0]);
                    if(!furniturePlacedOpt.isPresent()) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid furniture id: &6" + args[0] + " &7&o/mf replace {MF_PLACED_UUID} {MF_ID}");
                        return;
                    }
                    FurniturePlaced furniturePlaced = furniturePlacedOpt.get();

                    Optional<Furniture> furnitureConfigOpt = FurnitureManager.getInstance().getLoadedObjectWithID(args[1]);
                    if(!furnitureConfigOpt.isPresent()) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid furniture id: &6" + args[1] + " &7&o/mf replace {MF_PLACED_UUID} {MF_ID}");
                        return;
                    }
                    Furniture furnitureConfig = furnitureConfigOpt.get();

                    furniturePlaced.updateDisplay(furnitureConfig);
                }
                else {
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError not enough arguments : &6/mf replace {MF_PLACED_UUID} {MF_ID}");
                }
            }

            case "remove" -> {
                // At least four arguments are needed: x, y, z and world. The optional fifth is
                // parsed with Boolean.parseBoolean, so only "true" in any case counts as true, and
                // "yes" or "1" give false.
                if(args.length >= 4) {

                    boolean replaceair = true;

                    double x;
                    if(NTools.isNumber(args[0])) {
                        x = Double.valueOf(args[0]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid X position: &6" + args[0] + " &7&o/mf remove {x} {y} {z} {world}");
                        return;
                    }

                    double y;
                    if(NTools.isNumber(args[1])) {
                        y = Double.valueOf(args[1]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid Y position: &6" + args[1] + " &7&o/mf remove {x} {y} {z} {world}");
                        return;
                    }

                    double z;
                    if(NTools.isNumber(args[2])) {
                        z = Double.valueOf(args[2]);
                    }
                    else {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid Z position: &6" + args[2] + " &7&o/mf remove {x} {y} {z} {world}");
                        return;
                    }

                    if(Bukkit.getServer().getWorld(args[3]) == null) {
                        this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid world: &6" + args[3] + " &7&o/mf remove {x} {y} {z} {world}");
                        return;
                    }

                    World world = Bukkit.getServer().getWorld(args[3]);

                    // The flag is read only when there are exactly five arguments. With six or
                    // more it keeps its default of true.
                    if(args.length == 5) {
                        replaceair = Boolean.parseBoolean(args[4]);
                    }

                    // Fractional coordinates resolve to the block that contains them, the same way
                    // place snaps its location.
                    Block block = new Location(world, x, y, z).getBlock();

                    Optional<FurniturePlaced> furniturePlacedOpt = FurniturePlacedManager.getInstance().getByBlock(block);
                    // If no placed furniture is found at that block the command returns without
                    // any message, and the block is left untouched.
                    if (!furniturePlacedOpt.isPresent()) return;
                    FurniturePlaced furniturePlaced = furniturePlacedOpt.get();

                    // The furniture is removed from the world and the placed cache first. The block
                    // itself is then set to air only if replaceair is true.
                    furniturePlaced.remove();

                    if(replaceair) {
                        block.setType(Material.AIR);
                    }
                }
                else {
                    this.getSm().sendMessage(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError not enough arguments : &6/mf remove {x} {y} {z} {world} ");
                }
            }
            case "modification" -> {
                // Each run builds a new ModificationCommand with the subcommand name, the args and
                // the player, which may be null.
                ModificationCommand varModif = new ModificationCommand("modification", args, player);
                varModif.run();
            }
            case "run-custom-trigger" -> {
                // Arguments are sorted into three groups: trigger IDs, an optional block location,
                // and numbered placeholders for everything else.
                List<String> trigger = new ArrayList<>();
                Optional<Location> loc = Optional.empty();
                Map<String, String> otherArgs = new HashMap<>();

                for (int i = 0; i < args.length; i++) {
                    if (args[i].startsWith("trigger:")) {
                        String triggerStr = args[i].replace("trigger:", "");
                        // "trigger:[a,b]" adds a and b. Brackets are stripped only when the value
                        // both starts and ends with one, so "trigger:a" adds just a. Several
                        // trigger arguments add up in one list.
                        if(triggerStr.startsWith("[") && triggerStr.endsWith("]")) {
                            triggerStr = triggerStr.replace("[", "");
                            triggerStr = triggerStr.replace("]", "");
                            String[] triggers = triggerStr.split(",");
                            for (String triggerId : triggers) {
                                trigger.add(triggerId);
                            }
                        }
                        else {
                            trigger.add(triggerStr);
                        }
                    }
                    else if (args[i].startsWith("block:")) {
                        String blockStr = args[i].replace("block:", "");
                        // "block:world:10:64:-3" splits into four parts, giving a world and x 10,
                        // y 64, z -3. Any other part count is ignored. A non-numeric coordinate
                        // makes parseDouble throw NumberFormatException.
                        String[] blockParts = blockStr.split(":");
                        if (blockParts.length == 4) {
                            // The world is looked up through AllWorldManager first, with Bukkit's
                            // own lookup as the fallback. If neither finds it, loc stays empty and
                            // every furniture is targeted.
                            World world = AllWorldManager.getWorld(blockParts[0]).orElseGet(() -> Bukkit.getWorld(blockParts[0]));
                            if (world != null) {
                                double x = Double.parseDouble(blockParts[1]);
                                double y = Double.parseDouble(blockParts[2]);
                                double z = Double.parseDouble(blockParts[3]);
                                loc = Optional.of(new Location(world, x, y, z));
                            }
                        }
                    }
                    else {
                        // Arguments not claimed above are numbered in order: "trigger:t1 foo bar"
                        // gives %arg0% = foo and %arg1% = bar.
                        otherArgs.put("%arg" + otherArgs.size() + "%", args[i]);
                    }
                }

                // %all_args% joins every argument, trigger and block ones included, with single
                // spaces, and the trailing space is cut. ["trigger:t1","foo"] gives "trigger:t1
                // foo", and no arguments give an empty string.
                String allArgs = "";
                for (String arg : args) {
                    allArgs += arg + " ";
                }
                if (!allArgs.isEmpty()) allArgs = allArgs.substring(0, allArgs.length() - 1);
                otherArgs.put("%all_args%", allArgs);

                // The event info carries the custom-trigger option, the collected trigger IDs as a
                // whitelist (an empty list when none were given) and the placeholder map.
                EventInfo eInfo = new EventInfo(null);
                eInfo.setOption(OptionGlobal.CUSTOM_TRIGGER);
                eInfo.setWhitelistActivatorsId(trigger);
                eInfo.setPlaceholders(otherArgs);

                // With a block location only the furniture placed there is activated, and if none
                // is there the command returns silently. Otherwise every placed furniture is
                // activated.
                if (loc.isPresent()) {
                    Optional<FurniturePlaced> furniturePlacedOpt = FurniturePlacedManager.getInstance().getByLocation(loc.get());
                    if (!furniturePlacedOpt.isPresent()) return;
                    FurniturePlaced furniturePlaced = furniturePlacedOpt.get();
                    ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
                } else {
                    ActivationHandler.getInstance().activateAll(eInfo);
                }
            }
            case "remove-all-furniture-placed" -> {
                // Works on a copy of the cache, because remove is called for every entry.
                FurniturePlacedManager.getInstance().getCacheCopy().values().forEach(FurniturePlaced::remove);
                this.getSm().sendMessage(sender, getSPlugin().getNameDesign() + " &7All furniture placed removed !");
            }
            // All three helpers are called in turn with the same sender, name and arguments.
            default -> {
                giveCommand.run(sender, command, args, argumentsStr);
                giveFolderCommand.run(sender, command, args, argumentsStr);
                dropCommand.run(sender, command, args, argumentsStr);
            }
        }
    }

    @KeepMethod
    public List<String> getOnTabCompleteArguments(CommandSender sender, Command command, String alias, String[] args) {
        List<String> arguments = new ArrayList<>();
        if (args.length >= 2) {
            switch (args[0]) {
                case "show-placed" -> {
                    // For show-placed every sort and filter form is offered at any position. The
                    // filter value is shown as "????" for the user to replace.
                    for (SortFurniturePlaced sort : SortFurniturePlaced.values())
                        arguments.add("sort:" + sort.toString());
                    for (FilterFurniturePlaced filter : FilterFurniturePlaced.values())
                        arguments.add("filter:" + filter.toString() + ":" + "????");
                    return arguments;
                }
                case "clear" -> {
                    // Clear types are suggested only for the clear command's second parameter.
                    if (args.length == 3) {
                        for (ClearType type : ClearType.values())
                            arguments.add(type.name());
                        return arguments;
                    }
                }
                case "take" -> {
                    if (args.length == 2) {
                        // When args.length is 2, the player name is being typed.
                        for (Player online : Bukkit.getOnlinePlayers()) arguments.add(online.getName());
                        return arguments;
                    }
                    if (args.length == 3) {
                        // At length 3 the furniture ID is being typed, so the matches come from
                        // the partial text in args[2]. The quantity position then reuses the
                        // shared quantity suggestions.
                        return FurnitureManager.getInstance().getLoadedObjectsWith(args[2]);
                    }
                    if (args.length == 4) {
                        arguments.addAll(getArgumentsQuantity());
                        return arguments;
                    }
                }
                case "edit", "we-place" -> {
                    if (args.length == 2) {
                        return FurnitureManager.getInstance().getLoadedObjectsWith(args[1]);
                    }
                }
                case "actionbar" -> {
                    if (args.length == 2) {
                        arguments.add("on");
                        arguments.add("off");
                        return arguments;
                    }
                }
                case "test" -> {
                    if (args.length == 2) {
                        arguments.add("idle");
                        arguments.add("open");
                        arguments.add("noanim");
                        return arguments;
                    }
                }
                case "place", "remove" -> {
                    if (args.length == 2) {
                        return FurnitureManager.getInstance().getLoadedObjectsWith(args[1]);
                    }
                    // For place, length 6 is the fifth parameter, where runCommand reads the world
                    // name, so every loaded world's name is offered.
                    if (args.length == 6) {
                        for (World world : Bukkit.getServer().getWorlds()) {
                            arguments.add(world.getName());
                        }
                        return arguments;
                    }
                }
                case "replace" -> {
                    if (args.length == 2) {
                        // replace first completes placed-furniture IDs, then definition IDs,
                        // matching the order runCommand reads them.
                        return FurniturePlacedManager.getInstance().getLoadedObjectsWith(args[1]);
                    }
                    if (args.length == 3) {
                        return FurnitureManager.getInstance().getLoadedObjectsWith(args[2]);
                    }
                }
                case "reload" -> {
                    if (args.length == 2) {
                        // Definition IDs come first, then every folder with the same "folder:"
                        // prefix that the reload command recognises.
                        arguments.addAll(FurnitureManager.getInstance().getLoadedObjectsWith(args[1]));
                        for (String folderName : FurnitureDefaults.getInstance().getAllFoldersName()) {
                            arguments.add("folder:" + folderName);
                        }
                        return arguments;
                    }
                }
                case "we-remove" -> {
                    if (args.length == 2) {
                        arguments.add("true");
                        arguments.add("false");
                        return arguments;
                    }
                }
                case "delete" -> {
                    if (args.length == 2) {
                        return FurnitureManager.getInstance().getLoadedObjectsWith(args[1]);
                    }
                    if (args.length == 3) {
                        arguments.add("confirm");
                        return arguments;
                    }
                }
                case "modification" -> {
                    if (args.length == 2) {
                        arguments.add("set");
                        arguments.add("modification");
                        return arguments;
                    }
                    if (args.length == 3) {
                        arguments.add("usage");
                        arguments.add("variable");
                        return arguments;
                    }
                }
                default -> {
                    // Suggestions from all three helpers are combined. If none apply, the method
                    // falls through to the empty list below.
                    arguments.addAll(giveCommand.getArguments(args[0], args));
                    arguments.addAll(giveFolderCommand.getArguments(args[0], args));
                    arguments.addAll(dropCommand.getArguments(args[0], args));
                    if(arguments.size() > 0) return arguments;
                }
            }
        }
        return new ArrayList<String>();
    }
}
