/*
 * Implements a furniture shown as an ITEM_DISPLAY entity. It computes where and at what angle a
 * piece goes when placed, spawns and styles the entity, and keeps world-space bounding boxes built
 * from the configured zones. place and load both bind entityUuid and rebuild boundingBoxes;
 * remove, save, getDisplay and the spin animation then use entityUuid to find the entity again.
 * shouldBreak records recent clicks in clickTimes, so a piece can require several hits within two
 * seconds. spawnBorderEntities sends per-player packet markers at the box border points.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.BlockLocationUtil;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.features.types.ArrayFeature;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

/**
 * Furniture type: ITEM DISPLAY
 */
public class ItemDisplayFurniture extends AbstractFurniture {
    /**
     * Millisecond timestamps of recent clicks that did not break the piece. shouldBreak drops
     * entries older than 2000 ms on each call.
     */
    private List<Long> clickTimes = new ArrayList<>();
    /**
     * World-space boxes, one per configured zone. loadBoundingBoxes rebuilds them from scratch,
     * and spawnBorderEntities reads them.
     */
    private List<CustomBoundingBox> boundingBoxes = new ArrayList<>();
    /**
     * UUID of the bound item display, null until place or load runs. While it is null, remove and
     * playSpinAnimation do nothing, getDisplay returns null and save writes no.
     */
    private UUID entityUuid;

    public ItemDisplayFurniture(Furniture config) {
        super(config);
    }

    /*/ ITEM DISPLAY HEPLER /*/

    public boolean isCardinal(BlockFace blockFace) {
        // Only the four horizontal faces count; UP, DOWN and every other face give false.
        return (blockFace == BlockFace.NORTH || blockFace == BlockFace.SOUTH || blockFace == BlockFace.EAST || blockFace == BlockFace.WEST);
    }

