package hehehe;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.world.chunk.LightData;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateLight;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;

import java.util.Arrays;
import java.util.BitSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Builds light update packets with PacketEvents and sends them to one player only; the server's
 * own lighting is not changed, so a later chunk resend or relight replaces these values.
 */
public class LightPackets {

    /**
     * Sends a light update that marks sections 0 to 17 of the chunk as fully lit, for both sky and
     * block light, to the given player.
     */
    public static void sendChunkLight(Player player, int chunkX, int chunkZ) {


        BitSet blockLightMask = new BitSet();
        BitSet skyLightMask = new BitSet();
        BitSet emptyBlockLightMask = new BitSet();
        BitSet emptySkyLightMask = new BitSet();


        // Mark the first 18 sections as carrying light data
        for (int i = 0; i < 18; i++) {
            blockLightMask.set(i);
            skyLightMask.set(i);
        }

        byte[][] skyLightArray = new byte[18][];
        byte[][] blockLightArray = new byte[18][];

        // 0xFF holds two 4-bit values of 15, so every block in the section reads level 15.
        byte fullBright = (byte) 0xFF;  // This means light level 15 for all blocks

        for (int i = 0; i < 18; i++) {
            // 16 * 16 * 16 = 4096 blocks at 4 bits each gives 2048 bytes per section.
            skyLightArray[i] = new byte[2048];  // 2048 bytes for 16x16x16 section
            blockLightArray[i] = new byte[2048];

            Arrays.fill(skyLightArray[i], fullBright);
            Arrays.fill(blockLightArray[i], fullBright);
        }

        // The count arguments of 18 must match the number of arrays and set mask bits, or the
        // packet content and its masks disagree.
        LightData lightData = new LightData(
                true,
                blockLightMask,
                skyLightMask,
                emptyBlockLightMask,
                emptySkyLightMask,
                18,
                18,
                skyLightArray,
                blockLightArray
        );

        WrapperPlayServerUpdateLight lightPacket = new WrapperPlayServerUpdateLight(
                chunkX,
                chunkZ,
                lightData
        );

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, lightPacket);
    }

    /**
     * Resolves the chunk of the location and lights it fully; loading the chunk through getChunk
     * happens on the server side.
     */
    public static void sendChunkLightAt(Player player, Location loc) {
        int chunkX = loc.getChunk().getX();
        int chunkZ = loc.getChunk().getZ();
        SolvirenDev.testMsg("Chunk X: " + chunkX + ", Chunk Z: " + chunkZ, true);
        sendChunkLight(player, chunkX, chunkZ);

    }


    /**
     * Sends one section whose only non-zero nibble is the given block, for both block and sky
     * light; every other block in that section is sent as zero.
     */
    public static void sendBlockLight(Player player, int x, int y, int z, int lightLevel) {
        // Get the chunk X and Z from the block coordinates
        int chunkX = x >> 4;  // Divide by 16 to get chunk X
        int chunkZ = z >> 4;  // Divide by 16 to get chunk Z

        int relativeX = x & 15;
        int relativeZ = z & 15;

        // 16-block sections counted from a world floor of -64 plus the extra section below it, as
        // in the other methods; y = 70 gives sectionY 9 and relativeY 6.
        int sectionY = ((y + 64) >> 4) + 1;
        int relativeY = y & 15;

        BitSet blockLightMask = new BitSet();
        BitSet skyLightMask = new BitSet();
        BitSet emptyBlockLightMask = new BitSet();
        BitSet emptySkyLightMask = new BitSet();

        blockLightMask.set(sectionY);
        skyLightMask.set(sectionY);

        // One 2048-byte array per set mask bit: only the block's section is sent.
        byte[][] skyLightArray = {new byte[2048]};
        byte[][] blockLightArray = {new byte[2048]};

        int index = (relativeY * 16 * 16 + relativeZ * 16 + relativeX) / 2;

        byte existingByte = blockLightArray[0][index];

        // Two blocks share a byte: even X goes in the low nibble, odd X in the high nibble.
        // lightLevel is masked to 0-15.
        if (relativeX % 2 == 0) {
            existingByte = (byte) ((existingByte & 0xF0) | (lightLevel & 0x0F));
        } else {
            existingByte = (byte) ((existingByte & 0x0F) | ((lightLevel & 0x0F) << 4));
        }

        blockLightArray[0][index] = existingByte;
        // The same byte is written to sky light, so the block's sky level equals its block level.
        skyLightArray[0][index] = existingByte;


        LightData lightData = new LightData(
                true,
                blockLightMask,
                skyLightMask,
                emptyBlockLightMask,
                emptySkyLightMask,
                1,
                1,
                skyLightArray,
                blockLightArray
        );

        WrapperPlayServerUpdateLight lightPacket = new WrapperPlayServerUpdateLight(
                chunkX,
                chunkZ,
                lightData
        );

        PacketEvents.getAPI().getPlayerManager().sendPacket(player, lightPacket);
    }

    /**
     * Sends block light for one block with sections counted from a world floor of -64, using 26
     * sections (world heights -64 to 319 and one section below and above).
     */
    public static void sendBlockLightAt(Player player, Location loc, int lightLevel) {
        // Chunk coordinates (where x,z are divided by 16)
        int chunkX = loc.getBlockX() >> 4;
        int chunkZ = loc.getBlockZ() >> 4;

// Section Y calculation, offset by 64 blocks and the extra section below the world
        int sectionY = ((loc.getBlockY() + 64) >> 4) + 1;

        LightData lightData = new LightData();

// Create the light masks
        BitSet blockLightMask = new BitSet();
        BitSet skyLightMask = new BitSet();
        BitSet emptyBlockLightMask = new BitSet();
        BitSet emptySkyLightMask = new BitSet();

        // Locations below -80 are clamped into section 0, so the wrong block in that section gets
        // lit.
        int adjustedSectionY = Math.max(0, sectionY); // Ensure it's not negative

// Enable block light in the section
        blockLightMask.set(adjustedSectionY);

// Create light arrays
        int totalSections = 26;
        byte[][] blockLightArray = new byte[totalSections][];
        byte[][] skyLightArray = new byte[totalSections][];

// Initialize all arrays to empty
        byte[] emptyLightData = new byte[2048]; // 16x16x16 blocks, each using 4 bits = 2048 bytes
        for (int i = 0; i < totalSections; i++) {
            blockLightArray[i] = emptyLightData.clone();
            skyLightArray[i] = emptyLightData.clone();
        }

// Copy the light data of the target section
        byte[] sectionLightData = blockLightArray[adjustedSectionY].clone();

// Position within the 16x16x16 section
        int localX = loc.getBlockX() & 15; // 0-15
        int localY = loc.getBlockY() & 15; // 0-15
        int localZ = loc.getBlockZ() & 15; // 0-15

// The light data uses a specific ordering: YZX
        int index = (localY << 8) | (localZ << 4) | localX;

// Set the light level for this specific block (each byte contains 2 block light values)
        if (index % 2 == 0) {
            sectionLightData[index / 2] = (byte) ((sectionLightData[index / 2] & 0xF0) | (lightLevel & 0x0F));
        } else {
            sectionLightData[index / 2] = (byte) ((sectionLightData[index / 2] & 0x0F) | ((lightLevel & 0x0F) << 4));
        }

// Update the section in the array
        blockLightArray[adjustedSectionY] = sectionLightData;

// Set all the needed fields using the correct setters
        lightData.setBlockLightMask(blockLightMask);
        // The sky light mask stays empty, so sky light arrays are built but none is sent; of the
        // block light arrays only the marked section's is sent.
        lightData.setSkyLightMask(skyLightMask);
        lightData.setEmptyBlockLightMask(emptyBlockLightMask);
        lightData.setEmptySkyLightMask(emptySkyLightMask);
        lightData.setBlockLightArray(new byte[][] {blockLightArray[adjustedSectionY]});
        lightData.setSkyLightArray(new byte[0][]);
        lightData.setBlockLightCount(1);
        lightData.setSkyLightCount(0);

// Send the light update packet
        WrapperPlayServerUpdateLight packet = new WrapperPlayServerUpdateLight(chunkX, chunkZ, lightData);
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet);
    }

    /**
     * Sends block light for the section of one block, assuming sections start 80 blocks below
     * y = 0, and leaves sky light as it is; then may ask the server to resend the chunk.
     */
    public static void sendSectionLight(Player player, int x, int y, int z, int lightLevel) {
// Chunk coordinates (where x,z are divided by 16)
        int chunkX = x >> 4;
        int chunkZ = z >> 4;

// Create light data
        LightData lightData = new LightData();

// Create the light masks
        BitSet blockLightMask = new BitSet();
        BitSet skyLightMask = new BitSet();
        BitSet emptyBlockLightMask = new BitSet();
        BitSet emptySkyLightMask = new BitSet();

        // y = 0 gives section 5, y = -80 gives section 0, y = 319 gives section 24.
        int currentSection = (y + 5 * 16) / 16;
        SolvirenDev.testMsg("currentSection: " + currentSection, true);

        int totalSections = 26;

// Mark only the block's section as carrying block light
        blockLightMask.set(currentSection);

// Create light arrays
        byte[][] blockLightArray = new byte[totalSections][];
        byte[][] skyLightArray = new byte[totalSections][];

// Initialize all sections
        for (int i = 0; i < totalSections; i++) {
            if(i != currentSection) {
                blockLightArray[i] = new byte[2048];
                skyLightArray[i] = new byte[2048];
            }else {

                byte[] sectionLightData = new byte[2048];

                // Calculate position with Y within current section
                // Note: We use (y & 15) to get local coordinate within the section (0-15)
                int index = ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);

                // Set light level
                if (index % 2 == 0) {
                    sectionLightData[index / 2] = (byte) ((sectionLightData[index / 2] & 0xF0) | (lightLevel & 0x0F));
                } else {
                    sectionLightData[index / 2] = (byte) ((sectionLightData[index / 2] & 0x0F) | ((lightLevel & 0x0F) << 4));
                }

                // Set the section data
                blockLightArray[i] = sectionLightData;
                skyLightArray[i] = new byte[2048];


            }
        }
        lightData.setBlockLightMask(blockLightMask);
        lightData.setSkyLightMask(skyLightMask);
        lightData.setEmptyBlockLightMask(emptyBlockLightMask);
        lightData.setEmptySkyLightMask(emptySkyLightMask);
        lightData.setBlockLightArray(new byte[][] {blockLightArray[currentSection]});
        lightData.setSkyLightArray(new byte[0][]);
        lightData.setBlockLightCount(1);
        lightData.setSkyLightCount(0);


// Send the light update packet
        WrapperPlayServerUpdateLight packet = new WrapperPlayServerUpdateLight(chunkX, chunkZ, lightData);
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet);

        // Relight after 5 ticks

        Block block = player.getLocation().getBlock();
        if(block.getType().isAir()) {
            // Only refresh when the block at the player's location is air
            Runnable runnable = () -> {

                // Runs 5 ticks later on the server scheduler; forcing a state update and chunk
                // refresh makes the client receive the server's real lighting again, which
                // overrides the packet sent above.
                block.getState().update(true, true);
                block.getWorld().refreshChunk(chunkX, chunkZ);
            };
            SCore.schedulerHook.runTask(runnable, 5L);
        }


    }




    }
