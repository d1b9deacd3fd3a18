/*
 * Checks the resource pack pipeline. Each test resets the folder and uses its own server, stopping
 * it at the end, so the tests share no state. The first unzips the jar's default pack when the
 * download fails, adds models and runs mf pack. It then checks the generated item definitions, the
 * moved textures, the furniture YAML built from model elements, and the zip entries. The second
 * covers relative parents and the pre-1.21.4 overrides build. The third runs a separate process
 * with self-hosting and restart download turned on.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import hehehe.ModelJsonUtils;

/** Default pack, pack build, self-hosted pack, download at restart. */
class ResourcePackTest extends ServerTestBase {

    static final String TX = "plugins/MyFurniture/__textures__/";
    /**
     * The myfurniture namespace inside the pack folder, where models, textures and item
     * definitions are written.
     */
    static final String NS = TX + "assets/myfurniture/";

    static String read(String path) throws Exception {
        return Files.readString(Paths.get(path));
    }

    @Test
    void downloadsDefaultPackAndBuilds() throws Exception {
        reset();
        start();
        String out = run("mf download-default-pack");
        // No network copy is used: the jar's pack is unzipped, and its log line has to come before
        // the unzipped message.
        assertTrue(out.contains("can't download the github pack, it will use a small default pack in the jar instead"), out);
        assertTrue(out.indexOf("(from jar)") < out.indexOf("Default pack downloaded and unzipped"), out);
        assertTrue(read(TX + "pack.mcmeta").contains("pack_format"));
        assertTrue(Files.isRegularFile(Paths.get(NS + "textures/item/stool.png")));

        // Beside the pack's stool: a model that can't be read, and one whose texture is not under item/.
        write(NS + "models/item/broken.json", "{ \"elements\": [ broken");
        // The lamp's texture points at block/, outside item/, and its two elements should give two
        // zones.
        write(NS + "models/item/lamp.json", "{\"textures\": {\"0\": \"myfurniture:block/lamp\"},",
                "\"elements\": [{\"from\": [0, 0, 0], \"to\": [16, 4, 16]}, {\"from\": [6, 4, 6], \"to\": [10, 20, 10]}]}");
        // Only this file's presence and location are checked, never its content.
        write(NS + "textures/block/lamp.png", "png");
        out = run("join Steve", "mf pack");
        // The unreadable model is reported by its path, and the build goes on.
        assertTrue(out.contains("Error while loading the model: " + NS + "models/item/broken.json"), out);
        assertTrue(out.contains(">> 2 textures loaded"), out);
        // Each model under models/item gets an items/ definition pointing at
        // myfurniture:item/<name>.
        assertTrue(read(NS + "items/stool.json").contains("\"model\" : \"myfurniture:item/stool\""));
        assertTrue(read(NS + "items/lamp.json").contains("\"model\" : \"myfurniture:item/lamp\""));
        // The texture moves under item/ (block/lamp becomes item/block/lamp), the model's
        // reference is rewritten to match, and the old file is removed.
        assertTrue(read(NS + "models/item/lamp.json").contains("\"myfurniture:item/block/lamp\""));
        assertTrue(Files.exists(Paths.get(NS + "textures/item/block/lamp.png")) && !Files.exists(Paths.get(NS + "textures/block/lamp.png")));

        String dir = "plugins/MyFurniture/furniture/__furniture_from_textures__/myfurniture/";
        // A furniture YAML is generated for each model; its zone numbers stay in the model's
        // 16-per-block units, as in the hand-written Chair.yml files.
        YamlConfiguration stool = YamlConfiguration.loadConfiguration(Paths.get(dir + "item/stool.yml").toFile());
        assertEquals("myfurniture:stool", stool.getString("displayFeatures.itemModel"));
        assertEquals(3, stool.getInt("displayFeatures.clickToBreak"));
        assertEquals(List.of(3.0, 0.0, 3.0), stool.get("displayFeatures.boundingBoxZones.0.from"));
        assertEquals(List.of(13.0, 8.0, 13.0), stool.get("displayFeatures.boundingBoxZones.0.to"));
        YamlConfiguration lamp = YamlConfiguration.loadConfiguration(Paths.get(dir + "item/lamp.yml").toFile());
        // The lamp's second element (index 1) becomes zone 1, ending at 20 pixels, which is above
        // one block.
        assertEquals(List.of(10.0, 20.0, 10.0), lamp.get("displayFeatures.boundingBoxZones.1.to"));

        List<String> entries = new ArrayList<>();
        // Only pack.mcmeta and assets/ entries may be in the zip, and the moved texture must
        // appear at its new path.
        try (ZipFile zip = new ZipFile(TX + "MyFurniturePack.zip")) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        assertTrue(entries.containsAll(List.of("pack.mcmeta", "assets/myfurniture/items/stool.json",
                "assets/myfurniture/models/item/stool.json", "assets/myfurniture/textures/item/block/lamp.png")), entries.toString());
        assertTrue(entries.stream().allMatch(e -> e.equals("pack.mcmeta") || e.startsWith("assets/")), entries.toString());

        out = run("mf give Steve stool", "inventory Steve");
        assertTrue(out.contains("model=myfurniture:stool tags={myfurniture:mf-id=stool"), out);

        // Sits directly in models/, not in models/item.
        write(NS + "models/extra.json", "{\"elements\": []}");
        // --NotImport builds without creating an item definition for it; a plain mf pack then does
        // create items/extra.json.
        run("mf pack --NotImport");
        assertFalse(Files.exists(Paths.get(NS + "items/extra.json")));
        run("mf pack");
        assertTrue(Files.exists(Paths.get(NS + "items/extra.json")));
        // The next test starts its own server, and @AfterAll runs only once for the class, so each
        // test stops its server itself.
        server.stop();
    }

