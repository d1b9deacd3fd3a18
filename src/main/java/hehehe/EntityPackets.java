package hehehe;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.attribute.Attributes;
import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.item.ItemStack;
import com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityStatus;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetPassengers;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Creates client-only entities for one player through packets; the server does not know these
 * entity IDs, so callers must keep the returned ID to mount or destroy them.
 */
public class EntityPackets {


    /**
     * The random ID can collide with a real entity ID or another fake one; nothing here checks for
     * that.
     */
    public int spawnInvisibleTextDisplay(Player player, Location location) {
        // Generate a random entity ID
        int entityId = (int) (Math.random() * Integer.MAX_VALUE);
        UUID uuid = UUID.randomUUID();

        // Create the spawn entity packet
        WrapperPlayServerSpawnEntity spawnEntity = new WrapperPlayServerSpawnEntity(
                entityId,
                Optional.of(uuid),
                EntityTypes.TEXT_DISPLAY,
                new Vector3d(location.getX(), location.getY(), location.getZ()),
                0.0f, // pitch
                0.0f, // yaw
                0.0f, // headYaw
                0,    // data
                Optional.empty() // velocity
        );

        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, spawnEntity);

        // Make the entity invisible by setting metadata
        // Index 0 is the entity flags, bit 0x20 is invisibility
        EntityData invisibleData = new EntityData(0, EntityDataTypes.BYTE, (byte) 0x20);

        // Send the metadata packet
        WrapperPlayServerEntityMetadata entityMetadata = new WrapperPlayServerEntityMetadata(
                entityId,
                Arrays.asList(invisibleData)
        );

        // Metadata must follow the spawn packet, since the client ignores data for an entity it
        // does not have yet.
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, entityMetadata);

        return entityId;
    }

    /**
     * Spawns a scaled-down shulker using packets, scaled to 0.01 using the scale attribute
     *
     * @param player   The player to send packets to
     * @param location The desired location
     * @return The entity ID of the spawned shulker
     */
    public int spawnScaledShulker(Player player, Location location) {
        // Generate a random entity ID
        int entityId = (int) (Math.random() * Integer.MAX_VALUE);
        UUID uuid = UUID.randomUUID();

        // Create the spawn entity packet
        WrapperPlayServerSpawnEntity spawnEntity = new WrapperPlayServerSpawnEntity(
                entityId,
                Optional.of(uuid),
                EntityTypes.SHULKER,
                new Vector3d(location.getX(), location.getY() + 20, location.getZ()),
                0.0f, // pitch
                0.0f, // yaw
                0.0f, // headYaw
                0,    // data
                Optional.empty() // velocity
        );

        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, spawnEntity);

        // Set the scale attribute (0.01 scale)
        WrapperPlayServerUpdateAttributes.Property scaleProperty = new WrapperPlayServerUpdateAttributes.Property(
                Attributes.SCALE, // The scale attribute
                0.01, // Value of 0.01 for 1/100 scale
                new ArrayList<>() // No modifiers
        );

        WrapperPlayServerUpdateAttributes updateAttributes = new WrapperPlayServerUpdateAttributes(
                entityId,
                Arrays.asList(scaleProperty)
        );

        // Attributes are sent after the spawn packet so the client has the entity to apply them
        // to.
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, updateAttributes);

        // Make the entity invisible
        EntityData invisibleData = new EntityData(0, EntityDataTypes.BYTE, (byte) 0x20);

        // Send the metadata packet
        WrapperPlayServerEntityMetadata entityMetadata = new WrapperPlayServerEntityMetadata(
                entityId,
                Arrays.asList(invisibleData)
        );

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, entityMetadata);

        return entityId;
    }


    public static int spawnInvisibleShulker(Player player, Location location) {
        // Generate a random entity ID
        int entityId = (int) (Math.random() * Integer.MAX_VALUE);
        UUID uuid = UUID.randomUUID();

        // Create the spawn entity packet
        WrapperPlayServerSpawnEntity spawnEntity = new WrapperPlayServerSpawnEntity(
                entityId,
                Optional.of(uuid),
                EntityTypes.SHULKER,
                new Vector3d(location.getX(), location.getY() + 20, location.getZ()),
                0.0f, // pitch
                0.0f, // yaw
                0.0f, // headYaw
                0,    // data
                Optional.empty() // velocity
        );

        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, spawnEntity);

        // Make the entity invisible
        // Index 0 is the entity flags, bit 0x20 is invisibility
        EntityData invisibleData = new EntityData(0, EntityDataTypes.BYTE, (byte) 0x20);

        // Send the metadata packet
        WrapperPlayServerEntityMetadata entityMetadata = new WrapperPlayServerEntityMetadata(
                entityId,
                Arrays.asList(invisibleData)
        );

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, entityMetadata);

        return entityId;
    }


    /**
     * Spawns an item display using packets
     *
     * @param player   The player to send packets to
     * @param location The desired location
     * @return The entity ID of the spawned item display
     */
    public int spawnItemDisplay(Player player, Location location) {
        // Generate a random entity ID
        int entityId = (int) (Math.random() * Integer.MAX_VALUE);
        UUID uuid = UUID.randomUUID();

        // Create the spawn entity packet
        WrapperPlayServerSpawnEntity spawnEntity = new WrapperPlayServerSpawnEntity(
                entityId,
                Optional.of(uuid),
                EntityTypes.ITEM_DISPLAY,
                new Vector3d(location.getX(), location.getY(), location.getZ()),
                0.0f, // pitch
                0.0f, // yaw
                0.0f, // headYaw
                0,    // data
                Optional.empty() // velocity
        );

        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, spawnEntity);

        // Build the displayed item
        ItemStack packetItem = ItemStack.builder()
                .type(ItemTypes.DIAMOND_SWORD)

                .build();

        // Create entity metadata packet to set the item at index 23
        EntityData itemData = new EntityData(23, EntityDataTypes.ITEMSTACK, packetItem);

        // Send the metadata packet
        WrapperPlayServerEntityMetadata entityMetadata = new WrapperPlayServerEntityMetadata(
                entityId,
                Arrays.asList(itemData)
        );

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, entityMetadata);

        return entityId;
    }

    /**
     * The passenger list replaces any passengers the vehicle already had on this client.
     */
    public void mountPassenger(Player player, int shulkerId, int vehicleEntityId) {
        // Create the set passengers packet
        WrapperPlayServerSetPassengers setPassengers = new WrapperPlayServerSetPassengers(
                vehicleEntityId, // The entity to mount on (vehicle)
                new int[]{shulkerId} // Array of passenger entity IDs
        );

        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, setPassengers);
    }

    /**
     * IDs not known to the client are ignored by it.
     */
    public void destroyEntities(Player player, int[] entityIds) {
        WrapperPlayServerDestroyEntities destroyEntities = new WrapperPlayServerDestroyEntities(entityIds);

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, destroyEntities);
    }

    public void destroyEntity(Player player, int entityId) {
        WrapperPlayServerDestroyEntities destroyEntities = new WrapperPlayServerDestroyEntities(new int[]{entityId});

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, destroyEntities);
    }

    public void playTotemAnimation(Player player, int entityId) {
        // The status code for totem of undying animation is 35
        WrapperPlayServerEntityStatus entityStatus = new WrapperPlayServerEntityStatus(entityId, 35);
        // Send the packet to the player
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, entityStatus);
    }

}
