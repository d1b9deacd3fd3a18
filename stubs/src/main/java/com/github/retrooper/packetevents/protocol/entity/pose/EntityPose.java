// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.entity.pose.EntityPose): entity poses.
package com.github.retrooper.packetevents.protocol.entity.pose;

public enum EntityPose {
    STANDING, SLEEPING
}