    /**
     * Get the corrected location to place the entity
     * this is effected by the alignment setting and existing furniture in front of the placer
     *
     * @param base      the location compute by a corrected location or a solid face
     * @param placer    the player who place the entity
     * @param blockface the face the furniture is placed on
     * @return the corrected location
     */
    @Override
    @KeepMethod
    @Nullable
    public Location getTheCorrectedPlacementLocation(@Nullable Location base, @Nullable Entity placer, @Nullable BlockFace blockface) {

        // A non-player placer makes the cast throw; the empty catch swallows it and placerSneak
        // stays false.
        boolean placerSneak = false;
        try {
            placerSneak = placer != null && ((Player) placer).isSneaking();
        } catch (Exception e) { //if this fails, the placer is not a player so there is nothing to log
        }
        // Sneaking forces grid alignment even when the furniture is not configured as aligned.
        boolean needToBeAligned = getFurniture().getDisplayFeatures().getAligned().getValue() || placerSneak;

        boolean useSpecialFeature = false;
        // Only a player placer is ray traced; a null or non-player placer is snapped to the grid.
        if (!needToBeAligned && placer instanceof Player) {
            Player player = ((Player) placer);
            // Passed to rayTraceFromEyes, which fills in the hit point. The vector is read only
            // when a furniture target is found, within a range of 10.
            Vector hitPos = new Vector();
            Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromEyes(player, 10, hitPos);
            if (targetResultOptional.isPresent()) {
                // The player is aiming at existing furniture: the piece goes half a block above
                // the hit point and skips grid snapping.
                base = new Location(player.getWorld(), hitPos.getX(), hitPos.getY(), hitPos.getZ()).add(0, 0.5, 0);
                SolvirenDev.testMsg("Hit pos at: " + base, true);
                useSpecialFeature = true;
            } else {
                // No furniture was hit, so a block ray trace with range 5 is tried. If that misses
                // too, base stays as passed in and is snapped to the grid below.
                RayTraceResult rayTraceResult = player.rayTraceBlocks(5);
                if (rayTraceResult != null) {
                    base = rayTraceResult.getHitPosition().toLocation(placer.getWorld());
                    SolvirenDev.testMsg("Blockface: " + blockface, true);
                    // On a top face the hit point is lifted half a block, with no horizontal
                    // shift.
                    if(blockface == BlockFace.UP) {
                        base = base.add(0, 0.5, 0);
                    } else {

                        // For side faces, the depth of the model is taken across all zones. It
                        // runs from the smallest from z to the largest to z, in sixteenths of a
                        // block.
                        Map<String, BoundingBoxZone> zones = getFurniture().getDisplayFeatures().getBoundingBoxZoneGroup().getZones();
                        double zMin = Double.MAX_VALUE;
                        double zMax = -Double.MAX_VALUE;
                        for(String key : zones.keySet()) {
                            BoundingBoxZone zone = zones.get(key);
                            double check = zone.getFrom().getArrayValueAtIndex(2);
                            if(check < zMin) {
                                zMin = check;
                            }
                            check = zone.getTo().getArrayValueAtIndex(2);
                            if(check > zMax) {
                                zMax = check;
                            }
                        }
                        SolvirenDev.testMsg("Z min: " + zMin + " Z max: " + zMax, true);
                        double size = zMax - zMin;
                        SolvirenDev.testMsg("Size: " + size, true);

                        if(blockface != null) {
                            switch (blockface) {
                                case NORTH:
                                    // The NORTH offset simplifies to (8 - zMax)/16 on z, so only
                                    // zMax matters. Example: zones spanning z 0 to 16 give size 16
                                    // and -16/16 + 8/16 = -0.5, and SOUTH gives +0.5. EAST and
                                    // WEST apply the same amounts on x, and DOWN gets no shift.
                                    base = base.add(0, 0, -size/16 + (-zMin+8)/16);
                                    break;
                                case SOUTH:
                                    base = base.add(0, 0, size/16 - (-zMin+8)/16);
                                    break;
                                case EAST:
                                    base = base.add(size/16 - (-zMin+8)/16, 0, 0);
                                    break;
                                case WEST:
                                    base = base.add(-size/16 + (-zMin+8)/16, 0, 0);
                                    break;
                            }
                        }
                    }
                    // Any block hit, whatever the face, keeps the raw hit position instead of the
                    // grid snap.
                    useSpecialFeature = true;

                }
            }
        }
        // base can only be null here if it came in null and neither ray trace replaced it.
        if (base == null) return null;

        if (!useSpecialFeature) {
            // Only a base that neither ray trace produced is snapped, through
            // BlockLocationUtil.alignToBlock.
            base = BlockLocationUtil.alignToBlock(base, false, true);
        }

        //----- Yaw corrections -----
        float yaw = 0;
        // The placer's facing becomes the piece's yaw; with no placer, base keeps its own yaw.
        if (placer != null) base.setYaw(placer.getLocation().getYaw());
        // When SCore.is1v20v1Plus() holds, pitch is forced to -90 and yaw is turned half around,
        // before the configured pitch is added.
        if (SCore.is1v20v1Plus()) {
            base.setPitch(-90);
            base.setYaw(base.getYaw() + 180);
        }
        base.setPitch(base.getPitch() + getFurniture().getDisplayFeatures().getCustomPitch().getValue().orElse(0) + 0f);
        if (needToBeAligned || blockface != BlockFace.UP) { // if we aligning or we're not placing it on the floor we want it aligned
            // Rounds yaw to the nearest multiple of 90. Example: a placer yaw of 130 becomes 310
            // after the half turn; 310/90 is about 3.44, which rounds to 3 and gives 270. Free
            // rotation remains only for unaligned placement on a top face.
            base.setYaw(Math.round(base.getYaw() / 90) * 90);
        }
        // The configured Y offset, default 0, is applied last, after any grid snapping.
        base.setY(base.getY() + getFurniture().getDisplayFeatures().getCustomY().getValue().orElse(0.0));
        return base;
    }

    /**
     * Check if the furniture can be placed at the location
     *
     * @param location the location to check
     * @return true if the furniture can be placed
     */
    @Override
    @KeepMethod
    public boolean canPlace(@NotNull Location location) {
        return true;
    }

