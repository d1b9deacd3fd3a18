/*
 * Makes a player's own client show that player lying in the sleeping pose. It sends an entity
 * metadata packet for the player's entity ID through PacketEvents and changes nothing on the
 * server.
 */
package hehehe;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import com.github.retrooper.packetevents.protocol.entity.pose.EntityPose;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PosePackets {

 public static void setSleepingPose(Player player, Location pillowLoc) {
        User user = PacketEvents.getAPI().getPlayerManager().getUser(player);
        // A player with no PacketEvents user gets no packet and no error.
        if (user == null) return;

        // Sending on this channel reaches only this player's client.
        Object channel = user.getChannel();

        // Define pillow position for sleeping

        Vector3d pillowPosition = new Vector3d(pillowLoc.getX(), pillowLoc.getY() ,pillowLoc.getZ());

        // Set SLEEPING pose
        EntityData entityData = new EntityData(6, EntityDataTypes.ENTITY_POSE, EntityPose.SLEEPING);

        // Create packet
        WrapperPlayServerEntityMetadata metadataPacket = new WrapperPlayServerEntityMetadata(
                player.getEntityId(), Collections.singletonList(entityData)
        );




        // Send the sleeping pose

                PacketEvents.getAPI().getProtocolManager().sendPacket(channel, metadataPacket);




    }

    // Mirrors the yaw and offsets it by -90 degrees
    private static float convertYaw(float originalYaw) {
        // A yaw of 30 gives -120, and a yaw of -90 gives 0.
        return -90f - originalYaw;
    }
}
