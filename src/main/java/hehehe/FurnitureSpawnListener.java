package hehehe;

import org.bukkit.event.Listener;

/**
 * Registered with the other listeners; it handles no event.
 */
public class FurnitureSpawnListener implements Listener {
}