    /**
     * Place the furniture at the location
     *
     * @param location       the location to place the furniture
     * @return true/false if the furniture was successfully placed
     */
    @Override
    @KeepMethod
    public boolean place(@NotNull Location location) {
        DisplayFeatures displayFeatures = getFurniture().getDisplayFeatures();
        // The entity is spawned first; the steps below then style it and teleport it.
        ItemDisplay display = (ItemDisplay) location.getWorld().spawnEntity(location, EntityType.ITEM_DISPLAY);
        // When SCore.is1v21v4Plus() holds, the item is always the base material and the model
        // comes from an item model key. Otherwise the configured material, or the base one,
        // carries custom model data.
        ItemStack visualItem = new ItemStack(MyFurniture.BASE_MATERIAL);
        if (!SCore.is1v21v4Plus()) {
            visualItem = new ItemStack(displayFeatures.getMaterial().getValue().orElse(MyFurniture.BASE_MATERIAL));
        }
        ItemMeta meta = visualItem.getItemMeta();
        if (SCore.is1v21v4Plus()) {
            Optional<String> intOpt = displayFeatures.getItemModel().getValue();
            intOpt.ifPresent(s -> meta.setItemModel(NamespacedKey.fromString(s)));
        } else {
            Optional<Integer> intOpt = displayFeatures.getCustomModelData().getValue();
            intOpt.ifPresent(meta::setCustomModelData);
        }
        visualItem.setItemMeta(meta);
        display.setItemStack(visualItem);
        display.setItemDisplayTransform(GeneralConfig.getInstance().getItemDisplayTransform());
        // The boxes are built from the placement location, not from the spawned entity's position.
        loadBoundingBoxes(displayFeatures, location);

        //-- Glow --
        if (displayFeatures.getGlow().getValue()) {
            display.setGlowing(true);
            // A glow color is only applied when glow is on.
            if (displayFeatures.getGlowColor().getValue().isPresent())
                display.setGlowColorOverride(Color.fromRGB(displayFeatures.getGlowColor().getValue().get()));
        }
        //-- Scale --
        Transformation transformation = display.getTransformation();
        // Scales the current scale vector uniformly; with no configured scale, the factor 1.0
        // leaves it as it is.
        transformation.getScale().mul(displayFeatures.getScale().getValue().orElse(1.0).floatValue());
        display.setTransformation(transformation);
        //-- Brightness --
        if (displayFeatures.getSkyLight().getValue().isPresent() || displayFeatures.getBlockLight().getValue().isPresent()) {
            // Brightness is set only when at least one light level is configured. The other level
            // defaults to 7, and only the upper bound of 15 is enforced. Example: block light 20
            // with no sky light gives Brightness(15, 7).
            int blockLight = displayFeatures.getBlockLight().getValue().orElse(7);
            if (blockLight > 15) blockLight = 15;
            int skyLight = displayFeatures.getSkyLight().getValue().orElse(7);
            if (skyLight > 15) skyLight = 15;
            Display.Brightness brightness = new Display.Brightness(blockLight, skyLight);
            display.setBrightness(brightness);
        }
        //-- View range --
        display.setViewRange(displayFeatures.getViewRange().getValue().orElse(20.0).floatValue());

        //-- Teleport --
        if (SCore.isFolia())
            display.teleportAsync(location);
        else {
            display.teleport(location);
        }

        // Save data
        entityUuid = display.getUniqueId();
        // Runs after entityUuid is stored, so the display can be found again by UUID as well as
        // through the main entity.
        setMainEntity(display);

        // Always reports success, because no step above returns early.
        return true;
    }

    /**
     * For every box border point not within 0.35 of one already used, sends packets that mount an
     * invisible text display on a scaled shulker for this player only. The returned ids come in
     * pairs, text then shulker. Example: two boxes sharing a border point produce a single marker
     * there.
     */
    public List<Integer> spawnBorderEntities(Player player) {
        List<Integer> ids = new ArrayList<>();
        Location location = player.getLocation();

        // Check if point are close to each other already summoned border points
        List<Location> borderPoints = new ArrayList<>();

        // Counts the markers only for the debug message below.
        AtomicInteger i = new AtomicInteger();
        for (CustomBoundingBox boundingBox : boundingBoxes) {
            List<Vector3f> allBorderPoints = boundingBox.getBorderPoints();
            for (Vector3f point : allBorderPoints) {
                Location pointLoc = new Location(location.getWorld(), point.x(), point.y(), point.z());
                boolean canSummon = true;
                for (Location borderPoint : borderPoints) {
                    // Each point is checked against every kept point, so the cost grows with the
                    // square of the point count.
                    if (borderPoint.distance(pointLoc) < 0.35) {
                        canSummon = false;
                        break;
                    }
                }
                if (!canSummon) continue;
                EntityPackets entityPackets = new EntityPackets();
                int text = entityPackets.spawnInvisibleTextDisplay(player, pointLoc);
                ids.add(text);
                int shulker = entityPackets.spawnScaledShulker(player, pointLoc);
                ids.add(shulker);
                // The text display is mounted as the shulker's passenger.
                entityPackets.mountPassenger(player, shulker, text);
                borderPoints.add(new Location(location.getWorld(), point.x(), point.y(), point.z()));
                i.getAndIncrement();
            }
        }
        SolvirenDev.testMsg("Amount of border points: " + i.get(), true);
        return ids;
    }

