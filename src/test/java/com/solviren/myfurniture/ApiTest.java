/*
 * Starts a test server once with two furniture files, Chair and Table, and a listener on
 * FurniturePlaceEvent. It then checks placing with each override mode, items and cooldowns,
 * lookups of placed furniture, the packets sent by the helper classes, DisplayFurniture and
 * ExecutableItemDemo. The tests share static state: Steve, the world, the two furniture, and the
 * listener's cancel flag and event counter, which placeWithOverrideModes expects to start from
 * zero. The two tests that move Steve teleport him back to his starting spot.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.*;

import com.github.retrooper.packetevents.protocol.entity.pose.EntityPose;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.world.chunk.LightData;
import com.github.retrooper.packetevents.wrapper.play.server.*;
import com.solviren.myfurniture.api.events.FurniturePlaceEvent;
import com.solviren.myfurniture.furniture.*;
import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.*;
import com.solviren.score.api.executableitems.ExecutableItemsAPI;
import com.solviren.score.features.*;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.custom.detailedblocks.DetailedBlocks;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.sobject.sactivator.*;
import com.solviren.score.utils.place.OverrideMode;
import hehehe.*;
import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInClient;
import org.junit.jupiter.api.*;

/** The API other plug-ins call, the packet helpers, DisplayFurniture and ExecutableItemDemo. */
class ApiTest extends ServerTestBase {

    static Player steve;
    static World world;
    static Furniture chair, table;
    static boolean cancel;
    static int events;