    @Test
    void relativeParentsAndPackBefore1v21v4() throws Exception {
        reset();
        start();
        // A parent one folder up ("../"), or below a model right in models, is the model it names, and the
        // build reads its elements.
        write(NS + "models/block/base.json", "{\"elements\": [{\"from\": [0, 0, 0], \"to\": [16, 2, 16]}]}");
        // "../block/base" from models/item and "./block/base" from models both resolve to
        // myfurniture:block/base, and the table takes base's single element as zone 0.
        write(NS + "models/item/table.json", "{\"parent\": \"../block/base\"}");
        write(NS + "models/desk.json", "{\"parent\": \"./block/base\"}");
        run("mf pack");
        assertTrue(read(NS + "models/item/table.json").contains("\"myfurniture:block/base\""));
        assertTrue(read(NS + "models/desk.json").contains("\"myfurniture:block/base\""));
        YamlConfiguration table = YamlConfiguration.loadConfiguration(Paths.get("plugins/MyFurniture/furniture/__furniture_from_textures__/myfurniture/item/table.yml").toFile());
        assertEquals(List.of(16.0, 2.0, 16.0), table.get("displayFeatures.boundingBoxZones.0.to"));

        // The build of servers before 1.21.4 (overrides): a default definition with no overrides, then one with
        // an override without custom_model_data; a lang file beside the models.
        String definition = TX + "assets/minecraft/models/item/blue_candle.json";
        write(NS + "lang/en_us.json", "{}");
        // Two starting files for the same vanilla definition, each processed directly with no
        // arguments. Both must end up with a custom_model_data 1 entry for table, the only model
        // under models/item here. Neither may mention the lang file or items/ paths.
        for (String json : List.of("{\"parent\": \"item/generated\"}", "{\"overrides\": [{\"predicate\": {\"damage\": 0.5}, \"model\": \"item/bow\"}]}")) {
            write(definition, json);
            new ModelJsonUtils().processDefinitionFiles(new String[0]);
            String out = read(definition);
            assertTrue(out.contains("\"custom_model_data\" : 1") && out.contains("\"model\" : \"myfurniture:item/table\""), out);
            assertFalse(out.contains("lang") || out.contains("items/"), out);
        }
        server.stop();
    }

    @Test
    void selfHostedPackAndDownloadAtRestart() throws Exception {
        reset();
        // Both flags are switched in the default config text. The run must then turn
        // downloadAndExtractAtNextRestart back off and keep selfHostPack on.
        String config = new String(MyFurniture.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        write("plugins/MyFurniture/config.yml", config.replace("downloadAndExtractAtNextRestart: false", "downloadAndExtractAtNextRestart: true")
                .replace("selfHostPack: false", "selfHostPack: true"));
        // A separate process puts startup, the typed command and shutdown in one log, so their
        // order can be checked.
        String out = runProcess("mf pack");
        String loaded = "Pack 3cf9a3c2-064d-4706-ba7a-ed3f7be30a4b of MyFurniture loaded: " + Path.of(TX + "MyFurniturePack.zip").toAbsolutePath();
        String unloaded = "Pack 3cf9a3c2-064d-4706-ba7a-ed3f7be30a4b of MyFurniture unloaded";
        // These three positions order the checks below: end of startup, the typed command, and the
        // plug-in's disable.
        int ready = out.indexOf("Done!"), pack = out.indexOf("> mf pack"), disable = out.indexOf("Disabling MyFurniture");
        assertTrue(out.indexOf("(from jar)") < out.indexOf("MyFurniturePack.zip file created"), out);
        // The hosted pack loads before Done!; after mf pack it is unloaded and loaded again before
        // disable, and it is unloaded once more during shutdown.
        assertTrue(out.indexOf(loaded) > 0 && out.indexOf(loaded) < ready, out);
        assertTrue(out.indexOf(unloaded, pack) > pack && out.indexOf(loaded, out.indexOf(unloaded, pack)) < disable, out);
        assertTrue(out.indexOf(unloaded, disable) > disable, out);
        assertTrue(Files.exists(Paths.get("plugins/MyFurniture/furniture/__furniture_from_textures__/myfurniture/item/stool.yml")));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(Paths.get("plugins/MyFurniture/config.yml").toFile());
        assertFalse(saved.getBoolean("downloadAndExtractAtNextRestart"));
        assertTrue(saved.getBoolean("selfHostPack"));
    }
}