    /**
     * After placing the furniture, do some modifications
     *
     * @param location the location where the furniture was placed
     */
    @Override
    @KeepMethod
    public void afterPlacingModification(@NotNull Location location) {

    }

    /**
     * Remove an entity from the world
     *
     * @param location the location where the furniture was placed
     */
    @Override
    @KeepMethod
    public void remove(Location location) {
        // With no bound entity, the tagged bounding entities are not looked up either.
        if (entityUuid != null) {
            Entity entity = Bukkit.getEntity(entityUuid);
            if (entity != null) {
                entity.remove();
            }
            // Remove all MF-BOUNDING entities of the world whose persistent data value is entityUuid
            for (Entity ent : location.getWorld().getEntities()) {
                PersistentDataContainer persistentDataContainer = ent.getPersistentDataContainer();
                Optional<String> stringOpt = NameSpaceKeyWriterReader.readString(SCore.plugin, persistentDataContainer, "MF-BOUNDING");
                if (stringOpt.isPresent()) {
                    if (stringOpt.get().equals(entityUuid.toString())) {
                        // Passengers are removed before the tagged entity itself.
                        ent.getPassengers().forEach(Entity::remove);
                        ent.remove();
                    }
                }
            }
        }
    }

    /**
     * Wobbles the display around the z axis. It turns to +0.136332 radians over 2, then at delay 2
     * to -0.136332 over 3, at 5 back to +0.136332 over 3, and at 8 to 0 over 2. Each delay equals
     * the sum of the earlier durations, so each swing starts as the previous one ends.
     */
    public void playSpinAnimation() {
        if (entityUuid != null) {
            Entity entity = Bukkit.getEntity(entityUuid);
            if (entity != null) {
                Display display = (Display) entity;
                applyRotation(display, new Vector(0, 0, 1), 0.136332f, 2, -1);

                BukkitRunnable runnable = new BukkitRunnable() {
                    @Override
                    public void run() {
                        applyRotation(display, new Vector(0, 0, 1), -0.136332f, 3, -1);
                    }
                };
                SCore.schedulerHook.runEntityTask(runnable, null, display, 2);

                BukkitRunnable runnable2 = new BukkitRunnable() {
                    @Override
                    public void run() {
                        applyRotation(display, new Vector(0, 0, 1), 0.136332f, 3, -1);
                    }
                };
                SCore.schedulerHook.runEntityTask(runnable2, null, display, 5);

                BukkitRunnable runnable3 = new BukkitRunnable() {
                    @Override
                    public void run() {
                        applyRotation(display, new Vector(0, 0, 1), 0f, 2, -1);
                    }
                };
                SCore.schedulerHook.runEntityTask(runnable3, null, display, 8);
            }
        }
    }

    /**
     * Duration and delay are set before the new transformation, so the change is interpolated. The
     * left rotation is replaced by the axis-angle rather than added to the current one, and the
     * angle is in radians as JOML AxisAngle4f expects.
     */
    public void applyRotation(Display entity, Vector axis, float angle, int duration, int delay) {
        entity.setInterpolationDuration(duration);
        entity.setInterpolationDelay(delay);
        Transformation transformation = entity.getTransformation();
        transformation.getLeftRotation().set(new AxisAngle4f(angle, (float) axis.getX(), (float) axis.getY(), (float) axis.getZ()));
        entity.setTransformation(transformation);
    }

    /**
     * Load the furniture from an entity.
     * For example, loading hitboxes.
     *
     * @param entity the entity to load the furniture from
     * @return false if the furniture cannot be loaded
     */
    @Override
    @KeepMethod
    public boolean load(Entity entity) {
        // Rebinds this instance to an existing entity and rebuilds its boxes from that entity's
        // location; it always returns true.
        this.entityUuid = entity.getUniqueId();
        DisplayFeatures displayFeatures = getFurniture().getDisplayFeatures();
        loadBoundingBoxes(displayFeatures, entity.getLocation());
        return true;
    }


