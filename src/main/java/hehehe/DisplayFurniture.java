/*
 * Furniture built by dispatching an animated_java summon function from the console at a computed
 * spot. getTheCorrectedPlacementLocation picks the spot and orientation, either from a ray trace
 * or by snapping to the block grid. place runs the summon, builds rotated bounding boxes and
 * records the UUIDs of ItemDisplay entities standing exactly at that spot. remove, shakeDisplays,
 * save and getItemDisplays all work from those recorded UUIDs. shouldBreak plays an animation on
 * each hit and counts recent clicks against the configured threshold.
 */
package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.BlockLocationUtil;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.features.types.ArrayFeature;
import com.solviren.score.utils.obfuscation.KeepMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class DisplayFurniture extends AbstractFurniture {

    /**
     * Holds the timestamps of clicks that did not break the furniture; shouldBreak drops entries
     * older than 2000 ms.
     */
    private List<Long> clickTimes = new ArrayList<>();
    private List<CustomBoundingBox> boundingBoxes = new ArrayList<>();

    /**
     * place appends to this list without clearing it, so a second call to place adds further
     * UUIDs.
     */
    private List<UUID> displayUUIDs = new ArrayList<>();

    public DisplayFurniture(Furniture config) {
        super(config);
    }

    /**
     * Only the four horizontal faces return true; UP, DOWN and the diagonal faces return false.
     */
    public boolean isCardinalFace(BlockFace blockFace) {
        return blockFace == BlockFace.NORTH || blockFace == BlockFace.SOUTH || blockFace == BlockFace.EAST
                || blockFace == BlockFace.WEST;
    }

    @Override @KeepMethod
    public @Nullable Location getTheCorrectedPlacementLocation(@Nullable Location base,
            @Nullable Entity placer, @Nullable BlockFace blockface) {
        // if aligned is false and player is not sneaking, we adjust the placement
        boolean needToBeAligned = this.getFurniture().getDisplayFeatures().getAligned().getValue();
        // Set when the location comes from a ray trace, so the block-grid snap further down is
        // skipped.
        boolean useSpecialFeature = false;
        // Free placement applies only to a non-sneaking Player when alignment is off; every other
        // case falls through with the given base.
        if (!needToBeAligned && placer != null && placer instanceof Player && !((Player) placer).isSneaking()) {
            // Ray trace here
            Player player = ((Player) placer);
            Vector hitPos = new Vector();

            // hitPos is read afterwards as the hit point, so the call is expected to fill it when
            // a result is present.
            Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromEyes(player, 10, hitPos);
            if (targetResultOptional.isPresent()) {

                // The hit point on existing furniture is raised by half a block before it is used.
                base = new Location(player.getWorld(), hitPos.getX(), hitPos.getY(), hitPos.getZ()).add(0, 0.5, 0);
                SolvirenDev.testMsg("Hit pos at: " + base, true);

                useSpecialFeature = true;
            } else {
                // If no placed furniture is hit, the method falls back to a plain block ray trace
                // with a range of 5.
                RayTraceResult rayTraceResult = player.rayTraceBlocks(5);
                if (rayTraceResult != null) {

                    base = rayTraceResult.getHitPosition().toLocation(player.getWorld());
                    SolvirenDev.testMsg("Blockface: " + blockface, true);
                    // On the top face, the location stays at the exact hit point.
                    if (blockface == BlockFace.UP) {
                        base = base.add(0, 0, 0);
                    } else {
                        Map<String, BoundingBoxZone> zones = this.getFurniture().getDisplayFeatures().getBoundingBoxZoneGroup().getZones();
                        // Finds the smallest zone start and the largest zone end along z, in
                        // sixteenths of a block, across every bounding-box zone.
                        double zMin = Double.MAX_VALUE;
                        double zMax = -Double.MAX_VALUE;

                        for (String key : zones.keySet()) {
                            BoundingBoxZone zone = zones.get(key);
                            double check = zone.getFrom().getArrayValueAtIndex(2);
                            if (check < zMin) {
                                zMin = check;
                            }
                            check = zone.getTo().getArrayValueAtIndex(2);
                            if (check > zMax) {
                                zMax = check;
                            }
                        }

                        SolvirenDev.testMsg("Z min: " + zMin + " Z max: " + zMax, true);

                        // Example: zones spanning z from 2 to 14 give a size of 12. For NORTH the
                        // shift is -12/16 + (-2+8)/16 = -0.375 blocks along z.
                        double size = zMax - zMin;
                        SolvirenDev.testMsg("Size: " + size, true);

                        // With a null face, the location stays at the hit point without any shift.
                        if (blockface != null) {
                            switch (blockface) {
                                case NORTH:
                                    base = base.add(0, 0, -size / 16 + (-zMin + 8) / 16);
                                    break;
                                case SOUTH:
                                    base = base.add(0, 0, +size / 16 - (-zMin + 8) / 16);
                                    break;
                                case EAST:
                                    base = base.add(size / 16 - (-zMin + 8) / 16, 0, 0);
                                    break;
                                case WEST:
                                    base = base.add(-size / 16 + (-zMin + 8) / 16, 0, 0);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                    useSpecialFeature = true;

                }
            }
        }
        // This is reached when the caller passed null and no ray trace replaced it.
        if (base == null) {
            return null;
        }
        if (!useSpecialFeature) {
            base = BlockLocationUtil.alignToBlock(base, false, true);
        }
        float yaw = 0;
        if (placer != null) {
            // The placer's facing is copied first, so the rotations below build on it.
            base.setYaw(placer.getLocation().getYaw());

        }
        // When SCore.is1v20v1Plus() is true, the pitch is reset to -90 and the yaw is turned half
        // a turn before the custom pitch is added.
        if (SCore.is1v20v1Plus()) {
            base.setPitch(-90);
            base.setYaw(base.getYaw() + 180);
        }

        // An unset custom pitch adds 0.
        base.setPitch(
                base.getPitch() + this.getFurniture().getDisplayFeatures().getCustomPitch().getValue().orElse(0));
        // Snaps the yaw to the nearest multiple of 90 unless this is free placement on a top face;
        // a null face also snaps. Example: 134 becomes 90, and 136 becomes 180.
        if (needToBeAligned || blockface != BlockFace.UP) {
            base.setYaw(Math.round(base.getYaw() / 90.0f) * 90);
        }
        // The custom Y offset is applied last, after any grid snap, so it is never rounded away.
        base.setY(base.getY() + this.getFurniture().getDisplayFeatures().getCustomY().getValue().orElse(0D));
        return base;
    }

    @Override @KeepMethod
    public boolean canPlace(@NotNull Location location) {
        return true;
    }

    @Override @KeepMethod
    public boolean place(@NotNull Location location) {
        // If the world has no entities, this bare function runs in the console's default context.
        String summonCommand = "function animated_java:blueprint/summon/default";
        World world = location.getWorld();
        if (world != null) {
            List<Entity> entities = world.getEntities();
            if (entities.size() > 0) {
                Entity entity = entities.get(0);
                SolvirenDev.testMsg("entity: " + entity.getLocation(), true);
                // The first entity in the world is used only as an anchor for "execute at";
                // "positioned" and "rotated" then replace its position and rotation with the
                // target location's.
                summonCommand = "execute at " + entity.getUniqueId() + " run execute positioned "
                        + location.getX() + " " + location.getY() + " " + location.getZ()
                        + " run execute rotated " + location.getYaw() + " " + location.getPitch()
                        + " run " + summonCommand;

            } else {
                SolvirenDev.testMsg("No entity in the world", true);
            }
        }
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        Bukkit.dispatchCommand(console, summonCommand);
        // Boxes are rebuilt from the placement location even if the summon produced nothing.
        loadBoundingBoxes(this.getFurniture().getDisplayFeatures(), location);

        List<Entity> entities = location.getWorld().getEntities();
        for (Entity entity : entities) {
            // Only ItemDisplays at exactly the same point are tracked, so a display offset by any
            // amount is left out.
            if (entity instanceof ItemDisplay && entity.getLocation().distance(location) == 0) {
                displayUUIDs.add(entity.getUniqueId());
            }
        }
        // The method reports success whatever the command or entity search produced.
        return true;
    }

    @Override @KeepMethod
    public void afterPlacingModification(@NotNull Location location) {
    }

    @Override @KeepMethod
    public void remove(Location location) {
        // UUIDs whose entity is already gone are skipped, and the list is kept after removal.
        if (!displayUUIDs.isEmpty()) {
            for (UUID uuid : displayUUIDs) {
                Entity entity = Bukkit.getEntity(uuid);
                if (entity != null)
                    entity.remove();
            }
        }
    }

    // Animated Java shake function
    public void shakeDisplays() {
        if (!displayUUIDs.isEmpty()) {
            // {UUID} is replaced by each tracked entity's UUID, so the crate_idle animation runs
            // as that display.
            String command = "execute as {UUID} run function animated_java:blueprint/animations/crate_idle/play";
            for (UUID displayUUID : displayUUIDs) {
                Entity entity = Bukkit.getEntity(displayUUID);
                if (entity != null) {
                    String rCommand = command.replace("{UUID}", entity.getUniqueId().toString());
                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    Bukkit.dispatchCommand(console, rCommand);
                }
            }
        } else
            SolvirenDev.testMsg("CANT SHAKE : Display UUID is null", true);
    }

    // Rotates the display by duration and delay
    public void applyRotation(Display entity, Vector axis, float angle, int duration, int delay) {
        // Duration and delay are set before the new transformation, so the client interpolates
        // toward the new rotation.
        entity.setInterpolationDuration(duration);
        entity.setInterpolationDelay(delay);
        Transformation transformation = entity.getTransformation();
        // Replaces the whole left rotation with an axis-angle rotation; the angle is in radians,
        // as AxisAngle4f expects.
        transformation.getLeftRotation().set(new AxisAngle4f(angle, (float) axis.getX(), (float) axis.getY(),
                (float) axis.getZ()));
        entity.setTransformation(transformation);
    }

    @Override
    public boolean load(Entity entity) {
        // Nothing is restored from the entity, and the method always reports false.
        return false;
    }

    public void loadBoundingBoxes(DisplayFeatures displayFeatures, Location location) {
        // Cleared first so that placing again does not stack old boxes.
        boundingBoxes.clear();

        displayFeatures.getBoundingBoxZoneGroup().getZones().forEach((key, value) -> {
            // The box yaw mirrors the location's yaw and turns it half a turn. Example: yaw 0
            // gives 180, and yaw 90 gives 90.
            double yaw = -location.getYaw() + 180;

            // FROM AND TO LOCATIONS
            ArrayFeature<Double> from = value.getFrom();
            ArrayFeature<Double> to = value.getTo();
            // Zone coordinates are stored in sixteenths of a block; for example, 8 becomes 0.5.
            Vector3f fromLoc = new Vector3f(
                    (float) (from.getArrayValueAtIndex(0) / 16),
                    (float) (from.getArrayValueAtIndex(1) / 16),
                    (float) (from.getArrayValueAtIndex(2) / 16));
            Vector3f toLoc = new Vector3f(
                    (float) (to.getArrayValueAtIndex(0) / 16),
                    (float) (to.getArrayValueAtIndex(1) / 16),
                    (float) (to.getArrayValueAtIndex(2) / 16));
            // FROM AND TO LOCATIONS
            CustomBoundingBox notCartesianParralelBoundingBox = new CustomBoundingBox(fromLoc, toLoc, value.getId());

            // The corrections are the fractional parts, so the final translate adds block +
            // fraction, which equals the exact location coordinates.
            double correctionX = location.getX() - location.getBlockX();
            double correctionZ = location.getZ() - location.getBlockZ();
            double correctionY = location.getY() - location.getBlockY();
            // Shifting by half a block makes the rotation turn around the centre of the block in x
            // and z rather than its corner.
            notCartesianParralelBoundingBox.translate(-0.5f, 0f, -0.5f);
            notCartesianParralelBoundingBox.rotateY((float) Math.toRadians(yaw));
            notCartesianParralelBoundingBox.translate(
                    location.getBlockX() + correctionX,
                    location.getBlockY() + correctionY,
                    location.getBlockZ() + correctionZ);

            // Each box's corners are shown in the furniture's world.
            notCartesianParralelBoundingBox.showCorners(location.getWorld());

            boundingBoxes.add(notCartesianParralelBoundingBox);
        });

    }

    @Override @KeepMethod
    public void save(ConfigurationSection config) {
        List<String> displayUUIDList = new ArrayList<>();
        for (UUID displayUUID : displayUUIDs)
            displayUUIDList.add(displayUUID.toString());

        // Only the display UUIDs are written, as strings under "blockEntityUUID"; boxes and click
        // times are not saved.
        config.set("blockEntityUUID", displayUUIDList);
    }

    @Override @KeepMethod
    public String getDisplayName() {
        // The display name is always empty.
        return "";
    }

    @Override
    public boolean shouldBreak() {
        // Shake the furniture
        shakeDisplays();

        // Values below 1 are treated as 1, so the furniture breaks on the first click.
        int clickToBreak = this.getFurniture().getDisplayFeatures().getClickToBreak().getValue().get();

        if (clickToBreak < 1)
            clickToBreak = 1;
        if (clickToBreak == 1)
            return true;

        // Example with a threshold of 3: earlier clicks at now-500 and now-2500 leave one recent
        // click, so 1+1 < 3 records the current time and returns false. A second click within 2000
        // ms gives 2+1 >= 3 and breaks.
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
        // Stale entries are gathered first and removed afterwards, so the list is not changed
        // while the loop walks it.
        clickTimes.removeAll(toRemove);
        if (click + 1 >= clickToBreak) {
            return true;
        } else {
            // Only clicks that do not break are recorded; a breaking click leaves the history as
            // it is.
            clickTimes.add(time);
            return false;
        }
    }

    /**
     * Returns null rather than an empty list when nothing is tracked. The cast holds because place
     * records only ItemDisplay UUIDs, and entities that are gone are skipped.
     */
    public List<ItemDisplay> getItemDisplays() {
        if (!displayUUIDs.isEmpty()) {
            List<ItemDisplay> displays = new ArrayList<>();
            for (UUID displayUUID : displayUUIDs) {
                Entity entity = Bukkit.getEntity(displayUUID);
                if (entity != null)
                    displays.add((ItemDisplay) entity);
            }
            return displays;
        } else
            return null;
    }

    public List<Long> getClickTimestamps() {
        // Returns the live list itself, so changes made by a caller alter the click counting.
        return this.clickTimes;
    }

    @Override
    public List<CustomBoundingBox> getBoundingBoxes() {
        // Returns the same list that loadBoundingBoxes clears and refills.
        return this.boundingBoxes;
    }

    public List<UUID> getDisplayUUIDs() {
        // Returns the live list, which remove, save and the animation commands all read.
        return displayUUIDs;
    }

}
