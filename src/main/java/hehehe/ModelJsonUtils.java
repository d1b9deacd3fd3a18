/*
 * Builds a resource pack from the folder tree under the plugin's texture directory and turns the
 * models in it into saved furniture entries. On servers that pass the 1.21.4 version check, build
 * treats each folder under assets as a namespace. For it, build writes an items json for each
 * models json that lacks one, then reads those items files back. Below that version,
 * processDefinitionFiles reads the override lists of per-material item definition files and can
 * add overrides for models that no file names. Both routes resolve a "namespace:path" reference to
 * a model json under assets, can rewrite its texture references, and register a furniture through
 * the furniture manager. Afterwards build zips the assets folder and pack.mcmeta, and separate
 * helpers obtain a default pack by download or from the jar and unzip it.
 */
package hehehe;

import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.score.SCore;
import com.solviren.score.api.executableitems.ExecutableItemsAPI;
import com.solviren.score.api.executableitems.config.ExecutableItemInterface;
import com.solviren.score.usedapi.Dependency;
import com.solviren.score.utils.logging.Utils;
import com.solviren.score.utils.messages.SendMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class ModelJsonUtils {

    /**
     * Root of all pack work; every path field below is built from it. All of them are computed
     * once, when the class is initialised, so the plugin's data folder must already be known at
     * that moment.
     */
    public static String texturesDir = MyFurniture.plugin.getPlugin().getDataFolder().getPath() + File.separator + "__textures__";
    public static String assetsDir = texturesDir + File.separator + "assets";
    public static String mcmetaFile = texturesDir + File.separator + "pack.mcmeta";
    /**
     * Folder assets/minecraft/models/item, which holds the per-material definition files;
     * findDefinitionFiles expects each file here to be named after a material.
     */
    public static String itemDefinitionsDir = assetsDir + File.separator + "minecraft" + File.separator + "models" + File.separator + "item";

    /**
     * Definition file of the base material, the lower-cased enum name plus ".json"; a base
     * material STONE would give .../item/stone.json. addOverride only ever appends to this file.
     */
    public static String defaultDefinitionFile = itemDefinitionsDir + File.separator + MyFurniture.BASE_MATERIAL.toString().toLowerCase() + ".json";

    /**
     * Name of the default pack archive, chosen by the version check; prepareDefaultPack, the
     * download, the jar extraction and unzipPack all use it. The archive that build writes has a
     * different name, so building does not overwrite the downloaded pack.
     */
    public static String packZipName = SCore.is1v21v4Plus() ? "MyFurniture_Pack_1_21_4.zip" : "MyFurniture_Pack.zip";

    public static String defaultPackFile = texturesDir + File.separator + packZipName;


    /**
     * Flags are matched ignoring case: "--NotImport" turns off writing items files for models that
     * lack one, and "--NotTryToFix" turns off texture rewriting. Other arguments are ignored.
     */
    public void build(String[] args) {
        // Below 1.21.4 the custom_model_data route does all the work and parses the same flags
        // itself; the items folders used by the other branch are read only on 1.21.4 and later.
        if (!SCore.is1v21v4Plus()) {
            processDefinitionFiles(args);
        } else {
            boolean importModels = true;
            boolean tryToFix = true;
            for (String arg : args) {
                if (arg.equalsIgnoreCase("--NotImport")) {
                    importModels = false;
                } else if (arg.equalsIgnoreCase("--NotTryToFix")) {
                    tryToFix = false;
                }
            }

            File folder = new File(assetsDir);
            // Returning here also skips the zip step below, so no archive is written when assets
            // is missing.
            if (!folder.exists()) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "The folder " + assetsDir + " doesn't exist");
                return;
            }

            File[] files = folder.listFiles();
            // Each direct subfolder of assets is a namespace, and its name becomes the prefix of
            // "namespace:path" references; loose files at this level are skipped. Generation runs
            // before loading, so items files written in this pass are loaded in the same pass.
            for (File file : files) {
                if (file.isDirectory()) {
                    if(importModels)
                        generateItemModels(file, file.getName(), tryToFix);
                    loadItemModels(file, file.getName(), tryToFix);
                }
            }
        }

        // Zip the folder
        // We only keep the both files: $__textures__\assets & $__textures__\pack.mcmeta
        File mcmeta = new File(mcmetaFile);
        // Only pack.mcmeta and the assets tree are archived, so the default pack zip and any other
        // file in the textures folder stay out of the result.
        List<String> filePaths = Collections.singletonList(mcmetaFile);
        List<String> folderPaths = Collections.singletonList(assetsDir);

        try {
            // The archive is written into the textures folder but outside assets, so it is never
            // packed into itself. An IOException is rethrown unchecked, and the success message
            // below is then not sent.
            createZip(texturesDir + File.separator + "MyFurniturePack.zip", filePaths, folderPaths);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Utils.sendConsoleMsg(MyFurniture.plugin, "&eMyFurniturePack.zip &7file created successfully!");
    }

    /**
     * Loads every material definition file first. With import on, it collects the model files
     * those loads returned, appends an override to the base material file for each other model
     * json under assets, and finally reloads that file so the new overrides are registered too.
     */
    public void processDefinitionFiles(String[] args) {
        // Check if --NotImport or --NotTryToFix is in args
        boolean importModels = true;
        boolean tryToFix = true;
        for (String arg : args) {
            if (arg.equalsIgnoreCase("--NotImport")) {
                importModels = false;
            } else if (arg.equalsIgnoreCase("--NotTryToFix")) {
                tryToFix = false;
            }
        }

        Map<Material, File> definitionFiles = findDefinitionFiles();
        List<ModelFile> modelsFiles = new ArrayList<>();
        for (Map.Entry<Material, File> entry : definitionFiles.entrySet()) {
            Material material = entry.getKey();
            File definitionFile = entry.getValue();

            // A model whose furniture failed to save is missing from the returned list, so the
            // import step below treats it as not yet loaded and gives it an extra override.
            modelsFiles.addAll(loadDefinitionFile(definitionFile, material, tryToFix));
        }

        if (importModels) {
            List<File> alreadyLoadedFiles = new ArrayList<>();
            for (ModelFile modelFile : modelsFiles) {
                alreadyLoadedFiles.add(modelFile.getFile());
            }
            // The lookup uses List.contains, that is File.equals, which compares path strings. A
            // model reached through a differently formed path counts as not loaded.
            List<File> notDefinedModelFiles = findNotImportedModels(alreadyLoadedFiles);
            for (File notDefinedModelFile : notDefinedModelFiles) {
                // Each stray model gets an override with the next free custom_model_data in the
                // base file. Its texture references are then rewritten when fixing is on.
                Utils.sendConsoleMsg(MyFurniture.plugin, "Not defined model file detected: " + notDefinedModelFile.getName());
                // Add the override to the default definition file with the max value
                addOverride(notDefinedModelFile);

                // Fix the texture paths if needed
                if (tryToFix)
                    fixTexturePaths(notDefinedModelFile.getPath());
            }
            // Runs once, after all the overrides are appended, and re-reads the whole base file.
            // Its earlier overrides are therefore registered again, which updates the furniture
            // already found by name. The returned list is not used.
            loadDefinitionFile(new File(defaultDefinitionFile), MyFurniture.BASE_MATERIAL, tryToFix);
        }
    }


    /**
     * Deletes any existing archive at the path first. Loose files go to the archive root under
     * their bare names, and each folder is stored under its own name. build's call therefore gives
     * pack.mcmeta beside an assets/ tree. A null list, or a path that is missing or of the wrong
     * kind, is skipped without a message.
     */
    public static void createZip(String zipFilePath, List<String> filePaths, List<String> folderPaths) throws IOException {
        File zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            zipFile.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(zipFilePath);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            // Ajout des fichiers individuels
            if (filePaths != null) {
                for (String filePath : filePaths) {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        addFileToZip(file, file.getName(), zos);
                    }
                }
            }

            // Ajout des dossiers
            if (folderPaths != null) {
                for (String folderPath : folderPaths) {
                    File folder = new File(folderPath);
                    if (folder.exists() && folder.isDirectory()) {
                        addFolderToZip(folder, folder.getName(), zos);
                    }
                }
            }
        }
    }

    /**
     * Copies the file into a single entry in 1024-byte chunks. The entry is closed at the end
     * because the stream accepts the next putNextEntry only after that.
     */
    private static void addFileToZip(File file, String entryName, ZipOutputStream zos) throws IOException {
        ZipEntry zipEntry = new ZipEntry(entryName);
        zos.putNextEntry(zipEntry);

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, length);
            }
        }

        zos.closeEntry();
    }

    /**
     * Entry names are joined with "/" whatever the platform separator is, as zip entry names use.
     * Each directory also gets its own entry ending in "/", so empty folders survive. A folder
     * assets holding minecraft/x.png gives "assets/minecraft/" and then "assets/minecraft/x.png".
     * A folder that cannot be listed adds nothing.
     */
    private static void addFolderToZip(File folder, String parentPath, ZipOutputStream zos) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) return;

        for (File file : files) {
            String entryPath = parentPath + "/" + file.getName();
            if (file.isDirectory()) {
                // Ajout d'une entrée vide pour les dossiers dans le ZIP
                ZipEntry zipEntry = new ZipEntry(entryPath + "/");
                zos.putNextEntry(zipEntry);
                zos.closeEntry();

                addFolderToZip(file, entryPath, zos);
            } else {
                addFileToZip(file, entryPath, zos);
            }
        }
    }


    public void generateItemModels(File namespaceFolder, String namespace, boolean tryToFix) {

        Map<File, String> modelsFilesInFolder = findModelFiles(new File(namespaceFolder.getPath() + File.separator + "models"), "");
        for(File modelFile : modelsFilesInFolder.keySet()) {

            File newItemModelFile = new File(namespaceFolder.getPath() + File.separator + "items" + File.separator + modelFile.getName());
            if(newItemModelFile.exists())
                continue;

            // A creation failure is only printed; the writer below then still tries to open the
            // same file.
            try {
                newItemModelFile.getParentFile().mkdirs();
                newItemModelFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // No folder convertion
            try (Writer writer = new FileWriter(newItemModelFile)) {
                ObjectMapper mapper = new ObjectMapper();
                DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
                mapper.setDefaultPrettyPrinter(printer);
                mapper.enable(SerializationFeature.INDENT_OUTPUT);

                // write {"model": {"type": "minecraft:model","model": "1_20:block/blocks/furnaces/furnace_anim1"}}
                ObjectNode objectNode = mapper.createObjectNode();
                objectNode.put("type", "minecraft:model");
                // The reference is the namespace plus the relative path from findModelFiles, with
                // backslash separators turned into "/". Namespace "deco" and
                // models/block/chair.json give "deco:block/chair".
                objectNode.put("model", namespace + ":" + modelsFilesInFolder.get(modelFile).replaceAll("\\\\", "/"));

                ObjectNode mainModel = mapper.createObjectNode();
                mainModel.set("model", objectNode);
                mapper.writeValue(writer, mainModel);

                Utils.sendConsoleMsg(MyFurniture.plugin, "The file has been auto imported in ItemModel: " + newItemModelFile.getName());

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Recursively maps each .json under directory to its path relative to the first call, without
     * the extension and joined with the platform separator; path carries the prefix built so far.
     * Starting with "" for a/b.json gives "a" + separator + "b". A missing or unlistable directory
     * gives an empty map. Files without a .json ending are skipped.
     */
    public Map<File, String> findModelFiles(File directory, String path) {
        Map<File, String> modelsFiles = new HashMap<>();
        File[] files = directory.listFiles();
        if (files == null) {
            return modelsFiles;
        }

        for (File file : files) {
            // Reset for each entry so that one subfolder's name does not leak into its siblings'
            // paths.
            String newPath = path;
            if (file.isDirectory()) {
                if (newPath.isEmpty()) {
                    newPath = file.getName();
                } else {
                    newPath = newPath + File.separator + file.getName();
                }
                modelsFiles.putAll(findModelFiles(file, newPath));
            }
            else if(file.getName().endsWith(".json")) {
                // replace removes every ".json" in the name, not only the ending.
                String fileName = file.getName().replace(".json", "");
                if (newPath.isEmpty()) {
                    newPath = newPath + fileName;
                } else {
                    newPath = newPath + File.separator + fileName;
                }
                modelsFiles.put(file, newPath);

            }
        }
        return modelsFiles;
    }


    /**
     * Maps each plain file in the item definitions folder to the Material whose name is the file
     * name without ".json", upper-cased; "red_wool.json" becomes RED_WOOL. Files with no matching
     * material are logged and left out. A missing folder logs and gives an empty map.
     */
    public static Map<Material, File> findDefinitionFiles() {
        Map<Material, File> definitionFiles = new HashMap<>();
        File folder = new File(itemDefinitionsDir);
        if (!folder.exists()) {
            Utils.sendConsoleMsg(MyFurniture.plugin, "The folder " + itemDefinitionsDir + " doesn't exist");
            return definitionFiles;
        }

        for (File definitionFile : folder.listFiles(File::isFile)) {
            String definitionId = definitionFile.getName().replace(".json", "");
            Material material = Material.getMaterial(definitionId.toUpperCase());
            if (material == null) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "Definition file > Material " + definitionId + " doesn't exist");
            } else {
                Utils.sendConsoleMsg(MyFurniture.plugin, "Definition file detected: " + definitionFile.getName() + " for material " + material);
                definitionFiles.put(material, definitionFile);
            }
        }
        return definitionFiles;
    }

    /**
     * Reads every json under namespace/items and follows its model.model reference to a model
     * json. When fixing is on it rewrites that model's textures, then registers a furniture that
     * uses the items path as its item model id. The returned list holds only models whose
     * furniture saved. A read or parse failure of an items file ends the whole call with a
     * RuntimeException, while a failing model json only skips that entry.
     */
    public List<ModelFile> loadItemModels(File namespaceFolder, String namespace, boolean tryToFix) {
        List<ModelFile> modelsFiles = new ArrayList<>();

        Utils.sendConsoleMsg(MyFurniture.plugin, "Loading the model files of the namespace: " + namespaceFolder.getName());

        Map<File, String> modelsFilesInFolder = findModelFiles(new File(namespaceFolder.getPath() + File.separator + "items"), "");
        for(File modelDefFile : modelsFilesInFolder.keySet()) {
            // The id comes from where the items file sits, not from the reference inside it:
            // items/chair.json in namespace "deco" gives "deco:chair".
            String itemModelPath = namespace + ":" + modelsFilesInFolder.get(modelDefFile);

            ObjectMapper objectMapper = new ObjectMapper();
            try (Reader reader = new FileReader(modelDefFile)) {
                JsonNode jsonNode = objectMapper.readTree(reader);
                JsonNode model = jsonNode.get("model");
                if (model == null) {
                    Utils.sendConsoleMsg(MyFurniture.plugin, "The file " + modelDefFile.getName() + " doesn't contain a model definition");
                    continue;
                }

                // Only the nested form {"model":{"model":...}} is read; item definitions of other
                // shapes without that inner field are logged and skipped.
                JsonNode submodel = model.get("model");
                if (submodel == null) {
                    Utils.sendConsoleMsg(MyFurniture.plugin, "The file " + modelDefFile.getName() + " contains a model definition not supported");
                    continue;
                }

                // A reference without a namespace falls back to "minecraft". "deco:block/chair"
                // resolves to assets/deco/models/block/chair.json, and any text after a second
                // colon is dropped.
                String modelDefinition = submodel.asText();
                String parent = "minecraft";
                if (modelDefinition.contains(":")) {
                    String[] split = modelDefinition.split(":");
                    parent = split[0];
                    modelDefinition = split[1];
                }
                String basePath = assetsDir + File.separator + parent;
                String completeModelPath = basePath + File.separator + "models" + File.separator + modelDefinition + ".json";
                File modelJsonFile = new File(completeModelPath);
                ModelFile modelFile;
                // Fixing runs before the ModelFile is built, so the model is parsed from the
                // rewritten json. Any exception here, including the RuntimeException
                // fixTexturePaths throws for a missing file, skips only this entry.
                try {
                    if(tryToFix)
                        fixTexturePaths(modelJsonFile.getPath());
                    modelFile = new ModelFile(modelJsonFile);
                } catch (Exception e) {
                    Utils.sendConsoleMsg(MyFurniture.plugin, "Error while loading the model: " + modelJsonFile);
                    continue;
                }
                if(tryToFix)
                    modelFile.getParentFile();

                // Only a furniture that saved adds its model to the returned list. The callers use
                // that list as the set of models already loaded.
                if (registerFurnitureFromItemModel(modelFile, itemModelPath)) {
                    modelsFiles.add(modelFile);
                }

            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }
        Utils.sendConsoleMsg(MyFurniture.plugin, MyFurniture.plugin.getNameDesign() + " &7End of the definition file: &e" + namespaceFolder.getName() + " &7>> &e" + modelsFiles.size() + " textures loaded");

        return modelsFiles;
    }


    /**
     * Walks the "overrides" array of a material definition file. Each override with an integer
     * custom_model_data is resolved to a model json the same way loadItemModels does it, then
     * registered with this material and number. A missing file gives an empty list. An IOException
     * is printed, and the models registered before it are still returned.
     */
    public List<ModelFile> loadDefinitionFile(File definitionFile, Material material, boolean tryToFix) {
        List<ModelFile> modelsFiles = new ArrayList<>();

        Utils.sendConsoleMsg(MyFurniture.plugin, "Loading the definition file: " + definitionFile.getName());
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            if (!definitionFile.exists()) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "The definition file: " + definitionFile.getName() + " doesn't exist");
                return modelsFiles;
            }

            try (Reader reader = new FileReader(definitionFile)) {
                JsonNode jsonNode = objectMapper.readTree(reader);
                // When present, overrides is taken to be a JSON array; the cast fails for any
                // other node type.
                ArrayNode overrides = (ArrayNode) jsonNode.get("overrides");

                // A file without overrides (a plain model named after a material) registers nothing.
                Iterator<JsonNode> iterator = overrides == null ? Collections.emptyIterator() : overrides.iterator();

                while (iterator.hasNext()) {
                    JsonNode definition = iterator.next();

                    JsonNode predicate = definition.get("predicate");
                    if(predicate.get("custom_model_data") == null) {
                        Utils.sendConsoleMsg(MyFurniture.plugin, "The definition file: " + definitionFile.getName() + " contains a definition without custom_model_data so ignored");
                        continue;
                    }


                    // isInt is false for values such as 1.0 or "5", and for numbers beyond int
                    // range, which Jackson reads as larger number types; such overrides are
                    // skipped with a message.
                    if(!predicate.get("custom_model_data").isInt()) {
                        Utils.sendConsoleMsg(MyFurniture.plugin, "The definition file: " + definitionFile.getName() + " contains a custom_model_data that is not an integer");
                        continue;
                    }

                    int customModelData = predicate.get("custom_model_data").asInt();
                    // Resolved as in loadItemModels: a reference with no namespace prefix is
                    // looked up under assets/minecraft.
                    String modelDefinition = definition.get("model").asText();

                    String parent = "minecraft";
                    if(modelDefinition.contains(":")) {
                        String[] split = modelDefinition.split(":");
                        parent = split[0];
                        modelDefinition = split[1];
                    }

                    String basePath = assetsDir + File.separator + parent;
                    String completeModelPath = basePath + File.separator + "models" + File.separator + modelDefinition + ".json";
                    File modelJsonFile = new File(completeModelPath);

                    ModelFile modelFile;
                    try {
                        // A model json that cannot be read or parsed skips only this override; the
                        // loop goes on with the next one.
                        modelFile = new ModelFile(modelJsonFile);
                    } catch (Exception e) {
                        Utils.sendConsoleMsg(MyFurniture.plugin, "Error while loading the model: " + modelJsonFile);
                        continue;
                    }
                    if(tryToFix)
                        modelFile.getParentFile();

                    if (registerFurnitureFromDefinition(modelFile, material, customModelData)) {
                        modelsFiles.add(modelFile);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Utils.sendConsoleMsg(MyFurniture.plugin, "End of the definition file: " + definitionFile.getName() + " >> " + modelsFiles.size() + " textures loaded");

        return modelsFiles;
    }

    /**
     * Recursively lists the json files under assets that sit in a models folder and are not in
     * alreadyLoadedFiles. A missing assets folder logs and gives an empty list.
     */
    public static List<File> findNotImportedModels(List<File> alreadyLoadedFiles) {
        File folder = new File(assetsDir);
        if (!folder.exists()) {
            Utils.sendConsoleMsg(MyFurniture.plugin, "The folder " + assetsDir + " doesn't exist");
            return new ArrayList<>();
        }
        return collectNotImported(new ArrayList<>(), folder, alreadyLoadedFiles);
    }


    /**
     * Every level of the recursion appends to the same list, which is returned to the top. The
     * count logged for each folder covers only that folder's direct files, not its subfolders.
     */
    private static List<File> collectNotImported(List<File> notImportedFiles, File folder, List<File> alreadyLoadedFiles) {
        File[] files = folder.listFiles();
        int notImportedCount = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                collectNotImported(notImportedFiles, file, alreadyLoadedFiles);
            } else {
                if (file.getName().endsWith(".json")) {
                    String fileAbsolutePath = file.getAbsolutePath();
                    fileAbsolutePath = fileAbsolutePath.replace(itemDefinitionsDir + File.separator, "");
                    // When the absolute path contains itemDefinitionsDir, a .json lying directly
                    // in it keeps no separator after the prefix is removed. The item definition
                    // files themselves are therefore never reported. Any other .json in a models
                    // folder is reported unless it is in alreadyLoadedFiles; lang, sounds or
                    // blockstates files are no models.
                    if(!alreadyLoadedFiles.contains(file) && fileAbsolutePath.contains(File.separator)
                            && file.getPath().replace(assetsDir, "").contains(File.separator + "models" + File.separator)) {
                        notImportedFiles.add(file);
                        notImportedCount++;
                    }
                }
            }
        }

        Utils.sendConsoleMsg(MyFurniture.plugin, "Not imported files found in the folder " + folder.getAbsolutePath() + " Amount: " + notImportedCount);

        return notImportedFiles;
    }

    /**
     * Returns a mapper that writes indented JSON with the default pretty printer; the other
     * writers in this class set up the same options inline.
     */
    public static ObjectMapper createPrettyMapper() {
        ObjectMapper mapper = new ObjectMapper();
        DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
        mapper.setDefaultPrettyPrinter(printer);
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
        return mapper;
    }

    /**
     * Reuses the furniture already loaded under the model name, or creates one whose yml path is
     * below "plugins", which is relative to the working directory and not to the data folder. Only
     * a new furniture gets click-to-break 3; an existing one keeps its value, but its item model
     * and bounding boxes are set again. After a successful save the furniture is added to the
     * manager. A failed save returns false and leaves the manager unchanged.
     */
    public boolean registerFurnitureFromItemModel(ModelFile model, String itemModelPath) {
        Utils.sendConsoleMsg(MyFurniture.plugin, MyFurniture.plugin.getNameDesign() + " &7Registering model: &e" + model.getModelName() + "(Path: " + model.getParentDirectory() + ")");

        String furniturePath = "plugins" + File.separator + "MyFurniture" + File.separator + "furniture" + File.separator + "__furniture_from_textures__" + File.separator + model.getParentDirectory() + model.getModelName() + ".yml";
        String folderPath = "plugins" + File.separator + "MyFurniture" + File.separator + "furniture" + File.separator + "__furniture_from_textures__";
        if(!model.getParentDirectory().isEmpty()) {
            folderPath += File.separator + model.getParentDirectory();
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The lookup uses only the model name, so models with the same file name in different
        // folders or namespaces resolve to one furniture. Each later registration overwrites its
        // display settings.
        Optional<Furniture> furnitureOptional = FurnitureManager.getInstance().getFurniture(model.getModelName());
        Furniture furniture = (furnitureOptional.isPresent()) ? furnitureOptional.get() : new Furniture(model.getModelName(), furniturePath);
        DisplayFeatures displayFeatures = furniture.getDisplayFeatures();
        if(!furnitureOptional.isPresent())
            displayFeatures.getClickToBreak().setValue(Optional.of(3));

        displayFeatures.getItemModel().setValue(Optional.of(itemModelPath));

        BoundingBoxZoneGroupFeature boundingBoxZoneGroupFeature = displayFeatures.getBoundingBoxZoneGroup();
        // The model reads its bounding box data into the zone group of the display settings, so
        // the boxes come from the model json rather than from any earlier yml.
        model.loadBoundingBoxes(boundingBoxZoneGroupFeature);

        // When the item dependency is enabled, the furniture's item is registered under the model
        // name in a plugin-named folder with usage -1. The furniture then records that id.
        if(Dependency.EXECUTABLE_ITEMS.isEnabled()) {
            ExecutableItemInterface ei = ExecutableItemsAPI.registerNewExecutableItemObject(furniture.buildItemWithCreator(1, Optional.empty(), true), model.getModelName(), "MyFurniture/");
            ei.setUsage(-1);
            furniture.getEi().setValue(Optional.of(model.getModelName()));
        }

        try {
            furniture.save();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.sendConsoleMsg(MyFurniture.plugin, "Error while saving the furniture: " + model.getModelName() + " (path: " + furniturePath + ")");
            return false;
        }

        FurnitureManager.getInstance().addLoadedObject(furniture);

        return true;
    }

    /**
     * Follows the same steps as registerFurnitureFromItemModel, but sets the material and
     * custom_model_data instead of an item model id.
     */
    public boolean registerFurnitureFromDefinition(ModelFile model, Material material, int customModelData) {
        Utils.sendConsoleMsg(MyFurniture.plugin, "Registering model: " + model.getModelName() + "(Path: " + model.getParentDirectory() + ")");

        String furniturePath = "plugins" + File.separator + "MyFurniture" + File.separator + "furniture" + File.separator + "__furniture_from_textures__" + File.separator + model.getParentDirectory() + model.getModelName() + ".yml";
        String folderPath = "plugins" + File.separator + "MyFurniture" + File.separator + "furniture" + File.separator + "__furniture_from_textures__";
        if(!model.getParentDirectory().isEmpty()) {
            folderPath += File.separator + model.getParentDirectory();
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Optional<Furniture> furnitureOptional = FurnitureManager.getInstance().getFurniture(model.getModelName());
        Furniture furniture = (furnitureOptional.isPresent()) ? furnitureOptional.get() : new Furniture(model.getModelName(), furniturePath);
        DisplayFeatures displayFeatures = furniture.getDisplayFeatures();
        if(!furnitureOptional.isPresent())
            displayFeatures.getClickToBreak().setValue(Optional.of(3));

        // Both values come from the definition file, so a model that several definition files name
        // gets the material and number of the last one loaded.
        displayFeatures.getMaterial().setValue(Optional.of(material));
        displayFeatures.getCustomModelData().setValue(Optional.of(customModelData));

        BoundingBoxZoneGroupFeature boundingBoxZoneGroupFeature = displayFeatures.getBoundingBoxZoneGroup();
        model.loadBoundingBoxes(boundingBoxZoneGroupFeature);

        if(Dependency.EXECUTABLE_ITEMS.isEnabled()) {
            ExecutableItemInterface ei = ExecutableItemsAPI.registerNewExecutableItemObject(furniture.buildItemWithCreator(1, Optional.empty(), true), model.getModelName(), "MyFurniture/");
            ei.setUsage(-1);
            furniture.getEi().setValue(Optional.of(model.getModelName()));
        }

        try {
            furniture.save();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.sendConsoleMsg(MyFurniture.plugin, "Error while saving the furniture: " + model.getParentDirectory() + " (path: " + furniturePath + ")");
            return false;
        }

        FurnitureManager.getInstance().addLoadedObject(furniture);

        return true;
    }


    /**
     * Reads the base material definition file, finds the highest custom_model_data in its
     * overrides, appends an override with that value plus one that points at modelFile, and writes
     * the file back. With overrides of 3 and 7 plus one without the key, the new override gets 8.
     * A missing base file only logs.
     */
    public static void addOverride(File modelFile) {
        File definitionFile = new File(defaultDefinitionFile);
        if (!definitionFile.exists()) {
            Utils.sendConsoleMsg(MyFurniture.plugin, "The default definition file " + definitionFile.getName() + " doesn't exist");
            return;
        }

        int maxCustomModelData = 0;
        ObjectMapper mapper = new ObjectMapper();
        try (Reader reader = new FileReader(definitionFile)) {
            JsonNode jsonObject = mapper.readTree(reader);
            // withArray adds an empty "overrides" array when the key is absent, so the first
            // override added to such a file gets custom_model_data 1.
            ArrayNode overrides = ((ObjectNode) jsonObject).withArray("overrides");

            Iterator<JsonNode> iterator = overrides.iterator();
            while (iterator.hasNext()) {
                JsonNode definition = iterator.next();
                JsonNode predicate = definition.get("predicate");
                // An override without custom_model_data (a damage or pulling predicate) counts as 0.
                int customModelData = predicate.path("custom_model_data").asInt();
                if(customModelData > maxCustomModelData)
                    maxCustomModelData = customModelData;
            }

            //{"predicate": { "custom_model_data": ...},"model": "1_20:block/blocks/anvil/anvil"}
            ObjectNode objectNode = mapper.createObjectNode();

            objectNode.put("predicate", mapper.createObjectNode().put("custom_model_data", maxCustomModelData + 1));
            String reducedModelPath = modelFile.getPath().replace(assetsDir + File.separator, "").replace(".json", "");
            // Removes a leading separator in case the prefix replace left one behind.
            if(reducedModelPath.startsWith(File.separator))
                reducedModelPath = reducedModelPath.substring(1);
            String[] split = reducedModelPath.split(Pattern.quote(File.separator + "models" + File.separator)); // parent : 1_20/block/blocks/anvil/anvi => model
            String parent = split[0];
            String model = split[1];
            objectNode.put("model", parent + ":" + model);
            // overrides is the array inside jsonObject, so appending here changes the tree that is
            // written back below.
            overrides.add(objectNode);

            // The file is rewritten whole with indentation, so its original spacing is not kept.
            try (Writer writer = new FileWriter(definitionFile)) {
                DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
                mapper.setDefaultPrettyPrinter(printer);
                mapper.enable(SerializationFeature.INDENT_OUTPUT);
                mapper.writeValue(writer, jsonObject);
            }

        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Rewrites one model json in place. A missing or unreadable file surfaces as a
     * RuntimeException.
     */
    public static void fixTexturePaths(String modelPath) {
        // Makes two rewrites per texture entry. A reference containing "./" becomes an absolute
        // one based on the model's own folder. A namespaced reference not starting with "item/"
        // gets "item/" inserted, and its png is moved to match. Both checks test the original
        // texturePath. A model at assets/deco/models/block/chair.json with "./wood" gives the
        // reduced path "deco/models/block/chair", which is cut to "block/", so the entry becomes
        // "deco:block/wood".
        ObjectMapper mapper = new ObjectMapper();
        try (Reader reader = new FileReader(new File(modelPath))) {
            JsonNode jsonObject = mapper.readTree(reader);
            JsonNode textures = jsonObject.get("textures");
            if(textures == null) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "The file " + modelPath + " doesn't contain textures");
                return;
            }
            // put on a key that is already present only replaces its value, so this iteration over
            // the same fields continues.
            textures.fields().forEachRemaining(entry -> {
                String texturePath = entry.getValue().asText();
                if(texturePath.contains("./")) {
                    String value = texturePath.replace("./", "");
                    String reducedModelPath = modelPath.replace(assetsDir, "").replaceAll("\\\\", "/").replace(".json", "");
                    if(reducedModelPath.startsWith("/"))
                        reducedModelPath = reducedModelPath.substring(1);
                    String[] split = reducedModelPath.split("/models/"); // parent : 1_20/block/blocks/anvil/anvi => model
                    String parent = split[0];
                    String model = split[1];
                    // Keeps the model's folder with its trailing "/" and drops the model's own
                    // name; a model directly under models keeps its name instead.
                    if(model.contains("/"))
                        model = model.substring(0, model.lastIndexOf("/") + 1);

                    ((ObjectNode) textures).put(entry.getKey(), parent + ":" + model + value);
                    Utils.sendConsoleMsg(MyFurniture.plugin, MyFurniture.plugin.getNameDesign() + " &7Fix the file " + modelPath + " a texture definition contained ./ so fixed it to " + parent + ":" + model + value);
                }

                // "deco:block/wood" points to assets/deco/textures/block/wood.png. The reference
                // becomes "deco:item/block/wood", and the png moves to
                // textures/item/block/wood.png. The reference is rewritten even when no move
                // happens, which is the case when the old file is missing or the new one already
                // exists. References without a colon are left alone.
                if (texturePath.contains(":")) {
                    String oldTexturePath = assetsDir + File.separator + texturePath.replace(":", File.separator + "textures" + File.separator) + ".png";
                    String[] split = texturePath.split(":");
                    String parent = split[0];
                    String model = split[1];
                    if(!model.startsWith("item/")) {
                        String newTexturePath = assetsDir + File.separator + parent + File.separator + "textures" + File.separator + "item" + File.separator + model + ".png";


                        File oldFile = new File(oldTexturePath);
                        File newFile = new File(newTexturePath);

                        // add /item in the texture path
                        ((ObjectNode) textures).put(entry.getKey(), parent + ":item/" + model);
                        Utils.sendConsoleMsg(MyFurniture.plugin, MyFurniture.plugin.getNameDesign() + " &7Fix the file " + modelPath + " a texture definition didnt use /item so fixed it to " + parent + ":item/" + model);

                        if (oldFile.exists() && !newFile.exists()) {
                            try {
                                // Create the directories if necessary
                                Files.createDirectories(newFile.getParentFile().toPath());
                                // Move file to the new location using Files.move
                                Files.move(oldFile.toPath(), newFile.toPath());
                                Utils.sendConsoleMsg(MyFurniture.plugin, MyFurniture.plugin.getNameDesign() + " &7Fix the file " + modelPath + " moved the texture file from " + oldTexturePath + " to " + newTexturePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            });

            // The json is written back whenever it has a textures object, whether or not an entry
            // changed.
            try (Writer writer = new FileWriter(new File(modelPath))) {
                DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
                mapper.setDefaultPrettyPrinter(printer);
                mapper.enable(SerializationFeature.INDENT_OUTPUT);
                mapper.writeValue(writer, jsonObject);
            }

        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Creates the textures folder when it is missing, since then no pack can be in it. Otherwise
     * an existing pack either stops the call with a message or is deleted when deleteIfExists is
     * set. A new copy is then fetched.
     */
    public static void prepareDefaultPack(CommandSender commandSender, boolean deleteIfExists) {
        File file = new File(texturesDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File defaultPack = new File(defaultPackFile);
            if (defaultPack.exists()) {
                if (!deleteIfExists) {
                    SendMessage.sendMessageNoPlch(commandSender, MyFurniture.plugin.getNameDesign() + " &7The default pack is already downloaded, Delete it first if you want to refresh it.");
                    return;
                }
                defaultPack.delete();
            }
        }

        downloadPackFromGithub(commandSender);
    }

    /**
     * Copies the remote archive to defaultPackFile, replacing any file there. On any IOException
     * it tells the sender, deletes what was written and falls back to the copy bundled in the jar.
     */
    protected static void downloadPackFromGithub(CommandSender commandSender) {
        final String DOWNLOAD_URL = "https://packs.example/furniture-pack/raw/main/" + ModelJsonUtils.packZipName;

        try (InputStream in = new URL(DOWNLOAD_URL).openStream()) {
            Files.copy(in, Paths.get(ModelJsonUtils.defaultPackFile), StandardCopyOption.REPLACE_EXISTING);
            SendMessage.sendMessageNoPlch(commandSender, MyFurniture.plugin.getNameDesign() + " &7Download of the default pack succeeded (from Github) !");
        } catch (IOException e) {
            SendMessage.sendMessageNoPlch(commandSender, MyFurniture.plugin.getNameDesign() + " &7The plugin can't download the github pack, it will use a small default pack in the jar instead.");
            // A download cut off midway leaves a part of the pack, which the jar's pack replaces.
            new File(ModelJsonUtils.defaultPackFile).delete();
            extractPackFromJar(commandSender);
        }
    }

    /**
     * Copies the jar resource of the same archive name to the pack path. An existing file there is
     * left untouched and no message is sent. Parent folders and an empty file are created before
     * the copy.
     */
    protected static void extractPackFromJar(CommandSender commandSender) {
        final String FILE_NAME = ModelJsonUtils.texturesDir + File.separator + ModelJsonUtils.packZipName;
        final String EXTRACT_URL = "/com/solviren/myfurniture/configs/pack/" + ModelJsonUtils.packZipName;

        try (InputStream in = MyFurniture.plugin.getClass().getResourceAsStream(EXTRACT_URL)) {
            File packFile = new File(FILE_NAME);
            if (packFile.exists()) {
                return;
            }
            MyFurniture.plugin.getDataFolder().mkdirs();
            packFile.getParentFile().mkdirs();
            packFile.createNewFile();

            try (OutputStream out = new FileOutputStream(packFile)) {
                byte buffer[] = new byte[1024];
                int current = 0;
                // read returns -1 at the end of the stream; until then each chunk of up to 1024
                // bytes is written out.
                while ((current = in.read(buffer)) > -1) {
                    out.write(buffer, 0, current);
                }
            }
            SendMessage.sendMessageNoPlch(commandSender, MyFurniture.plugin.getNameDesign() + " &7Download of the default pack succeeded (from jar) !");

        } catch (IOException e) {
            SendMessage.sendMessageNoPlch(commandSender, MyFurniture.plugin.getNameDesign() + " &7The plugin can't extract the default pack from the jar, contact the support !");
            e.printStackTrace();
        }
    }


    /**
     * Extracts the default pack archive into the textures folder itself, so the assets folder and
     * pack.mcmeta land where build reads them. Existing files with the same names are overwritten.
     * Every failure is rethrown as a RuntimeException, which stops the extraction at that entry.
     */
    public static void unzipPack() {

        final String ZIP_FILE = ModelJsonUtils.texturesDir + File.separator + ModelJsonUtils.packZipName;
        final File DESTINATION_FOLDER = new File(ModelJsonUtils.texturesDir);

        byte[] buffer = new byte[1024];
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(ZIP_FILE));
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        ZipEntry zipEntry = null;
        try {
            zipEntry = zis.getNextEntry();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        while (zipEntry != null) {
            try {
                // Each entry's target is checked before any folder or file is created for it.
                File newFile = resolveZipEntry(DESTINATION_FOLDER, zipEntry);

                if (zipEntry.isDirectory()) {
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("Failed to create directory " + newFile);
                    }
                } else {
                    // Parent folders are created for files too, because an archive need not list
                    // its directory entries before their files.
                    File parent = newFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory " + parent);
                    }

                    FileOutputStream fos = new FileOutputStream(newFile);
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                }

                zipEntry = zis.getNextEntry();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }


        try {
            zis.closeEntry();
            zis.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves the entry name against the destination and compares canonical paths; an entry such
     * as "../x" that resolves outside the destination throws an IOException. The appended
     * separator also rejects a sibling folder that shares the prefix, such as "__textures__2", and
     * an entry that resolves to the destination itself.
     */
    public static File resolveZipEntry(File destinationDir, ZipEntry zipEntry) throws IOException {
        File destFile = new File(destinationDir, zipEntry.getName());

        String destDirPath = destinationDir.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();

        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
        }

        return destFile;
    }

}