    /**
     * Clearing first keeps repeated calls from piling up boxes. Each zone, given in sixteenths of
     * a block, is scaled to blocks and shifted by -0.5 on every axis. It is turned about Y by 180
     * minus the location's yaw, then moved to the location. Example: a zone from 0,0,0 to 16,16,16
     * becomes 0 to 1, then -0.5 to 0.5, a unit box centred on the location.
     */
    public void loadBoundingBoxes(DisplayFeatures displayFeatures, Location location) {
        boundingBoxes.clear();
        displayFeatures.getBoundingBoxZoneGroup().getZones().forEach((key, value) -> {
            double yaw = -location.getYaw() + 180.0f;
            ArrayFeature<Double> from = value.getFrom();
            ArrayFeature<Double> to = value.getTo();
            Vector3f fromLoc = new Vector3f((float) (from.getArrayValueAtIndex(0) / 16.0), (float) (from.getArrayValueAtIndex(1) / 16.0), (float) (from.getArrayValueAtIndex(2) / 16.0));
            Vector3f toLoc = new Vector3f((float) (to.getArrayValueAtIndex(0) / 16.0), (float) (to.getArrayValueAtIndex(1) / 16.0), (float) (to.getArrayValueAtIndex(2) / 16.0));
            CustomBoundingBox boundingBox = new CustomBoundingBox(fromLoc, toLoc, value.getId());
            // Block coordinate plus this fractional part gives back the exact coordinate, so the
            // final translation lands on the precise location.
            double correctionX = location.getX() - (location).getBlockX();
            double correctionZ = location.getZ() - (location).getBlockZ();
            double correctionY = location.getY() - (location).getBlockY();
            boundingBox.translate(-0.5f, -0.5f, -0.5f);
            boundingBox.rotateY((float) Math.toRadians(yaw));
            boundingBox.translate((location).getBlockX() + correctionX, (location).getBlockY() + correctionY, (location).getBlockZ() + correctionZ);
            boundingBoxes.add(boundingBox);
        });
    }

    /**
     * Save the furniture to a section
     *
     * @param config the section to save the furniture to
     */
    @Override
    @KeepMethod
    public void save(ConfigurationSection config) {
        // The same key is written either way, so a reader always finds blockEntityUUID.
        if (entityUuid == null) {
            config.set("blockEntityUUID", "no");
        } else {
            config.set("blockEntityUUID", entityUuid.toString());
        }
    }

    /**
     * Get the display name of the furniture
     *
     * @return the display name of the entity, empty for this type
     */
    @Override
    @KeepMethod
    public String getDisplayName() {
        return "";
    }


    @Override
    public boolean shouldBreak() {
        // The wobble plays on every click, including the one that breaks the piece.
        playSpinAnimation();

        int clickToBreak = getFurniture().getDisplayFeatures().getClickToBreak().getValue().get();
        // Values below 1 count as 1, so the piece breaks on the first click and clickTimes is left
        // untouched.
        if (clickToBreak < 1) {
            clickToBreak = 1;
        }
        if (clickToBreak == 1) {
            return true;
        }
        // Counts the clicks from the last 2000 ms, drops older ones, and breaks when this click
        // completes the count. Example: with 3 needed, clicks at 0, 500 and 900 ms see 0, 1 and 2
        // recent clicks, so the third one breaks. A click at 2500 after a single click at 0 sees
        // none and starts over.
        long time = System.currentTimeMillis();
        int click = 0;
        List<Long> toRemove = new ArrayList<>();
        for (int i = clickTimes.size() - 1; i >= 0; i--) {
            if (time - clickTimes.get(i) < 2000) {
                click++;
            } else {
                toRemove.add(clickTimes.get(i));
            }
        }
        clickTimes.removeAll(toRemove);
        if (click + 1 >= clickToBreak) {
            return true;
        }
        // Only clicks that do not break the piece are recorded.
        clickTimes.add(time);
        return false;
    }

    /**
     * Returns null when no entity is bound or the UUID no longer resolves to an entity.
     */
    public ItemDisplay getDisplay() {
        if (entityUuid != null) {
            Entity entity = Bukkit.getEntity(entityUuid);
            if (entity != null) {
                return (ItemDisplay) entity;
            }
        }
        return null;
    }

    /**
     * Returns the field itself, so callers share the list that shouldBreak reads and prunes.
     */
    public List<Long> getClickTimes() {
        return clickTimes;
    }

    /**
     * Returns the live list, which each loadBoundingBoxes call clears and refills.
     */
    @Override
    public List<CustomBoundingBox> getBoundingBoxes() {
        return boundingBoxes;
    }

    public UUID getEntityUuid() {
        return entityUuid;
    }

}