    @BeforeAll
    static void startServer() throws Exception {
        reset();
        // Chair needs three clicks to break, has a box half a block high and drops on the ground.
        // It has two right-click activators, so a cooldown on one of them can be told apart from a
        // cooldown on both.
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs', clickToBreak: 3, boundingBoxZones: {'0': {from: [0, 0, 0], to: [16, 8, 16]}}}",
                "dropType: ON_THE_GROUND", "activators:",
                "  use: {option: PLAYER_RIGHT_CLICK_ON, playerCommands: ['say used']}",
                "  other: {option: PLAYER_RIGHT_CLICK_ON, playerCommands: ['say other']}");
        // Table's only box, named top, is a full block high but only half a block deep along z,
        // which displayFurniture checks after rotation.
        write("plugins/MyFurniture/furniture/Table.yml", "displayFeatures:", "  itemModel: minecraft:oak_planks",
                "  boundingBoxZones: {'top': {from: [0, 0, 0], to: [16, 16, 8]}}");
        write("world/datapacks/aj/data/animated_java/function/blueprint/summon/default.mcfunction", "summon item_display ~ ~ ~");
        start();
        // Steve waits at 50 64 50 looking straight up; the tests that move him return him here.
        run("join Steve", "op Steve", "tp Steve 50 64 50 0 -90");
        steve = Bukkit.getPlayerExact("Steve");
        world = steve.getWorld();
        chair = FurnitureManager.getInstance().getFurniture("Chair").get();
        table = FurnitureManager.getInstance().getFurniture("Table").get();
        // Counts every FurniturePlaceEvent and cancels it while cancel is set; the counts in
        // placeWithOverrideModes show that places without a player raise no event.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(FurniturePlaceEvent e) {
                events++;
                assertSame(steve, e.getPlayer());
                e.setCancelled(cancel);
            }
        }, MyFurniture.plugin);
    }

    /**
     * String.matches needs the whole line to match, so the patterns start and end with .*.
     */
    static long lines(String out, String regex) {
        return out.lines().filter(l -> l.matches(regex)).count();
    }

    /**
     * Looks up placed furniture by block column at y 64.
     */
    static Optional<FurniturePlaced> at(int x, int z) {
        return FurniturePlacedManager.getInstance().getByLocation(new Location(world, x, 64, z));
    }

    @Test
    void placeWithOverrideModes() {
        var placed = chair.place(new Location(world, 10, 64, 10), OverrideMode.KEEP_EXISTING, steve, null);
        assertEquals(1, events);
        assertSame(placed.get(), at(10, 10).get());
        cancel = true;
        // A cancelled event makes place return empty and leaves neither a placed furniture nor an
        // entity behind.
        assertFalse(chair.place(new Location(world, 11, 64, 10), OverrideMode.KEEP_EXISTING, steve, null).isPresent());
        cancel = false;
        assertEquals(2, events);
        assertFalse(at(11, 10).isPresent());
        // Entities sit at the block centre, half a block over each coordinate, so block 11 64 10
        // would show as 11.5 64.5 10.5.
        assertFalse(run("entities").contains(" 11.5 64.5 10.5"));

        // KEEP_EXISTING on an occupied block places nothing and keeps the chair. REMOVE_EXISTING
        // then replaces the chair with the table, and BREAK_EXISTING replaces the table with a new
        // chair.
        assertFalse(table.place(new Location(world, 10, 64, 10), OverrideMode.KEEP_EXISTING, null, null).isPresent());
        assertSame(placed.get(), at(10, 10).get());
        assertEquals("Table", table.place(new Location(world, 10, 64, 10), OverrideMode.REMOVE_EXISTING, null, null).get().getFurnitureId());
        assertEquals("Chair", chair.place(new Location(world, 10, 64, 10), OverrideMode.BREAK_EXISTING, null, null).get().getFurnitureId());
        String out = run("entities");
        assertEquals(1, lines(out, ".* ITEM_DISPLAY world 10.5 64.5 10.5 .*mf-id=Chair.*"), out);
        // Only the broken Table dropped its item; the removed Chair did not.
        assertEquals(1, lines(out, ".* ITEM world 10.5 64.5 10.5 .*"), out);
        assertEquals(1, lines(out, ".* ITEM world 10.5 64.5 10.5 .*mf-id=Table.*"), out);
        // The count is still 2 because the three places made without a player raised no event.
        assertEquals(2, events);
    }

    @Test
    void itemsAndCooldowns() {
        // Items built for or dropped by a furniture map back to it; a plain stone item maps to
        // none.
        assertSame(table, FurnitureManager.getInstance().getFurniture(table.buildItem(2, Optional.of(steve))).get());
        ItemStack dropped = chair.dropItem(new Location(world, 30, 64, 40), 1).getItemStack();
        assertSame(chair, FurnitureManager.getInstance().getFurniture(dropped).get());
        assertFalse(FurnitureManager.getInstance().getFurniture(new ItemStack(Material.STONE)).isPresent());

        // Yaw 0 faces +z and pitch 30 looks downward, which turns Steve at z 30.5 toward the chair
        // placed at z 32.
        run("mf place Chair 30 64 32 world", "tp Steve 30.5 64 30.5 0 30");
        // A cooldown that names the use activator stops only that one: the right click still runs
        // other.
        chair.addCooldown(steve, 60, false, "use");
        String out = run("rightclick Steve");
        assertTrue(out.contains("[Steve] other") && !out.contains("[Steve] used"), out);
        // Without activator ids the cooldown also stops other.
        chair.addCooldown(steve, 60, false);
        out = run("rightclick Steve", "tp Steve 50 64 50 0 -90");
        assertFalse(out.contains("[Steve] other"), out);
    }

    @Test
    void placedLookups() {
        FurniturePlacedManager m = FurniturePlacedManager.getInstance();
        InternalData owned = new InternalData().setOwnerUUID(steve.getUniqueId());
        // Two furniture owned by Steve stand at x 20 and x 23, with an unowned table at x 21 that
        // the owner counts must skip.
        FurniturePlaced a = chair.place(new Location(world, 20, 64, -20), OverrideMode.KEEP_EXISTING, null, owned).get();
        FurniturePlaced b = table.place(new Location(world, 23, 64, -20), OverrideMode.KEEP_EXISTING, null, owned).get();
        table.place(new Location(world, 21, 64, -20), OverrideMode.KEEP_EXISTING, null, null);
        assertSame(a, m.getByEntity(a.getEntity()).get());
        assertSame(b, m.getById(b.getId()).get());
        assertSame(b, m.getByBlock(world.getBlockAt(23, 64, -20)).get());
        // Block 22 is the empty gap between the two tables.
        assertFalse(m.getByBlock(world.getBlockAt(22, 64, -20)).isPresent());
        // From the chair's centre at 20.5 64.5 -19.5, the table at x 21 is 1 away and inside 1.5,
        // while the one at x 23 is 3 away and outside.
        assertEquals(2, m.getNear(new Location(world, 20.5, 64.5, -19.5), 1.5).size());
        assertEquals(2, m.getByOwner(steve.getUniqueId()).size());
        assertEquals(2, m.countByOwner(steve.getUniqueId()));
        // The id is matched regardless of case, so TABLE finds Steve's one table.
        assertEquals(1, m.countByOwnerAndId(steve.getUniqueId(), "TABLE"));
        b.remove();
        assertEquals(1, m.countByOwner(steve.getUniqueId()));
        // Removing b takes it out of both owner counts.
        assertEquals(0, m.countByOwnerAndId(steve.getUniqueId(), "table"));
    }

    @Test
    void packetHelpers() {
        // Only packets received from this point on are checked, so packets from earlier tests
        // don't matter.
        int from = StandInClient.received(steve).size();
        EntityPackets ep = new EntityPackets();
        int text = ep.spawnInvisibleTextDisplay(steve, new Location(world, 1, 2, 3));
        int shulker = ep.spawnScaledShulker(steve, new Location(world, 1, 2, 3));
        ep.mountPassenger(steve, shulker, text);
        ep.destroyEntities(steve, new int[] {text, shulker});
        LightPackets.sendChunkLight(steve, 2, -1);
        LightPackets.sendBlockLightAt(steve, new Location(world, 5, 70, -3), 9);
        PosePackets.setSleepingPose(steve, new Location(world, 0, 64, 0));
        List<Object> got = StandInClient.received(steve).subList(from, StandInClient.received(steve).size());
        // The helpers send their packets in call order: the text display spawn with its metadata,
        // the shulker spawn with attributes and metadata, then passengers, destroy, two light
        // updates and the pose.
        assertEquals(List.of("SpawnEntity", "EntityMetadata", "SpawnEntity", "UpdateAttributes", "EntityMetadata", "SetPassengers",
                "DestroyEntities", "UpdateLight", "UpdateLight", "EntityMetadata"),
                got.stream().map(p -> p.getClass().getSimpleName().replace("WrapperPlayServer", "")).toList());
        WrapperPlayServerSpawnEntity spawn = (WrapperPlayServerSpawnEntity) got.get(2);
        assertEquals(EntityTypes.SHULKER, spawn.getEntityType());
        // The shulker spawns 20 above the given y of 2.
        assertEquals(22, spawn.getPosition().getY());
        assertEquals((byte) 0x20, ((WrapperPlayServerEntityMetadata) got.get(1)).getEntityMetadata().get(0).getValue());
        assertEquals(0.01, ((WrapperPlayServerUpdateAttributes) got.get(3)).getProperties().get(0).getValue());
        assertArrayEquals(new int[] {shulker}, ((WrapperPlayServerSetPassengers) got.get(5)).getPassengers());
        assertArrayEquals(new int[] {text, shulker}, ((WrapperPlayServerDestroyEntities) got.get(6)).getEntityIds());
        LightData chunk = ((WrapperPlayServerUpdateLight) got.get(7)).getLightData();
        // The chunk update marks 18 sky-light sections and fills the last byte of the 18th
        // block-light array.
        assertEquals(18, chunk.getSkyLightMask().cardinality());
        assertEquals((byte) 0xFF, chunk.getBlockLightArray()[17][2047]);
        WrapperPlayServerUpdateLight block = (WrapperPlayServerUpdateLight) got.get(8);
        // The one-block update marks only section 9 and sends no sky light at all.
        assertEquals("{9}", block.getLightData().getBlockLightMask().toString());
        assertTrue(block.getLightData().getSkyLightMask().isEmpty());
        assertEquals(0, block.getLightData().getSkyLightArray().length);
        // 5 70 -3: section (70+64)/16 + 1 (the one below the world) = 9, nibble 6*256+13*16+5 = 1749: high half of
        // byte 874 of the only array, the one of the marked section.
        assertEquals(1, block.getLightData().getBlockLightArray().length);
        // 0x90 is light 9 in the high nibble; the low nibble, which belongs to the block at x 4,
        // stays 0.
        assertEquals((byte) 0x90, block.getLightData().getBlockLightArray()[0][874]);
        WrapperPlayServerEntityMetadata pose = (WrapperPlayServerEntityMetadata) got.get(9);
        assertEquals(steve.getEntityId(), pose.getEntityId());
        assertEquals(EntityPose.SLEEPING, pose.getEntityMetadata().get(0).getValue());

        // The other one-block helpers, at y 70 and -10 (local y 6 in both): 16-high sections, one 2048-byte array
        // per set mask bit, and no sky light cleared.
        from = StandInClient.received(steve).size();
        LightPackets.sendBlockLight(steve, 5, 70, -3, 9);
        LightPackets.sendSectionLight(steve, 5, 70, -3, 9);
        LightPackets.sendBlockLight(steve, 5, -10, -3, 9);
        got = StandInClient.received(steve).subList(from, StandInClient.received(steve).size());
        for (int i = 0; i < 3; i++) {
            LightData light = ((WrapperPlayServerUpdateLight) got.get(i)).getLightData();
            // At y 70 the section is (70+64)/16 + 1 = 9, and at y -10 it is (-10+64)/16 + 1 = 4.
            assertEquals(i < 2 ? "{9}" : "{4}", light.getBlockLightMask().toString());
            assertTrue(light.getEmptySkyLightMask().isEmpty());
            // Any sky light that is sent comes with one array per set mask bit.
            assertEquals(light.getSkyLightMask().cardinality(), light.getSkyLightArray().length);
            assertEquals(1, light.getBlockLightArray().length);
            assertEquals(2048, light.getBlockLightArray()[0].length);
            // This is the same byte and value as above, because x, z and local y 6 match in all
            // three updates.
            assertEquals((byte) 0x90, light.getBlockLightArray()[0][874]);
        }
    }

    @Test
    void displayFurniture() {
        DisplayFurniture df = new DisplayFurniture(table);
        Location loc = new Location(world, -10.5, 64, 5.5, 0, 0);
        assertTrue(df.place(loc));
        Entity display = Bukkit.getEntity(df.getDisplayUUIDs().get(0));
        assertEquals(0, display.getLocation().distance(loc));
        CustomBoundingBox box = df.getBoundingBoxes().get(0);
        assertEquals("top", box.getName());
        // Half a block deep, turned half a turn about the block's middle.
        assertEquals(5.5, box.getCorners().stream().mapToDouble(c -> c.z).min().getAsDouble(), 1e-5);
        assertEquals(6, box.getCorners().stream().mapToDouble(c -> c.z).max().getAsDouble(), 1e-5);
        // Sixteen pixels of height take the top of the box from 64 to 65.
        assertEquals(65, box.getCorners().stream().mapToDouble(c -> c.y).max().getAsDouble(), 1e-5);
        df.remove(loc);
        assertNull(Bukkit.getEntity(display.getUniqueId()));
        // No base: the spot comes from the block the placer looks at.
        run("setblock 50 63 50 stone", "tp Steve 50.5 64 50.5 0 90");
        // Pitch 90 looks straight down at the stone at y 63, so the UP face gives the centre of
        // the block above it.
        assertEquals(new Location(world, 50.5, 64, 50.5), df.getTheCorrectedPlacementLocation(null, steve, BlockFace.UP).toVector().toLocation(world));
        run("tp Steve 50 64 50 0 -90");

        // Chair's clickToBreak is 3, so only the third call on the same DisplayFurniture returns
        // true.
        df = new DisplayFurniture(chair);
        assertFalse(df.shouldBreak());
        assertFalse(df.shouldBreak());
        assertTrue(df.shouldBreak());
    }

    @Test
    void executableItemDemo() {
        // System.out is captured so the demo's printout can be compared, and the finally block
        // restores it.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // The first run happens before any item is registered, so it prints not found.
            ExecutableItemDemo.runDemo(new String[0]);
            // A minimal activator with id click and option PLAYER_PLACE, whose only feature is
            // DetailedBlocks; the demo's second run prints those two values.
            SActivator click = new SActivator(MyFurniture.plugin, null, "click") {
                public String getParentObjectId() { return "test"; }
                public SOption getOption() { return Option.PLAYER_PLACE; }
                public void run(Object object, EventInfo eventInfo) { }
                public List<String> getMenuDescription() { return List.of(); }
                public SActivator getBuilderInstance(FeatureParentInterface parent, String id) { return null; }
                public void reset() { }
                public List<FeatureInterface> getFeatures() { return List.of(new DetailedBlocks(this)); }
                public Object clone(FeatureParentInterface newParent) { return this; }
            };
            // Registers a stick as an executable item and puts the activator under click in its
            // activators map.
            ExecutableItemsAPI.registerNewExecutableItemObject(new ItemStack(Material.STICK), "test", "demo")
                    .getActivators().getActivators().put("click", click);
            ExecutableItemDemo.runDemo(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Carriage returns are stripped so the expected text holds on any line separator.
        assertEquals("Hello World\nExecutable Item not found\nHello World\nExecutable Item found\nActivator: click\nOption: PLAYER_PLACE\n",
                printed.toString().replace("\r", ""));
    }
}
