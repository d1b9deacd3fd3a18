// Stand-in for the framework library (com.solviren.score.api.executableitems.ExecutableItemsAPI): the API of the
// framework's item plug-in. That plug-in is absent here (Dependency disabled): the manager holds only the items
// registered through registerNewExecutableItemObject (in memory), so look-ups are empty unless one was registered.
package com.solviren.score.api.executableitems;

import com.solviren.score.api.executableitems.config.ExecutableItemInterface;
import com.solviren.score.api.executableitems.config.ExecutableItemsManagerInterface;
import com.solviren.score.features.custom.activators.group.ActivatorsFeature;
import com.solviren.score.features.custom.variables.base.group.VariablesGroupFeature;
import com.solviren.score.sobject.InternalData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ExecutableItemsAPI {

    private static final Map<String, ExecutableItemInterface> items = new LinkedHashMap<>();

    private static final ExecutableItemsManagerInterface manager = new ExecutableItemsManagerInterface() {
        @Override
        public Optional<ExecutableItemInterface> getExecutableItem(String id) {
            return Optional.ofNullable(items.get(id));
        }
    };

    public static ExecutableItemsManagerInterface getExecutableItemsManager() {
        return manager;
    }

    /** Registers an item built like the given one under that id (folder: where its file would go). */
    public static ExecutableItemInterface registerNewExecutableItemObject(ItemStack item, String id, String folder) {
        ExecutableItemInterface ei = new RegisteredItem(item.clone(), id);
        items.put(id, ei);
        return ei;
    }

    private static class RegisteredItem implements ExecutableItemInterface {
        private final ItemStack item;
        private final String id;
        private final ActivatorsFeature activators = new ActivatorsFeature(null, null);
        private int usage = -1;

        RegisteredItem(ItemStack item, String id) {
            this.item = item;
            this.id = id;
        }

        @Override
        public String getId() { return id; }

        @Override
        public String getItemName() { return id; }

        @Override
        public boolean canBeStacked() { return true; }

        @Override
        public ItemStack buildItem(int amount, Optional<Player> creator) {
            return buildItem(amount, new InternalData().setOwnerUUID(creator.map(Player::getUniqueId).orElse(null)));
        }

        @Override
        public ItemStack buildItem(int amount, Optional<Player> creator, Map<String, Object> settings) {
            return buildItem(amount, creator);
        }

        @Override
        public ItemStack buildItem(int amount, InternalData internalData) {
            ItemStack built = item.clone();
            built.setAmount(amount);
            InternalData data = internalData == null ? new InternalData() : internalData.clone();
            if (data.getUsage() == -1) data.setUsage(usage);
            data.saveInItem(built);
            return built;
        }

        @Override
        public Item dropItem(Location location, int amount) {
            return location.getWorld().dropItem(location, buildItem(amount, (InternalData) null));
        }

        @Override
        public ActivatorsFeature getActivators() { return activators; }

        @Override
        public VariablesGroupFeature getVariables() { return VariablesGroupFeature.buildNull(); }

        @Override
        public void setUsage(int usage) { this.usage = usage; }
    }
}
