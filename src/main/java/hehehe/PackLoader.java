/*
 * Finds a zip in the plugin's __textures__ folder and adds it to the pack manager under a fixed
 * id, which unloadPack uses to remove it again.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.pack.custom.PackManager;
import com.solviren.score.pack.custom.PackSettings;

import java.io.File;
import java.util.UUID;

public class PackLoader {

    /**
     * A constant id, so loadPack and unloadPack refer to the same pack across calls and restarts.
     */
    final static UUID packId = UUID.fromString("3cf9a3c2-064d-4706-ba7a-ed3f7be30a4b");

    public static void unloadPack() {
        PackManager.getInstance().removePack(packId);
    }

    public static void loadPack() {

        String folderPath = MyFurniture.plugin.getDataFolder() + File.separator + "__textures__";
        File folder = new File(folderPath);

        File packFile = null;

        // listFiles returns null for a missing folder, which leads to the no-pack warning.
        File[] files = folder.listFiles();
        if (files != null) {
            // We look for a .zip file named "MyFurniturePack.zip" or any other .zip file

            for (File file : files) {
                if (file.getName().equals("MyFurniturePack.zip")) {
                    packFile = file;
                    break;
                }
            }
            // Without a file named MyFurniturePack.zip, the first .zip in the listing is used;
            // File.listFiles gives no ordering guarantee.
            if(packFile == null) {
                for (File file : files) {
                    if (file.getName().endsWith(".zip")) {
                        packFile = file;
                        break;
                    }
                }
            }
        }
        if(packFile == null) {
            MyFurniture.plugin.getLogger().warning("No pack found in the folder __textures__");
            return;
        }

        String filePath = packFile.getAbsolutePath();

        PackSettings packSettings = new PackSettings(MyFurniture.plugin, packId, filePath, "", true);
        PackManager.getInstance().addPack(packSettings);
    }
}
