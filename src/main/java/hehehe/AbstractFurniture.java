/*
 * Abstract base for one piece of placed furniture. It keeps the Furniture configuration passed to
 * the constructor and a main entity that callers may set or read. Subclasses supply the rest of
 * the life cycle: correcting the placement location, checking and performing placement, changes
 * after placement, removal, loading from an entity, saving to a configuration section, a display
 * name, break decisions and bounding boxes for hit tests.
 */
package hehehe;

import com.solviren.myfurniture.furniture.Furniture;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFurniture {
    private Furniture furniture;

    public AbstractFurniture(Furniture config) {
        this.furniture = config;
    }

    /**
     * Starts as null and changes only through setMainEntity; this class never assigns it by
     * itself.
     */
    private Entity mainEntity;

    public abstract Location getTheCorrectedPlacementLocation(Location base, @Nullable Entity player,
            @Nullable BlockFace blockface);

    public abstract boolean canPlace(@NotNull Location location);

    public abstract boolean place(@NotNull Location location);

    public abstract void afterPlacingModification(@NotNull Location location);

    public abstract void remove(Location location);

    public abstract boolean load(Entity entity);

    public abstract void save(ConfigurationSection config);

    public abstract String getDisplayName();

    /*
     * If returns true: break the furniture; handle click count etc. inside this
     * method
     */
    public abstract boolean shouldBreak();

    /**
     * Boxes describing the furniture's placed volume; DisplayFurniture rebuilds its list each time
     * it is placed.
     */
    public abstract List<CustomBoundingBox> getBoundingBoxes();

    public Furniture getFurniture() {
        return furniture;
    }

    public Entity getMainEntity() {
        return mainEntity;
    }

    public void setMainEntity(Entity mainEntity) {
        this.mainEntity = mainEntity;
    }
}
