/*
 * Registers with PlaceholderAPI under the identifier "MyFurniture" and answers every placeholder
 * request by asking the placed-furniture manager.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.utils.obfuscation.KeepMethod;

import java.util.Optional;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class MyFurniturePlaceholderExpansion extends PlaceholderExpansion {

    private final MyFurniture plugin;

    public MyFurniturePlaceholderExpansion(MyFurniture plugin) {
        this.plugin = plugin;
    }

    @Override
    @KeepMethod
    public String getAuthor() {
        return "Example Author";
    }

    @Override
    @KeepMethod
    public String getIdentifier() {
        return "MyFurniture";
    }

    @Override
    @KeepMethod
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    @KeepMethod
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @KeepMethod
    public String onRequest(OfflinePlayer player, String params) {
        // An empty answer from the manager becomes null, which PlaceholderAPI treats as an
        // unrecognized placeholder, leaving the text as written.
        Optional<String> varPlaceHolder = FurniturePlacedManager.getInstance().requestPlaceholder(player, params);
        if (varPlaceHolder.isPresent()) {
            return varPlaceHolder.get();
        }

        return null;
    }
}
