// Stand-in for PacketEvents (com.github.retrooper.packetevents.wrapper.PacketWrapper): base of the packet wrappers.
package com.github.retrooper.packetevents.wrapper;

/**
 * Empty here, unlike PacketEvents, whose wrappers also read and write packet buffers.
 */
public abstract class PacketWrapper<T extends PacketWrapper<T>> {
}
